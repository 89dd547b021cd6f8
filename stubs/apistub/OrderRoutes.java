/*
 * The API stand-in's order calls: course orders (status "1" unpaid, "2" paid, "3" refunded,
 * "4" cancelled) and their refunds (status "1" pending, "2" refunded, "3" closed), payment from
 * coins with a coupon, VIP packages and orders, coin recharges, pay info for WeChat and Alipay
 * (the Alipay order string signed with this server's own RSA key), and coupons. An order paid by
 * Alipay is marked paid only by the payment notice the payment service posts to the order
 * string's notify address, and only if this server signed that order and it is still unpaid.
 */
package apistub;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OrderRoutes {
    static final int PAGE_SIZE = 10;
    static final long REFUND_PERIOD_MS = 3L * 24 * 3600 * 1000;

    /** A refund asked for a paid order. */
    static class Refund {
        String id;
        int order;
        String status = "1";
        String reason;
        long createTime;
        long finishTime;
    }

    static void install(ApiStubServer server) {
        final Map<Integer, Refund> refunds = new HashMap<>();
        final Set<Integer> aliPayIssued = new HashSet<>();
        final KeyPair aliKey = rsaKey();

        server.route("getOrder", request -> {
            StubState.User user = request.user();
            int type = request.intParam("type", 0);
            int page = Math.max(1, request.intParam("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            List<StubState.Order> orders = new ArrayList<>(request.state.orders);
            orders.sort((a, b) -> Long.compare(b.createTime, a.createTime) != 0 ? Long.compare(b.createTime, a.createTime) : b.id - a.id);
            for (StubState.Order order : orders) {
                if (order.uid.equals(user.uid) && isCourseOrder(order) && (type == 0 || order.status.equals(String.valueOf(type)))) {
                    list.add(orderJson(request.state, order, refunds.get(order.id)));
                }
            }
            int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
            return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        });
        server.route("getOrderDetail", request -> {
            StubState.Order order = courseOrder(request, request.param("id"));
            return orderJson(request.state, order, refunds.get(order.id));
        });
        server.route("postCancelOrder", request -> {
            StubState.Order order = courseOrder(request, request.param("id"));
            requireStatus(order, "1");
            order.status = "4";
            return null;
        });
        server.route("postDeleteOrder", request -> {
            StubState.Order order = courseOrder(request, request.param("id"));
            Refund refund = refunds.get(order.id);
            if (!order.status.equals("4") && !(order.status.equals("3") && refund != null && refund.status.equals("2"))) {
                throw new ApiStubServer.ApiError(43001, "该订单不能删除");
            }
            request.state.orders.remove(order);
            refunds.remove(order.id);
            return null;
        });
        server.route("postNewlyBuy", request -> {
            StubState.Order order = courseOrder(request, request.param("id"));
            requireStatus(order, "4");
            order.status = "1";
            return null;
        });
        server.route("postRequestRefund", request -> {
            StubState.Order order = courseOrder(request, request.param("oid"));
            requireStatus(order, "2");
            String reason = request.param("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new ApiStubServer.ApiError(43002, "请填写退款原因");
            }
            if (order.amount == 0) {
                throw new ApiStubServer.ApiError(43003, "免费课程无法申请退款");
            }
            if (System.currentTimeMillis() - order.payTime > REFUND_PERIOD_MS) {
                throw new ApiStubServer.ApiError(43004, "该订单已过退款期限");
            }
            Refund refund = new Refund();
            refund.id = String.valueOf(order.id);
            refund.order = order.id;
            refund.reason = reason.trim();
            refund.createTime = System.currentTimeMillis();
            refunds.put(order.id, refund);
            order.status = "3";
            return null;
        });
        server.route("getRefundInfo", request -> refundJson(userRefund(request, refunds, request.param("rid"))));
        server.route("postCancelRefundOrder", request -> {
            Refund refund = userRefund(request, refunds, request.param("refund_id"));
            if (!refund.status.equals("1")) {
                throw new ApiStubServer.ApiError(43005, "该退款不能取消");
            }
            refund.status = "3";
            refund.finishTime = System.currentTimeMillis();
            request.state.order(request.user().uid, refund.order).status = "2";
            return null;
        });
        server.route("postPayOrder", request -> {
            StubState.User user = request.user();
            StubState.Order order = courseOrder(request, request.param("id"));
            requireStatus(order, "1");
            int payable = order.amount;
            StubState.Coupon coupon = null;
            String ticket = request.param("ticket_id");
            if (ticket != null && !ticket.isEmpty()) {
                coupon = coupon(request.state, user, ticket);
                if (coupon == null || !usable(request.state, coupon, order)) {
                    throw new ApiStubServer.ApiError(43006, "该优惠券不能用于此订单");
                }
                payable = coupon.kind.equals("convert") ? 0 : Math.max(0, payable - coupon.value);
            }
            if (payable > user.coins) {
                throw new ApiStubServer.ApiError(43007, "超级币余额不足，请先充值");
            }
            user.coins -= payable;
            if (coupon != null) {
                coupon.used = true;
                order.ticket = coupon.id;
            }
            order.payType = "coins";
            request.state.markPaid(order);
            return null;
        });

        server.route("getVipPackageInfo", request -> {
            Map<String, StubState.VipPackage> map = new LinkedHashMap<>();
            for (StubState.VipPackage pack : request.state.vipPackages) {
                map.put(String.valueOf(pack.id), pack);
            }
            return map;
        });
        server.route("createOrder", request -> {
            StubState.User user = request.user();
            StubState.VipPackage pack = null;
            for (StubState.VipPackage p : request.state.vipPackages) {
                if (p.id == request.intParam("package_id", -1)) {
                    pack = p;
                }
            }
            if (pack == null) {
                throw new ApiStubServer.ApiError(43008, "会员套餐不存在");
            }
            StubState.Order order = request.state.createOrder(user, new ArrayList<>(), new ArrayList<>());
            order.vipMonths = pack.month;
            order.amount = pack.price;
            order.payType = payport(request);
            return orderId(order);
        });
        server.route("postRechargeOrder", request -> {
            StubState.User user = request.user();
            int money = request.intParam("money", 0);
            if (money <= 0) {
                throw new ApiStubServer.ApiError(43009, "请选择或输入金额");
            }
            StubState.Order order = request.state.createOrder(user, new ArrayList<>(), new ArrayList<>());
            order.coins = money;
            order.amount = money;
            order.payType = payport(request);
            return orderId(order);
        });
        server.route("getVipWxPayInfo", request -> {
            StubState.Order order = payableOrder(request);
            order.payType = "wxpay";
            Map<String, String> info = new LinkedHashMap<>();
            info.put("appid", "wx0000000000000000");
            info.put("partnerid", "1900" + StubState.randomDigits(6));
            info.put("prepayid", "wx" + StubState.randomDigits(24));
            info.put("packagevalue", "Sign=WXPay");
            info.put("noncestr", StubState.randomDigits(16));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign built here is an uppercase MD5 hex of the fields joined in insertion order,
            // with a trailing '&' and no merchant key. This is unlike WeChat Pay, which sorts the
            // parameter names, appends "&key=" and the merchant's API key, and only then hashes.
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : info.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            info.put("sign", md5(signed.toString()));
            return info;
        });
        server.route("getVipAliPayInfo", request -> {
            StubState.Order order = payableOrder(request);
            order.payType = "alipay";
            Map<String, String> info = new LinkedHashMap<>();
            info.put("partner", "2088000000000001");
            info.put("seller_id", "pay@learning.example");
            info.put("out_trade_no", order.orderid);
            info.put("subject", order.vipMonths > 0 ? order.vipMonths + "个月会员" : order.coins + "超级币");
            info.put("body", order.vipMonths > 0 ? "会员" : "超级币充值");
            info.put("total_fee", String.format("%d.00", order.amount));
            info.put("notify_url", server.baseUrl() + "aliPayNotify");
            // Exactly the string the app rebuilds from these fields before it appends the sign.
            String orderInfo = "partner=\"" + info.get("partner") + "\"&seller_id=\"" + info.get("seller_id")
                    + "\"&out_trade_no=\"" + info.get("out_trade_no") + "\"&subject=\"" + info.get("subject")
                    + "\"&body=\"" + info.get("body") + "\"&total_fee=\"" + info.get("total_fee")
                    + "\"&notify_url=\"" + info.get("notify_url")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            info.put("sign", rsaSign(aliKey, orderInfo));
            aliPayIssued.add(order.id);
            return info;
        });
        server.route("aliPayNotify", request -> {
            for (StubState.Order order : request.state.orders) {
                if (order.orderid.equals(request.param("out_trade_no")) && aliPayIssued.contains(order.id)
                        && "1".equals(order.status) && "TRADE_SUCCESS".equals(request.param("trade_status"))) {
                    request.state.markPaid(order);
                    return null;
                }
            }
            throw new ApiStubServer.ApiError(43010, "未支付");
        });
        server.route("getVipOrderHistoryInfo", request -> {
            StubState.User user = request.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = request.state.orders.size() - 1; i >= 0; i--) {
                StubState.Order order = request.state.orders.get(i);
                if (order.uid.equals(user.uid) && order.vipMonths > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(order.id));
                    row.put("orderid", order.orderid);
                    row.put("status", order.status);
                    row.put("pay_time", order.payTime == 0 ? null : time(order.payTime));
                    row.put("months", String.valueOf(order.vipMonths));
                    row.put("fee", String.valueOf(order.amount));
                    row.put("payport", order.payType);
                    list.add(row);
                }
            }
            return list;
        });
        server.route("getRechargeInfo", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("coins", request.user().coins);
            return data;
        });
        server.route("getRechargeHistory", request -> {
            StubState.User user = request.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = request.state.orders.size() - 1; i >= 0; i--) {
                StubState.Order order = request.state.orders.get(i);
                if (order.uid.equals(user.uid) && order.coins > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("coins", order.coins);
                    row.put("money", order.amount);
                    row.put("status", order.status);
                    row.put("create_time", time(order.createTime));
                    list.add(row);
                }
            }
            return list;
        });

        server.route("getUsableCouponData", request -> {
            StubState.User user = request.user();
            String orderParam = request.param("order_id");
            StubState.Order order = orderParam == null ? null : courseOrder(request, orderParam);
            return coupons(request.state, user, false, order);
        });
        server.route("getUselessCouponData", request -> coupons(request.state, request.user(), true, null));
        server.route("getUseCouponCouese", request -> {
            StubState.Coupon coupon = requireCoupon(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : coupon.courses) {
                StubState.Course course = request.state.course(id);
                list.add(item(course.id, course.title, course.img, course.price));
            }
            return list;
        });
        server.route("getUseCouponPackage", request -> {
            StubState.Coupon coupon = requireCoupon(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : coupon.packages) {
                StubState.Package pack = request.state.pack(id);
                list.add(item(pack.id, pack.title, pack.img, pack.price));
            }
            return list;
        });
    }

    static boolean isCourseOrder(StubState.Order order) {
        return order.vipMonths == 0 && order.coins == 0;
    }

    static StubState.Order courseOrder(ApiStubServer.Request request, String id) throws ApiStubServer.ApiError {
        StubState.Order order = userOrder(request, id);
        if (!isCourseOrder(order)) {
            throw new ApiStubServer.ApiError(43011, "订单不存在");
        }
        return order;
    }

    static StubState.Order userOrder(ApiStubServer.Request request, String id) throws ApiStubServer.ApiError {
        StubState.User user = request.user();
        StubState.Order order = null;
        try {
            order = request.state.order(user.uid, Integer.parseInt(id));
        } catch (NumberFormatException | NullPointerException e) {
            // no such order
        }
        if (order == null) {
            throw new ApiStubServer.ApiError(43011, "订单不存在");
        }
        return order;
    }

    /** The VIP or recharge order of order_id, still unpaid. */
    static StubState.Order payableOrder(ApiStubServer.Request request) throws ApiStubServer.ApiError {
        StubState.Order order = userOrder(request, request.param("order_id"));
        if (isCourseOrder(order)) {
            throw new ApiStubServer.ApiError(43011, "订单不存在");
        }
        requireStatus(order, "1");
        return order;
    }

    static void requireStatus(StubState.Order order, String status) throws ApiStubServer.ApiError {
        if (!order.status.equals(status)) {
            throw new ApiStubServer.ApiError(43012, "订单状态已改变");
        }
    }

    static String payport(ApiStubServer.Request request) throws ApiStubServer.ApiError {
        String payport = request.param("payport");
        if (!"alipay".equals(payport) && !"wxpay".equals(payport)) {
            throw new ApiStubServer.ApiError(43013, "不支持的支付方式");
        }
        return payport;
    }

    static Map<String, Object> orderId(StubState.Order order) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderid", order.id);
        return data;
    }

    static Refund userRefund(ApiStubServer.Request request, Map<Integer, Refund> refunds, String id) throws ApiStubServer.ApiError {
        StubState.User user = request.user();
        for (Refund refund : refunds.values()) {
            if (refund.id.equals(id) && request.state.order(user.uid, refund.order) != null) {
                return refund;
            }
        }
        throw new ApiStubServer.ApiError(43014, "退款不存在");
    }

    static Map<String, Object> orderJson(StubState state, StubState.Order order, Refund refund) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(order.id));
        json.put("orderid", order.orderid);
        json.put("create_time", time(order.createTime));
        json.put("amount", String.valueOf(order.amount));
        json.put("status", order.status);
        json.put("pay_time", order.payTime == 0 ? null : time(order.payTime));
        List<Map<String, Object>> products = new ArrayList<>();
        for (String id : order.courses) {
            StubState.Course course = state.course(id);
            Map<String, Object> item = item(course.id, course.title, course.img, course.price);
            item.put("is_package", "0");
            products.add(item);
        }
        for (String id : order.packages) {
            StubState.Package pack = state.pack(id);
            Map<String, Object> item = item(pack.id, pack.title, pack.img, pack.price);
            item.put("is_package", "1");
            products.add(item);
        }
        json.put("product", products);
        json.put("refund", refund == null ? null : refundJson(refund));
        return json;
    }

    static Map<String, Object> refundJson(Refund refund) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", refund.id);
        json.put("status", refund.status);
        json.put("reason", refund.reason);
        json.put("create_time", time(refund.createTime));
        json.put("finish_time", refund.finishTime == 0 ? null : time(refund.finishTime));
        return json;
    }

    static Map<String, Object> item(String id, String title, String img, int price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("img", img);
        item.put("price", String.valueOf(price));
        return item;
    }

    static StubState.Coupon coupon(StubState state, StubState.User user, String id) {
        for (StubState.Coupon coupon : state.coupons) {
            if (coupon.uid.equals(user.uid) && coupon.id.equals(id)) {
                return coupon;
            }
        }
        return null;
    }

    static StubState.Coupon requireCoupon(ApiStubServer.Request request) throws ApiStubServer.ApiError {
        StubState.Coupon coupon = coupon(request.state, request.user(), request.param("ticket_id"));
        if (coupon == null) {
            throw new ApiStubServer.ApiError(43015, "优惠券不存在");
        }
        return coupon;
    }

    static boolean valid(StubState.Coupon coupon) {
        return !coupon.used && coupon.expire > System.currentTimeMillis();
    }

    /** Whether the coupon may pay for this unpaid order (the rules in StubState.Coupon). */
    static boolean usable(StubState state, StubState.Coupon coupon, StubState.Order order) {
        if (!valid(coupon) || !order.status.equals("1") || !order.uid.equals(coupon.uid)) {
            return false;
        }
        if (coupon.kind.equals("convert")) {
            return (!order.courses.isEmpty() || !order.packages.isEmpty())
                    && coupon.courses.containsAll(order.courses) && coupon.packages.containsAll(order.packages);
        }
        if (coupon.courses.isEmpty() && coupon.packages.isEmpty()) {
            return true;
        }
        for (String id : order.courses) {
            if (coupon.courses.contains(id)) {
                return true;
            }
        }
        for (String id : order.packages) {
            if (coupon.packages.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** The user's valid coupons (usable 1 when they fit the order, or always without one), or its used and expired ones. */
    static Map<String, Object> coupons(StubState state, StubState.User user, boolean useless, StubState.Order order) {
        List<Map<String, Object>> convert = new ArrayList<>();
        List<Map<String, Object>> reduction = new ArrayList<>();
        for (StubState.Coupon coupon : state.coupons) {
            if (!coupon.uid.equals(user.uid) || valid(coupon) == useless) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", coupon.id);
            json.put("name", coupon.name);
            json.put("expire_time", time(coupon.expire));
            boolean forPackages = !coupon.packages.isEmpty();
            json.put("type", forPackages ? "package" : "course");
            json.put("type_name", forPackages ? "课程包券" : "课程券");
            json.put("usable", order == null ? (useless ? 0 : 1) : usable(state, coupon, order) ? 1 : 0);
            if (coupon.kind.equals("convert")) {
                convert.add(json);
            } else {
                json.put("value", String.valueOf(coupon.value));
                reduction.add(json);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("convert", convert);
        data.put("reduction", reduction);
        return data;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static KeyPair rsaKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String rsaSign(KeyPair key, String text) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
