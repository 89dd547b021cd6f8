/*
 * The API stand-in's calls of the main screen and its tabs: home page, free courses and their
 * quick payment, the last video seen, VIP state and courses, the service contact and the
 * new-user gift.
 */
package apistub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HomeRoutes {
    static final long DAY_MS = 24L * 3600 * 1000;
    /** The new-user gift's code (the app sends it) and how long it opens every course. */
    static final String GIFT_CODE = "98";
    static final int GIFT_DAYS = 7;

    static void install(ApiStubServer server) {
        // Users who have taken the new-user gift; each may take it once.
        final Set<String> giftTaken = new HashSet<>();

        server.route("exchangeAllCouese", request -> {
            StubState.User user = request.user();
            if (!GIFT_CODE.equals(request.param("code"))) {
                throw new ApiStubServer.ApiError(40006, "invalid exchange code");
            }
            // Only a new user (no login before the present one) may take it, and once.
            if (user.logins > 1) {
                throw new ApiStubServer.ApiError(40007, "the gift is for new users only");
            }
            if (!giftTaken.add(user.uid)) {
                throw new ApiStubServer.ApiError(40007, "gift already taken");
            }
            user.allCoursesUntil = Math.max(user.allCoursesUntil, System.currentTimeMillis()) + GIFT_DAYS * DAY_MS;
            Map<String, String> exchange = new HashMap<>();
            exchange.put("days", String.valueOf(GIFT_DAYS));
            return exchange;
        });
        server.route("getContactInfo", request -> request.state.contact);
        server.route("getHostDataInfo", request -> {
            StubState state = request.state;
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (StubState.Subject subject : state.subjects) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", String.valueOf(subject.id));
                item.put("name", subject.name);
                subjects.add(item);
            }
            List<Map<String, Object>> ads = new ArrayList<>();
            for (StubState.Banner banner : state.banners) {
                Map<String, Object> item = new HashMap<>();
                item.put("type", banner.type);
                item.put("title", banner.title);
                item.put("linkurl", banner.linkurl == null ? "" : banner.linkurl);
                item.put("id", banner.id);
                item.put("img", img(banner.img));
                item.put("resId", -1);
                ads.add(item);
            }
            // Free trials are the catalogue's free videos.
            List<Map<String, Object>> frees = new ArrayList<>();
            for (StubState.Video video : state.videos) {
                if (video.free) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("pl_id", video.pl_id);
                    item.put("id", video.vid);
                    item.put("title", video.title);
                    item.put("img", img(video.img));
                    frees.add(item);
                }
            }
            // Specials are the paid courses sold below their former price.
            List<Map<String, Object>> temais = new ArrayList<>();
            for (StubState.Course course : state.courses) {
                if (course.price > 0 && course.price < course.yprice) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("id", course.id);
                    item.put("pic_url", img(course.img));
                    item.put("title", course.title);
                    item.put("price", String.valueOf(course.price));
                    item.put("yprice", String.valueOf(course.yprice));
                    temais.add(item);
                }
            }
            Map<String, Object> host = new HashMap<>();
            host.put("subject", subjects);
            host.put("ads", ads);
            host.put("frees", frees);
            host.put("temais", temais);
            return host;
        });
        server.route("getFreeChapter", request -> {
            StubState.User user = request.user();
            List<Map<String, Object>> free = new ArrayList<>();
            for (StubState.Course course : request.state.courses) {
                if (course.price == 0) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("id", course.id);
                    item.put("title", course.title);
                    item.put("have_buy", user.ownedCourses.contains(course.id) ? 1 : 0);
                    free.add(item);
                }
            }
            return free;
        });
        server.route("postPayOrderQuickly", request -> {
            StubState.User user = request.user();
            StubState.Order order = request.state.order(user.uid, request.intParam("order_id", -1));
            if (order == null) {
                throw new ApiStubServer.ApiError(40404, "order not found");
            }
            if (!"1".equals(order.status)) {
                throw new ApiStubServer.ApiError(40008, "order is not awaiting payment");
            }
            // Only a free order is paid at once; any other goes through a payment.
            if (order.amount != 0) {
                throw new ApiStubServer.ApiError(40009, "this order must be paid");
            }
            order.payType = request.param("pay_type");
            request.state.markPaid(order);
            return null;
        });
        server.route("getLastVideoSee", request -> {
            StubState.User user = request.user();
            StubState.Progress last = null;
            for (StubState.Progress progress : user.progress.values()) {
                if (last == null || progress.time >= last.time) {
                    last = progress;
                }
            }
            StubState.Video video = last == null ? null : request.state.video(last.vid);
            Map<String, Object> seen = new HashMap<>();
            seen.put("have", video == null ? 0 : 1);
            if (video != null) {
                seen.put("position", last.position);
                seen.put("video_title", video.title);
                seen.put("chapter_id", video.cid);
                seen.put("video_id", video.vid);
            }
            return seen;
        });
        server.route("vipVerifyInfo", request -> {
            StubState.User user = request.user();
            long left = user.vipUntil - System.currentTimeMillis();
            boolean purchased = false;
            for (StubState.Order order : request.state.orders) {
                if (order.uid.equals(user.uid) && order.vipMonths > 0 && order.payTime > 0) {
                    purchased = true;
                }
            }
            Map<String, Object> vip = new HashMap<>();
            vip.put("is_vip", left > 0);
            vip.put("purchased", purchased);
            vip.put("days", left > 0 ? (int) ((left + DAY_MS - 1) / DAY_MS) : 0);
            return vip;
        });
        server.route("getVipCourseInfo", request -> {
            List<Map<String, Object>> vipCourses = new ArrayList<>();
            for (StubState.Course course : request.state.courses) {
                if (course.vip) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("id", course.id);
                    item.put("pic_url", img(course.img));
                    item.put("title", course.title);
                    vipCourses.add(item);
                }
            }
            return vipCourses;
        });
    }

    /** An image address, or null when there is none (the app then shows its placeholder). */
    private static String img(String url) {
        return url == null || url.isEmpty() ? null : url;
    }
}
