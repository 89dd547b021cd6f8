/*
 * The API stand-in's account calls: csrf token, SMS codes, login, register, account binding
 * and the user's own data.
 */
package apistub;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class AccountRoutes {
    static final int DAILY_LOGIN_CREDITS = 5;

    static void install(ApiStubServer server) {
        server.route("getCsrfToken", request -> {
            request.answerField("csrf_token", StubState.randomDigits(16));
            return new HashMap<>();
        });
        server.route("postSMSCode", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiStubServer.ApiError(40001, "invalid phone number");
            }
            String code = StubState.randomDigits(6);
            request.state.smsCodes.put(phone, code);
            // The SMS gateway is not rebuilt: the code "sent" is written to the log instead.
            System.out.println("[api stand-in] SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("postOneClickVerify", request -> {
            StubState.User user = request.state.userByPhone(request.param("phone"));
            if (user == null) {
                throw new ApiStubServer.ApiError(50003, "phone not registered");
            }
            if (isEmpty(request.param("access_token"))) {
                throw new ApiStubServer.ApiError(50002, "one-click login unavailable, use the password");
            }
            return login(request.state, user);
        });
        server.route("postLogin", request -> {
            StubState.User user = request.state.userByPhone(request.param("phone"));
            if (user == null || user.password == null || !user.password.equals(request.param("password"))) {
                throw new ApiStubServer.ApiError(40002, "wrong phone or password");
            }
            return login(request.state, user);
        });
        server.route("postSmsLogin", request -> {
            StubState.User user = request.state.userByPhone(request.param("phone"));
            // The code is checked, and used up, before the registration check, so a correct code
            // sent to an unregistered phone is still consumed.
            checkSmsCode(request, request.param("phone"), request.param("code"));
            if (user == null) {
                throw new ApiStubServer.ApiError(50003, "phone not registered");
            }
            return login(request.state, user);
        });
        server.route("postTokenLogin", request -> login(request.state, request.user()));
        server.route("postThirdLogin", request -> {
            StubState.User user = request.state.userByOpenid(request.param("type"), request.param("openid"));
            if (user == null) {
                throw new ApiStubServer.ApiError(50004, "account not bound");
            }
            return login(request.state, user);
        });
        server.route("postReg", request -> {
            String phone = request.param("phone");
            checkSmsCode(request, phone, request.param("captcha"));
            if (request.state.userByPhone(phone) != null) {
                throw new ApiStubServer.ApiError(50001, "phone already registered");
            }
            if (isEmpty(request.param("password")) || request.param("password").length() < 6) {
                throw new ApiStubServer.ApiError(40004, "password too short");
            }
            StubState.User user = request.state.addUser(phone, request.param("password"));
            String invite = request.param("invite_code");
            if (!isEmpty(invite) && request.state.userById(invite) != null) {
                user.invitedBy = invite;
            }
            if (!isEmpty(request.param("openid")) && !isEmpty(request.param("type"))) {
                user.openids.put(request.param("type"), request.param("openid"));
            }
            Map<String, String> register = new HashMap<>();
            register.put("token", request.state.issueToken(user));
            return register;
        });
        server.route("postUserBind", request -> {
            StubState.User user = request.user();
            String type = request.param("type");
            String openid = request.param("openid");
            StubState.User owner = request.state.userByOpenid(type, openid);
            if (isEmpty(type) || isEmpty(openid) || (owner != null && owner != user)) {
                throw new ApiStubServer.ApiError(40005, "this account is bound to another user");
            }
            user.openids.put(type, openid);
            return null;
        });
        server.route("getPersonal", request -> {
            StubState.User user = request.user();
            Map<String, Object> personal = new HashMap<>();
            personal.put("uid", user.uid);
            personal.put("nick", user.nick);
            personal.put("avatar", request.state.avatar(user));
            personal.put("phone", user.phone);
            personal.put("unread", MessageRoutes.unreadCount(request.state, user));
            personal.put("task", todayTask(request.state, user));
            return personal;
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The code must be the last one sent to the phone; it is used up. */
    private static void checkSmsCode(ApiStubServer.Request request, String phone, String code) throws ApiStubServer.ApiError {
        String sent = phone == null ? null : request.state.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiStubServer.ApiError(40003, "wrong SMS code");
        }
        request.state.smsCodes.remove(phone);
    }

    /** A session for the user; the first login of a day earns the daily login credits. */
    private static Map<String, Object> login(StubState state, StubState.User user) {
        int credits = 0;
        if (user.lastLogin < startOfToday()) {
            // Consecutive login days: a login yesterday carries the run on, an older one restarts it.
            user.loginDays = user.lastLogin >= startOfToday() - HomeRoutes.DAY_MS ? user.loginDays + 1 : 1;
            credits = DAILY_LOGIN_CREDITS;
            user.credits += credits;
            StubState.CreditEntry entry = new StubState.CreditEntry();
            entry.uid = user.uid;
            entry.time = System.currentTimeMillis();
            entry.credits = credits;
            state.creditLog.add(entry);
        }
        user.logins++;
        user.lastLogin = System.currentTimeMillis();
        Map<String, Object> login = new HashMap<>();
        login.put("token", state.issueToken(user));
        login.put("user_id", user.uid);
        login.put("cridits", credits);
        login.put("days", user.loginDays);
        login.put("newUser", user.logins == 1);
        return login;
    }

    private static long startOfToday() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis();
    }

    /** Today's credit gains of the user: how many, and how many credits. */
    private static Map<String, String> todayTask(StubState state, StubState.User user) {
        long today = startOfToday();
        int count = 0;
        int credits = 0;
        for (StubState.CreditEntry entry : state.creditLog) {
            if (entry.uid.equals(user.uid) && entry.time >= today) {
                count++;
                credits += entry.credits;
            }
        }
        Map<String, String> task = new HashMap<>();
        task.put("count", String.valueOf(count));
        task.put("credits", String.valueOf(credits));
        return task;
    }
}
