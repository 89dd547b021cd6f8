package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The API stand-in's state: what seed.json holds, and what the calls change.
 */
public class StubState {
    static final long TOKEN_LIFETIME_MS = 7L * 24 * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String nick;
        public String avatar;
        /** Credits earned by right answers; coins and VIP come only from confirmed payments. */
        public int credits;
        public int coins;
        public long vipUntil;
        /** Third-party account type (qq_app, weixin_app, ...) -> its open id. */
        public Map<String, String> openids = new HashMap<>();
        public String invitedBy;
        public int logins;
        public long lastLogin;
    }

    /** A credit gain, kept for the daily task count. */
    public static class CreditEntry {
        public String uid;
        public long time;
        public int credits;
    }

    static class Token {
        String uid;
        long expires;
    }

    public List<User> users = new ArrayList<>();
    public List<CreditEntry> creditLog = new ArrayList<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();

    static StubState seeded() throws IOException {
        try (InputStream in = StubState.class.getResourceAsStream("seed.json")) {
            String json = new String(ApiStubServer.readAll(in), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, StubState.class);
        }
    }

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByOpenid(String type, String openid) {
        for (User user : users) {
            if (openid != null && openid.equals(user.openids.get(type))) {
                return user;
            }
        }
        return null;
    }

    /** A new user; its id follows the highest one taken. */
    public User addUser(String phone, String password) {
        User user = new User();
        int max = 1000;
        for (User other : users) {
            max = Math.max(max, Integer.parseInt(other.uid));
        }
        user.uid = String.valueOf(max + 1);
        user.phone = phone;
        user.password = password;
        user.nick = "user" + phone.substring(phone.length() - 4);
        user.avatar = "";
        users.add(user);
        return user;
    }

    public User userById(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    /** A new login token for the user. */
    public String issueToken(User user) {
        Token token = new Token();
        token.uid = user.uid;
        token.expires = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        String value = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(value, token);
        return value;
    }

    User userForToken(String value) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || token.expires < System.currentTimeMillis()) {
            return null;
        }
        return userById(token.uid);
    }
}
