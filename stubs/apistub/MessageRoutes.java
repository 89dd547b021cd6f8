/*
 * Part of the API stand-in: each user's messages (order messages made from the user's orders as
 * they change, learning reminders from unfinished videos), news, ads, feedback and the coupons a
 * package share earns.
 */
package apistub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class MessageRoutes {
    static final int PAGE_SIZE = 10;
    static final int BAD_REQUEST = 40004;

    static final int COUPON_DAYS = 7;

    static void install(ApiStubServer server) {
        // Per user: ids of messages read and deleted, and the user's feedback (newest first).
        Map<String, Set<String>> read = server.state.messagesRead;
        Map<String, Set<String>> deleted = server.state.messagesDeleted;
        Map<String, List<StubState.Feedback>> feedback = server.state.feedback;

        server.route("getMessageData", request -> {
            StubState.User user = request.user();
            Map<String, Object> data = new LinkedHashMap<>();
            if (!request.state.news.isEmpty()) {
                data.put("news_title", request.state.news.get(0).title);
                data.put("news_time", request.state.news.get(0).time);
            }
            List<Map<String, Object>> unread = new ArrayList<>();
            for (Map<String, Object> message : orderMessages(request.state, user, read, deleted)) {
                if ("0".equals(message.get("status"))) {
                    unread.add(message);
                }
            }
            data.put("order_message", unread);
            return data;
        });
        server.route("getSuperRemindListData", request -> {
            StubState.User user = request.user();
            return page(reminders(request.state, user, read, deleted), request.intParam("page", 1), PAGE_SIZE);
        });
        server.route("getOrderMessagesData", request -> {
            StubState.User user = request.user();
            return page(orderMessages(request.state, user, read, deleted), request.intParam("page", 1), PAGE_SIZE);
        });
        server.route("postDeleteMessage", request -> {
            StubState.User user = request.user();
            deleted.computeIfAbsent(user.uid, k -> new HashSet<>()).addAll(ids(request.param("ids")));
            return null;
        });
        server.route("postMarkMessageReaded", request -> {
            StubState.User user = request.user();
            read.computeIfAbsent(user.uid, k -> new HashSet<>()).addAll(ids(request.param("ids")));
            return null;
        });
        server.route("getNewsData", request -> {
            int page = request.intParam("page", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("current_page", page);
            data.put("data", page(request.state.news, page, request.intParam("page_size", PAGE_SIZE)));
            return data;
        });
        server.route("getAdsData", request -> {
            String now = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            List<StubState.Ad> running = new ArrayList<>();
            for (StubState.Ad ad : request.state.ads) {
                if (ad.end_time.compareTo(now) > 0) {
                    running.add(ad);
                }
            }
            return running;
        });
        server.route("getFeedback", request -> {
            StubState.User user = request.user();
            List<StubState.Feedback> mine = feedback.getOrDefault(user.uid, new ArrayList<>());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", mine.size());
            data.put("suggest", page(mine, request.intParam("page", 1), request.intParam("page_size", PAGE_SIZE)));
            return data;
        });
        server.route("postFeedback", request -> {
            StubState.User user = request.user();
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiStubServer.ApiError(BAD_REQUEST, "请填写反馈内容");
            }
            List<StubState.Feedback> mine = feedback.computeIfAbsent(user.uid, k -> new ArrayList<>());
            StubState.Feedback item = new StubState.Feedback();
            item.id = user.uid + "-" + (mine.size() + 1);
            item.content = content.trim();
            for (String image : ids(request.param("images"))) {
                item.images.add("data:image/jpeg;base64," + image);
            }
            item.time = format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
            mine.add(0, item);
            return null;
        });
        server.route("getReductionCoupon", request -> {
            StubState.User user = request.user();
            StubState.Package pack = request.state.pack(String.valueOf(request.param("package_id")));
            if (!"2".equals(request.param("type")) || pack == null) {
                throw new ApiStubServer.ApiError(BAD_REQUEST, "no such package");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (StubState.Coupon coupon : request.state.coupons) {
                if (coupon.uid.equals(user.uid) && coupon.packages.contains(pack.id)) {
                    data.put("ticket", null);
                    return data;
                }
            }
            StubState.Coupon coupon = new StubState.Coupon();
            coupon.id = String.valueOf(request.state.coupons.size() + 1);
            coupon.uid = user.uid;
            coupon.kind = "reduction";
            coupon.name = pack.title;
            coupon.packages.add(pack.id);
            coupon.value = Math.max(1, pack.price / 10);
            coupon.expire = System.currentTimeMillis() + COUPON_DAYS * 24L * 3600 * 1000;
            request.state.coupons.add(coupon);
            Map<String, String> ticket = new LinkedHashMap<>();
            ticket.put("id", coupon.id);
            ticket.put("value", String.valueOf(coupon.value));
            ticket.put("expire_day", String.valueOf(COUPON_DAYS));
            ticket.put("filter", String.valueOf(pack.price));
            data.put("ticket", ticket);
            return data;
        });
    }

    /** The user's unread order messages (the profile's unread count, the main screen's red dot). */
    static int unreadCount(StubState state, StubState.User user) {
        int count = 0;
        for (Map<String, Object> message : orderMessages(state, user, state.messagesRead, state.messagesDeleted)) {
            if ("0".equals(message.get("status"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The user's order messages, newest first: one when an order was placed, and one for its
     * present state once it is paid, refunded or cancelled. order_type is the order list's tab
     * that shows that state (tab 3 cancelled, tab 4 refunded).
     */
    static List<Map<String, Object>> orderMessages(StubState state, StubState.User user,
            Map<String, Set<String>> read, Map<String, Set<String>> deleted) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (StubState.Order order : state.orders) {
            if (!order.uid.equals(user.uid)) {
                continue;
            }
            add(messages, user, read, deleted, "o" + order.id + "-1", "您的订单" + order.orderid + "已提交，请尽快完成支付",
                    order.createTime, 1);
            String text = null;
            switch (order.status) {
                case "2":
                    text = "您的订单" + order.orderid + "已支付成功，快去学习吧";
                    break;
                case "3":
                    text = "您的订单" + order.orderid + "已退款";
                    break;
                case "4":
                    text = "您的订单" + order.orderid + "已取消";
                    break;
                default:
                    break;
            }
            if (text != null) {
                add(messages, user, read, deleted, "o" + order.id + "-" + order.status, text,
                        Math.max(order.payTime, order.createTime), "2".equals(order.status) ? 2 : "3".equals(order.status) ? 4 : 3);
            }
        }
        // Newest first; of two at the same time, the later state first.
        messages.sort((a, b) -> a.get("when").equals(b.get("when"))
                ? ((String) b.get("id")).compareTo((String) a.get("id"))
                : Long.compare((Long) b.get("when"), (Long) a.get("when")));
        for (Map<String, Object> message : messages) {
            message.remove("when");
        }
        return messages;
    }

    private static void add(List<Map<String, Object>> messages, StubState.User user, Map<String, Set<String>> read,
            Map<String, Set<String>> deleted, String id, String content, long when, int orderType) {
        if (deleted.getOrDefault(user.uid, new HashSet<>()).contains(id)) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("content", content);
        message.put("time", format("yyyy-MM-dd HH:mm", when));
        message.put("status", read.getOrDefault(user.uid, new HashSet<>()).contains(id) ? "1" : "0");
        message.put("order_type", orderType);
        message.put("when", when);
        messages.add(message);
    }

    /**
     * A reminder for each video the user started and has not finished, newest first; its text
     * carries the link to the video ("--time<text>--cid_str<course>--vid<video>").
     */
    static List<Map<String, Object>> reminders(StubState state, StubState.User user,
            Map<String, Set<String>> read, Map<String, Set<String>> deleted) {
        List<StubState.Progress> unfinished = new ArrayList<>();
        for (StubState.Progress progress : user.progress.values()) {
            if (!progress.complete && state.video(progress.vid) != null) {
                unfinished.add(progress);
            }
        }
        unfinished.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> reminders = new ArrayList<>();
        for (StubState.Progress progress : unfinished) {
            String id = "r" + progress.vid;
            if (deleted.getOrDefault(user.uid, new HashSet<>()).contains(id)) {
                continue;
            }
            StubState.Video video = state.video(progress.vid);
            String time = format("yyyy-MM-dd HH:mm", progress.time);
            Map<String, Object> reminder = new LinkedHashMap<>();
            reminder.put("id", id);
            reminder.put("content", "--time你在" + time + "观看的《" + video.title + "》还没有看完，点此继续学习--cid_str"
                    + video.cid + "--vid" + video.vid);
            reminder.put("time", time);
            reminder.put("status", read.getOrDefault(user.uid, new HashSet<>()).contains(id) ? "1" : "0");
            reminders.add(reminder);
        }
        return reminders;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** "3,7" as its parts; none when empty. */
    private static List<String> ids(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(value.split(","));
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
