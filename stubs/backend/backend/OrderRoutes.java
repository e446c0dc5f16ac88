// Backend replacement (stubs/backend): orders and their payment. Booking a schedule (payment with
// the wallet and the pay password, a third-party channel, free and negotiable bookings), paying a
// schedule with a celebrity's time, the order list by state, the detail, confirming, cancelling,
// rating, and the pay methods offered for a schedule.
//
// State lives in the user map under "orders": one map per order, shaped like both
// OrderListResp.DataBean.RowsBean and OrderDetailResp.DataBean. Product orders that HomeRoutes keeps
// under "productOrders" are taken in as goods orders when the user's orders are read.
// Schedules are those ScheduleRoutes holds (seeded and published), their owners' details come from
// seed.json "schedules" owners, or from the store's users for a schedule a user published; the pay
// methods offered from seed.json "orders".
// A schedule's owner lists the buyers of its paid bookings and confirms them (contract/list, confirm).
// paidAmount is the amount to pay until the order is paid, then the amount paid.
// Order states: orderStatus "16" unpaid (showStatus "1" 待付款), "5" paid and waiting for the buyer or
// the schedule's owner to confirm (showStatus "2" 履约中), "2" a goods order being delivered
// (showStatus "2"), "6" confirmed (showStatus "4" 已成交), "18" cancelled (showStatus "7" 已关闭).
// List types: "0" all, "1" unpaid, "2" in progress, "3" done, "4" refunds.
// Tokens are taken with WalletRoutes.debit, pay passwords checked with AccountRoutes.payPasswordMatches.
// A third-party payment puts a pay order into the user's "recharges" list (WalletRoutes' pay
// channels find it there by orderNo); no channel ever marks it paid (Alipay stand-in answers not
// paid, WeChat has no app here).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class OrderRoutes {

    /** The wallet token (TCT) paid with in the pay method list. */
    private static final int TCT = 666;

    private final Store s;
    private final JsonObject seed;
    private int nextNo = 1;

    private OrderRoutes(Store s) {
        this.s = s;
        this.seed = s.seed.getAsJsonObject("schedules");
    }

    static void register(Backend b) {
        OrderRoutes o = new OrderRoutes(b.store);

        // 订单列表、详情、确认履约、取消、评价
        b.on("/order/sks/order/v200/list", r -> o.withUser(r, user -> o.list(user, r)));
        b.on("/order/sks/order/v200/details", r -> o.withUser(r, user -> {
            Map<String, Object> order = o.order(user, r.str("orderId"));
            return order == null ? Store.resp("1005", "暂无数据", null) : Store.ok(order);
        }));
        b.on("/order/sks/schedule/manage/v200/contract/confirm", r -> o.withUser(r, user -> o.confirm(user, r)));
        // 发布者：行程的预约用户（orderId 为行程 id）
        b.on("/order/sks/schedule/manage/v200/contract/list", r -> o.withUser(r, user -> o.buyers(user, r)));
        b.on("/order/sks/order/v210/delete", r -> o.withUser(r, user -> o.cancel(user, r.str("orderNo"))));
        b.on("/order/scheduleOrder/scheduleComment", r -> o.withUser(r, user -> o.comment(user, r)));

        // 支付：支付方式、预约行程、订单的第三方支付单、钱包支付、名人时间支付
        b.on("/pay/sks/scheduleNewPayMethodv200/paylist", r -> Store.ok(b.store.seed.getAsJsonObject("orders").get("payMethods")));
        b.on("/pay/sks/scheduleTransactionv200/payment", r -> o.withUser(r, user -> o.book(user, r)));

        // 旧版约见：预约类型、提交预约（成为用户的一笔订单）
        b.on("/stock/appointment/types", r -> Store.oldResp(200, "成功", b.store.seed.get("appointmentTypes"), false));
        b.on("/stock/appointment/make", r -> {
            Map<String, Object> user = b.store.user(r);
            return user == null ? Store.oldResp(500, "请先登录", null, false) : o.makeAppointment(user, r);
        });
        b.on("/pay/sks/scheduleTransactionv200/paymentOrder", r -> o.withUser(r, user -> o.payOrder(user, r.str("orderNo"))));
        b.on("/pay/sks/scheduleTransactionv200/paymentOrderbalance", r -> o.withUser(r, user -> o.payBalance(user, r)));
        b.on("/pay/scheduleTransaction/payment", r -> o.withUser(r, user -> o.payWithTime(user, r)));
    }

    private Object withUser(Backend.Request r, java.util.function.Function<Map<String, Object>, Object> then) {
        Map<String, Object> user = s.user(r);
        return user == null ? Store.loggedOut() : then.apply(user);
    }

    // ---- 订单

    private Object list(Map<String, Object> user, Backend.Request r) {
        String type = r.str("type");
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> all = orders(user);
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> order = all.get(i);
            String show = (String) order.get("showStatus");
            boolean in = type == null || "0".equals(type)
                    || "1".equals(type) && "1".equals(show)
                    || "2".equals(type) && ("2".equals(show) || "3".equals(show))
                    || "3".equals(type) && "4".equals(show)
                    || "4".equals(type) && ("5".equals(show) || "6".equals(show));
            if (in) {
                rows.add(order);
            }
        }
        return Store.ok(ScheduleRoutes.page(rows, r));
    }

    /** The users who paid a booking of the caller's schedule (OrderUserListResp rows). */
    private Object buyers(Map<String, Object> user, Backend.Request r) {
        JsonObject schedule = schedule(r.integer("orderId", 0));
        if (schedule == null || schedule.get("ownerCode").getAsInt() != (Integer) user.get("userCode")) {
            return Store.fail("行程不存在");
        }
        Map<Object, Object> rows = new java.util.LinkedHashMap<>();
        bookings(s, schedule.get("id").getAsInt(), (buyer, order) -> rows.put(buyer.get("userCode"), Backend.map(
                "userCode", buyer.get("userCode"), "nickName", buyer.get("nickName"), "headerUrl", buyer.get("headerUrl"))));
        return Store.ok(ScheduleRoutes.page(new ArrayList<>(rows.values()), r));
    }

    /**
     * The paid bookings of a schedule, with their buyers: orders of type 1 for it that are waiting
     * for confirmation ("5") or confirmed ("6").
     */
    @SuppressWarnings("unchecked")
    static void bookings(Store s, int scheduleId, BiConsumer<Map<String, Object>, Map<String, Object>> each) {
        for (Map<String, Object> buyer : s.users.values()) {
            for (Map<String, Object> order : (List<Map<String, Object>>) buyer.getOrDefault("orders", new ArrayList<>())) {
                if ("1".equals(order.get("orderType")) && Integer.valueOf(scheduleId).equals(order.get("goodsId"))
                        && ("5".equals(order.get("orderStatus")) || "6".equals(order.get("orderStatus")))) {
                    each.accept(buyer, order);
                }
            }
        }
    }

    /**
     * Confirms bookings: the owner of scheduleId confirms the waiting bookings of the buyers whose
     * user codes userIds lists (comma-separated); a buyer confirms the order userIds names.
     */
    private Object confirm(Map<String, Object> user, Backend.Request r) {
        JsonObject schedule = schedule(r.integer("scheduleId", 0));
        if (schedule != null && schedule.get("ownerCode").getAsInt() == (Integer) user.get("userCode")) {
            List<String> ids = java.util.Arrays.asList(String.valueOf(r.str("userIds")).split(","));
            int[] confirmed = {0};
            bookings(s, schedule.get("id").getAsInt(), (buyer, order) -> {
                if (ids.contains(String.valueOf(buyer.get("userCode"))) && "5".equals(order.get("orderStatus"))) {
                    setStatus(order, "6", "4");
                    confirmed[0]++;
                }
            });
            return confirmed[0] == 0 ? Store.fail("没有待确认的预约") : Store.ok("");
        }
        Map<String, Object> order = order(user, r.str("userIds"));
        if (order == null) {
            return Store.fail("订单不存在");
        }
        if ("16".equals(order.get("orderStatus"))) {
            return Store.fail("订单未支付");
        }
        if (!"5".equals(order.get("orderStatus"))) {
            return Store.fail("订单不是待确认状态");
        }
        setStatus(order, "6", "4");
        return Store.ok("");
    }

    private Object cancel(Map<String, Object> user, String orderNo) {
        Map<String, Object> order = order(user, orderNo);
        if (order == null) {
            return Store.fail("订单不存在");
        }
        if (!"16".equals(order.get("orderStatus"))) {
            return Store.fail("订单已支付，不能取消");
        }
        setStatus(order, "18", "7");
        return Store.ok("");
    }

    private Object comment(Map<String, Object> user, Backend.Request r) {
        Map<String, Object> order = order(user, r.str("orderId"));
        String content = r.str("content");
        int score = r.integer("score", 0);
        if (order == null) {
            return Store.fail("订单不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return Store.fail("请填写评价内容");
        }
        if (score < 1 || score > 5) {
            return Store.fail("评分错误");
        }
        order.put("comment", Backend.map("content", content.trim(), "score", score, "time", System.currentTimeMillis()));
        return Store.ok("");
    }

    // ---- 支付

    /**
     * 预约行程：paymentMode 1 第三方支付（生成待付款订单与支付单），2 钱包加支付密码，5 面议预约，6 免费
     */
    private Object book(Map<String, Object> user, Backend.Request r) {
        JsonObject schedule = schedule(r.integer("scheduleId", 0));
        if (schedule == null) {
            return Store.fail("行程不存在");
        }
        String mode = r.str("paymentMode");
        BigDecimal price = new BigDecimal(schedule.getAsJsonObject("priceInfo").get("presentPrice").getAsString());
        Map<String, Object> order;
        if ("1".equals(mode)) {
            order = newOrder(user, schedule, price);
            Map<String, Object> pay = payOrderFor(user, order);
            return Store.ok(Backend.map("orderNo", pay.get("orderNo"), "orderCode", order.get("orderNo")));
        } else if ("2".equals(mode)) {
            if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
                return Store.fail("支付密码错误");
            }
            if (!WalletRoutes.debit(user, TCT, price, schedule.get("title").getAsString())) {
                return Store.resp(BaseRespStatus.TOKEN_NOT_ENOUGH, "代币不足", null);
            }
            order = newOrder(user, schedule, price);
            paid(order, price);
        } else if ("6".equals(mode)) {
            if (price.signum() != 0) {
                return Store.fail("该行程不是免费行程");
            }
            order = newOrder(user, schedule, price);
            paid(order, BigDecimal.ZERO);
        } else if ("5".equals(mode)) {
            order = newOrder(user, schedule, new BigDecimal("-1"));
            order.put("priceInfo", Backend.map("originalPrice", "-1", "presentPrice", "-1"));
        } else {
            return Store.fail("不支持的支付方式");
        }
        return Store.ok(Backend.map("orderNo", order.get("orderNo"), "orderCode", order.get("orderNo")));
    }

    /** 为待付款订单生成第三方支付单 */
    private Object payOrder(Map<String, Object> user, String orderNo) {
        Map<String, Object> order = order(user, orderNo);
        if (order == null) {
            return Store.fail("订单不存在");
        }
        if (!"16".equals(order.get("orderStatus"))) {
            return Store.fail("订单已支付");
        }
        return Store.ok(Backend.map("orderNo", payOrderFor(user, order).get("orderNo")));
    }

    /** 钱包支付订单：校验支付密码，扣代币 */
    private Object payBalance(Map<String, Object> user, Backend.Request r) {
        Map<String, Object> order = order(user, r.str("orderNo"));
        if (order == null) {
            return Store.fail("订单不存在");
        }
        if (!"16".equals(order.get("orderStatus"))) {
            return Store.fail("订单已支付");
        }
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        BigDecimal amount = (BigDecimal) order.get("realityAmount");
        if (!WalletRoutes.debit(user, TCT, amount, (String) order.get("goodsName"))) {
            return Store.resp(BaseRespStatus.TOKEN_NOT_ENOUGH, "代币不足", null);
        }
        paid(order, amount);
        return Store.ok("");
    }

    /** 用名人时间支付行程：paymentType 1 预付，其余为尾款 */
    private Object payWithTime(Map<String, Object> user, Backend.Request r) {
        JsonObject schedule = schedule(r.integer("scheduleId", 0));
        if (schedule == null) {
            return Store.fail("行程不存在");
        }
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        BigDecimal price = new BigDecimal(schedule.getAsJsonObject("priceInfo").get("presentPrice").getAsString());
        int rate = schedule.get("prepayRate").getAsInt();
        boolean prepay = "1".equals(r.str("paymentType"));
        BigDecimal amount = price.multiply(new BigDecimal(prepay ? rate : 100 - rate))
                .divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        Integer tokenId = starToken(schedule.get("starId").getAsInt());
        if (tokenId == null || !WalletRoutes.debit(user, tokenId, amount, schedule.get("title").getAsString())) {
            return Store.resp(BaseRespStatus.TIME_NOT_ENOUGH, "名人时间不足", null);
        }
        Map<String, Object> order = newOrder(user, schedule, price);
        order.put("payType", "2");
        paid(order, amount);
        return Store.resp("200", "支付成功", "");
    }

    // ---- 订单数据

    private Map<String, Object> newOrder(Map<String, Object> user, JsonObject schedule, BigDecimal price) {
        JsonObject owner = owner(schedule.get("ownerCode").getAsInt());
        long now = System.currentTimeMillis();
        Map<String, Object> order = Backend.map(
                "orderNo", "SO" + now + (nextNo++),
                "orderType", "1",
                "goodsId", schedule.get("id").getAsInt(),
                "goodsName", schedule.get("title").getAsString(),
                "goodsUrl", schedule.get("scheduleImg").getAsString(),
                "title", schedule.get("title").getAsString(),
                "coverImg", schedule.get("scheduleImg").getAsString(),
                "businessType", schedule.get("businessType").getAsString(),
                "payType", "1",
                "buyNum", 1,
                "unitPrice", price,
                "totalPrice", price,
                "realityAmount", price,
                "paidAmount", price,
                "priceInfo", Backend.map("originalPrice", price.toPlainString(), "presentPrice", price.toPlainString()),
                "addressDetails", schedule.get("addressDetails").getAsString(),
                "distance", "",
                "timeType", schedule.get("timeType").getAsString(),
                "timeSpan", schedule.get("timeSpan").getAsInt(),
                "startDate", schedule.get("startDate").getAsLong(),
                "createDate", now,
                "updateDate", now,
                "userCode", owner == null ? 0 : owner.get("userCode").getAsInt(),
                "nickName", owner == null ? "" : owner.get("nickName").getAsString(),
                "headerUrl", owner == null ? "" : owner.get("headerUrl").getAsString(),
                "roleId", owner == null ? "" : owner.get("roleId").getAsString(),
                "isReal", owner == null ? "0" : owner.get("isReal").getAsString(),
                "sex", owner == null ? "" : owner.get("sex").getAsString(),
                "sayMood", owner == null ? "" : owner.get("sayMood").getAsString());
        setStatus(order, "16", "1");
        orders(user).add(order);
        return order;
    }

    /** Paid: paidAmount is then what was paid (before, the amount to pay). */
    private static void paid(Map<String, Object> order, BigDecimal amount) {
        order.put("paidAmount", amount);
        setStatus(order, "5", "2");
    }

    private static void setStatus(Map<String, Object> order, String orderStatus, String showStatus) {
        order.put("orderStatus", orderStatus);
        order.put("showStatus", showStatus);
        order.put("updateDate", System.currentTimeMillis());
    }

    /** The pay order a third-party channel pays (WalletRoutes' channels look it up in "recharges"). */
    private Map<String, Object> payOrderFor(Map<String, Object> user, Map<String, Object> order) {
        Map<String, Object> pay = Backend.map("orderNo", "PO" + System.currentTimeMillis() + (nextNo++), "tokenId", TCT,
                "num", order.get("realityAmount"), "type", "order", "paid", false, "orderCode", order.get("orderNo"));
        list(user, "recharges").add(pay);
        return pay;
    }

    private Map<String, Object> order(Map<String, Object> user, String orderNo) {
        return order(orders(user), orderNo);
    }

    /** The user's orders, with the product orders bought since the last look taken in. */
    private List<Map<String, Object>> orders(Map<String, Object> user) {
        List<Map<String, Object>> orders = list(user, "orders");
        for (Map<String, Object> bought : list(user, "productOrders")) {
            if (order(orders, bought.get("orderNo")) == null) {
                BigDecimal price = new BigDecimal(String.valueOf(bought.get("price")));
                long now = System.currentTimeMillis();
                Map<String, Object> order = Backend.map("orderNo", bought.get("orderNo"), "orderType", "2",
                        "goodsId", bought.get("goodsId"), "goodsName", bought.get("goodsName"), "goodsUrl", "",
                        "title", bought.get("goodsName"), "coverImg", "", "businessType", "2", "payType", "1",
                        "buyNum", bought.get("number"), "unitPrice", price, "totalPrice", price, "realityAmount", price,
                        "paidAmount", price, "priceInfo", Backend.map("originalPrice", price.toPlainString(),
                                "presentPrice", price.toPlainString()),
                        "addressDetails", "", "distance", "", "timeType", "", "timeSpan", 0, "startDate", 0L,
                        "createDate", now, "updateDate", now, "userCode", 0, "nickName", "", "headerUrl", "");
                setStatus(order, "2", "2");
                orders.add(order);
            }
        }
        return orders;
    }

    private static Map<String, Object> order(List<Map<String, Object>> orders, Object orderNo) {
        for (Map<String, Object> order : orders) {
            if (order.get("orderNo").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** A schedule the store holds (the seeded ones and those users publish). */
    private JsonObject schedule(int id) {
        return ScheduleRoutes.ALL.get(s).schedules.get(id);
    }

    /** A schedule's owner: one of the seed's owners, or a user of the store with the same fields (or null). */
    private JsonObject owner(int userCode) {
        for (JsonElement e : seed.getAsJsonArray("owners")) {
            if (e.getAsJsonObject().get("userCode").getAsInt() == userCode) {
                return e.getAsJsonObject();
            }
        }
        Map<String, Object> user = s.users.get(userCode);
        if (user == null) {
            return null;
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("userCode", userCode);
        for (String k : new String[]{"nickName", "headerUrl", "roleId", "isReal", "sex", "sayMood"}) {
            owner.addProperty(k, user.get(k) != null ? String.valueOf(user.get(k)) : "isReal".equals(k) ? "0" : "");
        }
        return owner;
    }

    /** The wallet token of a celebrity (seed.json wallet.tokens by starId). */
    private Integer starToken(int starId) {
        for (JsonElement e : s.seed.getAsJsonObject("wallet").getAsJsonArray("tokens")) {
            JsonObject token = e.getAsJsonObject();
            if (starId > 0 && token.get("starId").getAsInt() == starId) {
                return token.get("id").getAsInt();
            }
        }
        return null;
    }

    /** Status codes of BaseResp the app reads as too few tokens or too little time. */
    private static final class BaseRespStatus {
        static final String TOKEN_NOT_ENOUGH = "20118";
        static final String TIME_NOT_ENOUGH = "30002";
    }

    /** 约见预约：记成一笔待确认的约见订单，股数 = 分钟数 × 10 */
    @SuppressWarnings("unchecked")
    private Object makeAppointment(Map<String, Object> user, Backend.Request r) {
        int number = r.integer("number", 0);
        if (number < 600) {
            return Store.oldResp(500, "约见至少需要60分钟", null, false);
        }
        String title = r.str("stockName") + "(" + r.str("stockCode") + ") " + r.str("timeTypeName");
        long now = System.currentTimeMillis();
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("orderNo", "AP" + now + (nextNo++));
        order.put("orderType", "4");
        order.put("goodsName", title);
        order.put("title", title);
        order.put("buyNum", number);
        order.put("timeTypeId", r.integer("timeTypeId", 0));
        order.put("contactName", r.str("userName"));
        order.put("contactPhone", r.str("phone"));
        order.put("remarks", r.str("remarks"));
        order.put("createDate", now);
        order.put("updateDate", now);
        order.put("orderStatus", "5");
        order.put("showStatus", "2");
        ((List<Map<String, Object>>) user.computeIfAbsent("orders", k -> new ArrayList<>())).add(order);
        return Store.oldResp(200, "成功", Backend.map("statusMsg", "预约成功"), false);
    }
}
