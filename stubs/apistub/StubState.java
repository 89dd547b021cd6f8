/*
 * The API stand-in's state: what seed.json holds, and what the calls change.
 */
package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubState {
    static final long TOKEN_LIFETIME_MS = 7L * 24 * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String nick;
        public String avatar;
        /** The profile (ProfileRoutes): real name, sex "0" female / "1" male, birthday "Y,M,D",
         *  area = a district id of ProfileRoutes' regions, school id, grade key, class number
         *  (0 none). */
        public String username;
        public String sex = "0";
        public String birthday;
        public String email;
        public String area;
        public String school;
        public String grade;
        public int classes;
        /** Credits earned by right answers; coins and VIP come only from confirmed payments. */
        public int credits;
        public int coins;
        public long vipUntil;
        /** Until when the new-user gift opens every course (exchangeAllCouese, once per user). */
        public long allCoursesUntil;
        /** Third-party account type (qq_app, weixin_app, ...) -> its open id. */
        public Map<String, String> openids = new HashMap<>();
        public String invitedBy;
        /** Logins so far; a user is new up to the first one (the new-user gift). */
        public int logins;
        public long lastLogin;
        /** Consecutive days with a login, up to the last one. */
        public int loginDays;
        /** Courses the user owns (bought, in a bought package, or free orders); never seeded. */
        public Set<String> ownedCourses = new LinkedHashSet<>();
        public Set<String> ownedPackages = new LinkedHashSet<>();
        public List<String> cartCourses = new ArrayList<>();
        public List<String> cartPackages = new ArrayList<>();
        /** Video id -> the user's progress in it. */
        public Map<String, Progress> progress = new LinkedHashMap<>();
        /** Ids of the subjects the user has chosen (the profile's "chose"). */
        public List<Integer> subjects = new ArrayList<>();
    }

    /** One answer of a user to a question (ExerciseRoutes). */
    public static class Answer {
        public int qid;
        public String vid;
        public String answer;
        public boolean right;
        public int credits;
        public int seconds;
        public long time;
    }

    /** A user's feedback (MessageRoutes), with the service's reply once there is one. */
    public static class Feedback {
        public String id;
        public String content;
        public List<String> images = new ArrayList<>();
        public String time;
        public String reply;
        public String reply_time;
    }

    /** A user's progress in one video, from postPlayEnd. */
    public static class Progress {
        public String vid;
        public int position;
        public int watchedSeconds;
        public boolean complete;
        public long time;
    }

    // The catalogue (seeded): subjects hold versions (textbooks) with grades; courses sit in a
    // subject, version, grade and module; a course has videos; a package holds courses.
    public static class Subject {
        public int id;
        public String name;
    }

    public static class Version {
        public int id;
        public String name;
        public List<Grade> grades = new ArrayList<>();
    }

    public static class Grade {
        public int id;
        public String name;
    }

    public static class Module {
        public int id;
        public String name;
    }

    public static class Course {
        public String id;
        public int subject;
        public int version;
        public int grade;
        public int module;
        public String title;
        public String img;
        public String desc;
        public String author;
        /** Prices in coins; yprice is the price before discount. */
        public int price;
        public int yprice;
        public boolean vip;
        public List<String> videos = new ArrayList<>();
    }

    public static class Video {
        public String vid;
        public String cid;
        public String pl_id;
        public String title;
        public String img;
        public boolean free;
        /** Length in seconds. */
        public int duration;
        public long dateline;
    }

    public static class Package {
        public String id;
        public int subject;
        public int grade;
        public int version;
        public String title;
        public String img;
        /** The package's long description image, a path under the stand-in's address. */
        public String detailImg;
        public int price;
        public int yprice;
        public List<String> courses = new ArrayList<>();
    }

    public static class Question {
        public int id;
        public String vid;
        public String question;
        public String a;
        public String b;
        public String c;
        public String d;
        public String answer;
        public String hard;
        public String description;
    }

    /** A home page banner: type "webpage" (linkurl), "package" or "chapter" (id). */
    public static class Banner {
        public String type;
        public String title;
        public String linkurl;
        public String id;
        public String img;
    }

    /** An order: status "1" unpaid, "2" paid, "3" refunded, "4" cancelled. */
    public static class Order {
        public int id;
        public String orderid;
        public String uid;
        public List<String> courses = new ArrayList<>();
        public List<String> packages = new ArrayList<>();
        /** VIP months bought by this order (0: not a VIP order). */
        public int vipMonths;
        public int amount;
        public String status = "1";
        public String payType;
        public long createTime;
        public long payTime;
        /** Coins bought by this order (0: not a recharge). */
        public int coins;
        /** The coupon the order was paid with, if any. */
        public String ticket;
    }

    /** A VIP package of the catalogue (seeded); price in yuan. */
    public static class VipPackage {
        public int id;
        public int month;
        public String title;
        public int orig;
        public int price;
    }

    /**
     * A user's coupon: kind "reduction" takes value coins off an order holding one of its courses
     * or packages (any order when it lists none); kind "convert" (exchange code) pays an order all
     * of whose items it lists. Never seeded.
     */
    public static class Coupon {
        public String id;
        public String uid;
        public String kind;
        public String name;
        public int value;
        public List<String> courses = new ArrayList<>();
        public List<String> packages = new ArrayList<>();
        public long expire;
        public boolean used;
    }

    /** A credit gain, kept for the daily task count. */
    public static class CreditEntry {
        public String uid;
        public long time;
        public int credits;
    }

    /** A news article (seeded), newest first. */
    public static class News {
        public String id;
        public String title;
        public String description;
        public String image;
        public String link;
        public String time;
    }

    /** A promotion of the ads list (seeded); end_time "yyyy-MM-dd HH:mm:ss". */
    public static class Ad {
        public String id;
        public String title;
        public String content;
        public String img;
        public String linkurl;
        public String end_time;
    }

    /** A login token: whose it is and until when it is valid. */
    static class Token {
        String uid;
        long expires;
    }

    public List<User> users = new ArrayList<>();
    public List<CreditEntry> creditLog = new ArrayList<>();
    /** Per user: their answers, oldest first; right answers earn credits once. */
    public Map<String, List<Answer>> answers = new LinkedHashMap<>();
    /** Per user: their feedback, newest first. */
    public Map<String, List<Feedback>> feedback = new HashMap<>();
    /** How many times the credits of a right answer count (ExerciseRoutes). */
    public int creditMultiple = 1;
    /** The invite screen's background colour: r, g, b. */
    public Map<String, Integer> inviteBackground = new HashMap<>();
    /** Per user: ids of the messages read and deleted (MessageRoutes). */
    public Map<String, Set<String>> messagesRead = new HashMap<>();
    public Map<String, Set<String>> messagesDeleted = new HashMap<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<Module> modules = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Package> packages = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** The customer service contact the app shows (wx: its WeChat id). */
    public Map<String, String> contact = new HashMap<>();
    public List<Banner> banners = new ArrayList<>();
    public List<VipPackage> vipPackages = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The stand-in's own address (ApiStubServer.baseUrl); its images are served under it. */
    transient String baseUrl;

    /** The user's avatar address: their own, or the stand-in's placeholder image. */
    public String avatar(User user) {
        return user.avatar == null || user.avatar.isEmpty() ? baseUrl + "img/avatar.png" : user.avatar;
    }

    public Course course(String id) {
        for (Course course : courses) {
            if (course.id.equals(id)) {
                return course;
            }
        }
        return null;
    }

    public Video video(String vid) {
        for (Video video : videos) {
            if (video.vid.equals(vid)) {
                return video;
            }
        }
        return null;
    }

    public Package pack(String id) {
        for (Package pack : packages) {
            if (pack.id.equals(id)) {
                return pack;
            }
        }
        return null;
    }

    public Order order(String uid, int id) {
        for (Order order : orders) {
            if (order.id == id && order.uid.equals(uid)) {
                return order;
            }
        }
        return null;
    }

    /** Whether the user may watch the whole course: bought, in a bought package, VIP, or the new-user gift. */
    public boolean owns(User user, Course course) {
        return user.ownedCourses.contains(course.id) || (course.vip && user.vipUntil > System.currentTimeMillis())
                || user.allCoursesUntil > System.currentTimeMillis();
    }

    /** A new unpaid order for these items; its amount is the sum of their prices. */
    public Order createOrder(User user, List<String> courseIds, List<String> packageIds) {
        Order order = new Order();
        int max = 0;
        for (Order other : orders) {
            max = Math.max(max, other.id);
        }
        order.id = max + 1;
        order.orderid = String.valueOf(System.currentTimeMillis()) + order.id;
        order.uid = user.uid;
        for (String id : courseIds) {
            Course course = course(id);
            if (course != null) {
                order.courses.add(id);
                order.amount += course.price;
            }
        }
        for (String id : packageIds) {
            Package pack = pack(id);
            if (pack != null) {
                order.packages.add(id);
                order.amount += pack.price;
            }
        }
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }

    /**
     * Marks an order paid (only a confirmed payment, or a zero amount, may call this): the user
     * gets its courses and packages, its VIP time or its coins, and the bought items leave the cart.
     */
    public void markPaid(Order order) {
        User user = userById(order.uid);
        order.status = "2";
        order.payTime = System.currentTimeMillis();
        user.ownedCourses.addAll(order.courses);
        for (String id : order.packages) {
            user.ownedPackages.add(id);
            user.ownedCourses.addAll(pack(id).courses);
        }
        user.cartCourses.removeAll(order.courses);
        user.cartPackages.removeAll(order.packages);
        user.coins += order.coins;
        if (order.vipMonths > 0) {
            java.util.Calendar until = java.util.Calendar.getInstance();
            until.setTimeInMillis(Math.max(user.vipUntil, System.currentTimeMillis()));
            until.add(java.util.Calendar.MONTH, order.vipMonths);
            user.vipUntil = until.getTimeInMillis();
        }
    }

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
