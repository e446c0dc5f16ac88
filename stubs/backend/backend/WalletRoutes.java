// Backend replacement (stubs/backend): the wallet endpoints. Token balances, bills, bank cards,
// withdrawals to a bank card or a wallet address, token conversion and recharge orders.
//
// State lives in the user map:
//   "wallet"    list of tokens shaped like WalletTokenListResp.DataBean (id = the token id, tokenName,
//               tokenCode, tokenNum, frozenTokenNum, timeNum, frozenTimeNum, ...); a user's first
//               wallet is copied from seed.json "wallet" → "start".
//   "bills"     list of bills (TokenBillResp rows plus tokenId, tradeType and the detail fields).
//   "bankCards" list of bound cards shaped like BankInfoResp.DataBean (bankCardId: the last 4 digits).
//   "recharges" list of recharge orders (orderNo, tokenId, num, payType, paid, time).
//   "coupons"   list of coupons (couponName, couponMoney, effectDate, state 1 unused / 2 used / 3
//               expired), copied from seed.json "wallet" → "coupons"; an unused one past its effectDate
//               turns expired when listed.
// Other areas debit the wallet with WalletRoutes.debit(user, tokenId, amount, billName): it answers
// false (and changes nothing) when the usable amount of the token is short, and records a bill.
// Pay passwords are checked with AccountRoutes.payPasswordMatches (RSA, key from /password/security/getkey).
// Payment channels: the order reaches this store and stays unpaid; nothing here marks it paid
// (Alipay stand-in answers "not paid", WeChat has no app, YeePay's cashier page is never paid).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletRoutes {

    private static final Gson GSON = new Gson();
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /** Bill types of the filter (TokenBillFilterPopup): 1 recharge, 2 withdraw, 3 trade, 4 reward. */
    private static final String RECHARGE = "1", WITHDRAW = "2", TRADE = "3";

    private static int nextNo = 1;

    private final Store s;
    private final JsonObject seed;
    /** The whole number of each bound card by card id (the cards carry its last digits). */
    private final Map<Object, String> cardNumbers = new java.util.HashMap<>();

    private WalletRoutes(Store s) {
        this.s = s;
        this.seed = s.seed.getAsJsonObject("wallet");
        starts = seed.get("start");
    }

    static void register(Backend b) {
        WalletRoutes w = new WalletRoutes(b.store);

        // 资产：持有的代币，id 为空时全部
        b.on("/password/assets/seletWallet", r -> w.withUser(r, user -> {
            String id = r.str("id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> token : wallet(user)) {
                if (id == null || id.equals(String.valueOf(token.get("id")))) {
                    list.add(token);
                }
            }
            return Store.ok(list);
        }));

        // 账单、账单详情
        b.on("/password/bill/v207/getbilllist", r -> w.withUser(r, user -> {
            String type = r.str("tradeType");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> bill : bills(user)) {
                if (String.valueOf(r.integer("tokenId", 0)).equals(String.valueOf(bill.get("tokenId")))
                        && (type == null || "0".equals(type) || type.equals(bill.get("billType")))) {
                    rows.add(0, bill);
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
        }));
        b.on("/password/bill/v207/getbilldetail", r -> w.withUser(r, user -> {
            for (Map<String, Object> bill : bills(user)) {
                if (bill.get("tradeNo").equals(r.str("tradeNo"))) {
                    return Store.ok(bill);
                }
            }
            return Store.fail("账单不存在");
        }));

        // 银行卡：银行列表、我的银行卡、绑定、解绑
        b.on("/password/bank/v193/bankInfoList", r -> Store.ok(page(w.list("banks"),
                r.integer("pageNum", 1), r.integer("pageSize", 20))));
        b.on("/password/sks/v202/bank/card/list", r -> w.withUser(r, user -> Store.ok(page(new ArrayList<>(cards(user)),
                r.integer("pageNum", 1), r.integer("pageSize", 20)))));
        b.on("/password/sks/v202/bank/card/add", r -> w.withUser(r, user -> w.addCard(user, r)));
        b.on("/password/sks/v202/bank/card/remove", r -> w.withUser(r, user -> {
            if (!AccountRoutes.payPasswordMatches(w.s, user, r.str("secretKey"), r.str("paymentCode"))) {
                return Store.fail("支付密码错误");
            }
            Map<String, Object> card = card(user, r.integer("id", -1));
            if (card == null) {
                return Store.fail("银行卡不存在");
            }
            cards(user).remove(card);
            return Store.ok("");
        }));

        // 提现到银行卡
        b.on("/pay/withdrawal/v193/parameter", r -> Store.ok(w.seed.get("withdrawConfig")));
        b.on("/pay/sks/withdrawal/v202/withdrawal", r -> w.withUser(r, user -> w.withdraw(user, r)));

        // 提币到钱包地址
        b.on("/password/starToken/v192/selectStarTokenInfo", r -> w.withUser(r, user -> {
            JsonObject token = w.token(r.integer("tokenId", 0));
            return token == null ? Store.fail("代币不存在") : Store.ok(token);
        }));
        b.on("/pay/token/v192/withdrawToken", r -> w.withUser(r, user -> w.withdrawToken(user, r)));

        // 代币列表、代币兑换成 666
        b.on("/pay/starTokenAndTimeAudit/starTokenAll", r -> Store.ok(w.list("tokens")));
        b.on("/pay/token/tokenToTct", r -> w.withUser(r, user -> w.convert(user, r)));

        // 充值：充值页、支付方式、下单、各支付渠道（均不会支付成功）
        b.on("/dev/rechargePage/v193/info", r -> {
            JsonObject page = w.seed.getAsJsonObject("rechargePage").deepCopy();
            page.addProperty("tokenId", r.integer("tokenId", 666));
            return Store.ok(page);
        });
        b.on("/pay/pay/method", r -> Store.ok(w.list("payMethods")));
        b.on("/pay/topupwithdrawal/topup", r -> w.withUser(r, user -> {
            BigDecimal num = amount(r, "num");
            if (num == null || num.signum() <= 0) {
                return Store.fail("充值数量错误");
            }
            Map<String, Object> order = Backend.map("orderNo", "RC" + (nextNo++), "tokenId", r.integer("tokenId", 666),
                    "num", num, "type", r.str("type"), "paid", false, "time", System.currentTimeMillis());
            list(user, "recharges").add(order);
            return Store.ok(Backend.map("orderNo", order.get("orderNo")));
        }));
        // requestStr holds only the order number and amount, with no signature. The Alipay app SDK
        // expects an order string that the merchant's server has signed, carrying app_id,
        // biz_content and sign, so it cannot start a real payment from this one.
        b.on("/pay/ali/v191/pay", r -> w.withOrder(r, order -> Store.ok(Backend.map(
                "requestStr", "orderNo=" + order.get("orderNo") + "&amount=" + order.get("num")))));
        // These WeChat Pay parameters are fixed and unsigned: partnerid and timestamp are "0",
        // sign is "-", and prepayid is the local order number. WeChat Pay's app payment needs a
        // prepayid issued by WeChat's own order call and a sign computed over these fields, so the
        // SDK cannot pay with them.
        b.on("/pay/wechat/v1.91/app/payParams", r -> w.withOrder(r, order -> Store.ok(Backend.map(
                "appid", "YOUR_WECHAT_APP_ID", "partnerid", "0", "prepayid", order.get("orderNo"),
                "package", "Sign=WXPay", "noncestr", "n" + order.get("orderNo"), "timestamp", "0", "sign", "-"))));
        b.on("/pay/yee/v191/pay", r -> w.withOrder(r, order -> Store.ok(Backend.map(
                "orderid", order.get("orderNo"), "payurl", "https://server.example/pay/yee/cashier?orderNo=" + order.get("orderNo")))));
        // 优惠券（旧版接口，旧版外壳）：按状态列出全部，1 未使用、2 已使用、3 已过期
        b.on("/password/coupon/list", r -> {
            Map<String, Object> user = w.s.user(r);
            if (user == null) {
                return Store.oldResp(20201, "登录已过期", null, false);
            }
            int state = r.integer("state", 0);
            if (state < 1 || state > 3) {
                return Store.oldResp(400, "不支持的优惠券类型", null, false);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> coupon : w.coupons(user)) {
                if (((Number) coupon.get("state")).intValue() == state) {
                    rows.add(coupon);
                }
            }
            return Store.oldResp(200, "成功", rows, true);
        });
        // 旧版资金明细：充值记录、提现记录、资金流水（旧版响应外壳，每页 pageSize 条，最后一页 dataNomore）
        b.on("/pay/topupwithdrawal/rechargeList", r -> w.withUser(r, user -> rechargeList(user, r)));
        b.on("/pay/topupwithdrawal/withdrawalList", r -> w.withUser(r, user -> withdrawalList(user, r)));
        b.on("/pay/topupwithdrawal/assetFlowList", r -> w.withUser(r, user -> assetFlowList(user, r)));
    }

    /**
     * Takes amount of the token out of the user's wallet and records a trade bill; false, and
     * nothing changes, when the usable amount (tokenNum - frozenTokenNum) is short.
     */
    public static boolean debit(Map<String, Object> user, int tokenId, BigDecimal amount, String billName) {
        Map<String, Object> token = walletToken(user, tokenId);
        if (token == null || usable(token).compareTo(amount) < 0) {
            return false;
        }
        add(user, token, amount.negate(), TRADE, billName);
        return true;
    }

    // ---- 钱包与账单

    private static List<Map<String, Object>> wallet(Map<String, Object> user) {
        if (!user.containsKey("wallet")) {
            List<Map<String, Object>> start = GSON.fromJson(starts, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> token : start) {
                token.put("id", ((Number) token.get("id")).intValue());
                for (String key : new String[]{"tokenNum", "frozenTokenNum", "timeNum", "frozenTimeNum"}) {
                    token.put(key, new BigDecimal(String.valueOf(token.getOrDefault(key, 0))).stripTrailingZeros());
                }
            }
            user.put("wallet", start);
        }
        return list(user, "wallet");
    }

    /** A new user's wallet (seed.json wallet.start; the same seed file for every Backend). */
    private static JsonElement starts;

    private static Map<String, Object> walletToken(Map<String, Object> user, int tokenId) {
        for (Map<String, Object> token : wallet(user)) {
            if (((Number) token.get("id")).intValue() == tokenId) {
                return token;
            }
        }
        return null;
    }

    private static BigDecimal usable(Map<String, Object> token) {
        return ((BigDecimal) token.get("tokenNum")).subtract((BigDecimal) token.get("frozenTokenNum"));
    }

    /** Adds change (negative: takes it) to the token's balance and records the bill. */
    private static Map<String, Object> add(Map<String, Object> user, Map<String, Object> token, BigDecimal change,
                                           String billType, String billName) {
        token.put("tokenNum", ((BigDecimal) token.get("tokenNum")).add(change));
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("tradeNo", "B" + (nextNo++));
        bill.put("billName", billName);
        bill.put("billType", billType);
        bill.put("time", System.currentTimeMillis());
        bill.put("viewNum", (change.signum() > 0 ? "+" : "") + change.stripTrailingZeros().toPlainString());
        bill.put("tokenId", token.get("id"));
        bill.put("tokenCode", token.get("tokenCode"));
        bill.put("tokenNum", change.abs());
        bill.put("goodsName", billName);
        bill.put("tradeStatus", change.signum() > 0 ? "A001" : "A002");
        bill.put("tradeType", "C001");
        bill.put("status", "1");
        bills(user).add(bill);
        return bill;
    }

    private static List<Map<String, Object>> bills(Map<String, Object> user) {
        return list(user, "bills");
    }

    private static List<Map<String, Object>> cards(Map<String, Object> user) {
        return list(user, "bankCards");
    }

    private static Map<String, Object> card(Map<String, Object> user, int id) {
        for (Map<String, Object> card : cards(user)) {
            if (((Number) card.get("id")).intValue() == id) {
                return card;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    // ---- 各接口

    private Object addCard(Map<String, Object> user, Backend.Request r) {
        String number = r.str("bankCard");
        if (number == null || number.trim().isEmpty()) {
            return Store.fail("请输入银行卡号");
        }
        if (!"1".equals(user.get("isReal"))) {
            if (isEmpty(r.str("name")) || isEmpty(r.str("idCard"))) {
                return Store.fail("请输入持卡人姓名和身份证号");
            }
            // 绑卡即实名
            user.put("userName", r.str("name"));
            user.put("idCard", r.str("idCard"));
            user.put("isReal", "1");
        }
        for (Map<String, Object> card : cards(user)) {
            if (number.equals(cardNumbers.get(card.get("id")))) {
                return Store.fail("该银行卡已绑定");
            }
        }
        // 按卡号前缀认出银行（seed.json wallet.banks 的 bin），认不出的记为第一家
        List<Object> banks = list("banks");
        JsonObject bank = (JsonObject) banks.get(0);
        for (Object o : banks) {
            JsonObject candidate = (JsonObject) o;
            if (number.startsWith(candidate.get("bin").getAsString())) {
                bank = candidate;
            }
        }
        Map<String, Object> card = Backend.map("id", nextNo++, "bankName", bank.get("bankName").getAsString(),
                "bankCardId", number.substring(Math.max(0, number.length() - 4)), "cardTypeName", "储蓄卡",
                "logoUrl", bank.get("logoUrl").getAsString(), "maxLogoUrl", bank.get("logoUrl").getAsString());
        cards(user).add(card);
        cardNumbers.put(card.get("id"), number);
        return Store.ok("");
    }

    private Object withdraw(Map<String, Object> user, Backend.Request r) {
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("cacheKey"), r.str("payPwd"))) {
            return Store.fail("支付密码错误");
        }
        Map<String, Object> card = card(user, r.integer("userBankId", -1));
        if (card == null) {
            return Store.fail("请选择银行卡");
        }
        JsonObject config = seed.getAsJsonObject("withdrawConfig");
        BigDecimal num = amount(r, "num");
        BigDecimal fee = amount(r, "serviceCharge");
        BigDecimal min = config.get("minWithdrawal").getAsBigDecimal();
        BigDecimal max = config.get("maxWithdrawal").getAsBigDecimal();
        if (num == null || num.compareTo(min) < 0) {
            return Store.fail("提现金额不能少于" + min.toPlainString());
        }
        if (max.signum() > 0 && num.compareTo(max) > 0) {
            return Store.fail("单笔提现金额不能大于" + max.toPlainString());
        }
        fee = fee == null ? BigDecimal.ZERO : fee;
        BigDecimal lowest = config.get("lowestServiceCharge").getAsBigDecimal();
        BigDecimal expected = num.multiply(config.get("serviceCharge").getAsBigDecimal()).divide(HUNDRED);
        if (fee.compareTo(lowest.max(expected).setScale(2, BigDecimal.ROUND_DOWN)) < 0) {
            return Store.fail("手续费错误");
        }
        Map<String, Object> token = walletToken(user, 666);
        if (token == null || usable(token).compareTo(num.add(fee)) < 0) {
            return Store.resp("20154", "余额不足", null);
        }
        Map<String, Object> bill = add(user, token, num.add(fee).negate(), WITHDRAW, "提现");
        bill.put("serviceCharge", fee);
        bill.put("realityMoneyAmount", num);
        bill.put("remark", card.get("bankName") + " " + card.get("bankCardId"));
        return Store.ok("");
    }

    private Object withdrawToken(Map<String, Object> user, Backend.Request r) {
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        JsonObject info = token(r.integer("tokenId", 0));
        Map<String, Object> token = walletToken(user, r.integer("tokenId", 0));
        if (info == null || token == null) {
            return Store.fail("代币不存在");
        }
        if (isEmpty(r.str("incomeWalletAddress"))) {
            return Store.fail("请选择提币地址");
        }
        BigDecimal num = amount(r, "withdrawNumber");
        BigDecimal fee = amount(r, "minersFee");
        if (num == null || num.compareTo(new BigDecimal(300)) < 0) {
            return Store.fail("提币数量不能低于300");
        }
        double lower = info.get("minersLowerLimit").getAsDouble(), upper = info.get("minersUpperLimit").getAsDouble();
        if (fee == null || lower > 0 && fee.doubleValue() < lower || upper > 0 && fee.doubleValue() > upper) {
            return Store.fail("矿工费超出范围");
        }
        if (usable(token).compareTo(num.add(fee)) < 0) {
            return Store.resp("20118", "余额不足", null);
        }
        Map<String, Object> bill = add(user, token, num.add(fee).negate(), WITHDRAW, "提币");
        bill.put("incomeWalletAddress", r.str("incomeWalletAddress"));
        bill.put("serviceCharge", fee);
        return Store.ok("");
    }

    private Object convert(Map<String, Object> user, Backend.Request r) {
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        int fromId = r.integer("expenditureTokenId", 0);
        int toId = r.integer("incomeTokenId", 666);
        Map<String, Object> from = walletToken(user, fromId);
        Map<String, Object> to = walletToken(user, toId);
        JsonObject fromInfo = token(fromId), toInfo = token(toId);
        BigDecimal num = amount(r, "expenditureTokenNum");
        if (from == null || to == null || fromInfo == null || toInfo == null || fromId == toId) {
            return Store.fail("代币不存在");
        }
        if (num == null || num.signum() <= 0) {
            return Store.fail("请输入兑换数量");
        }
        if (usable(from).compareTo(num) < 0) {
            return Store.resp("20118", "余额不足", null);
        }
        BigDecimal income = num.multiply(fromInfo.get("tokenUnitPrice").getAsBigDecimal())
                .divide(toInfo.get("tokenUnitPrice").getAsBigDecimal(), 8, BigDecimal.ROUND_DOWN).stripTrailingZeros();
        add(user, from, num.negate(), TRADE, "兑换" + to.get("tokenName"));
        add(user, to, income, TRADE, fromInfo.get("tokenName").getAsString() + "兑换");
        return Store.ok("");
    }

    /** The user's coupons, first copied from seed.json wallet.coupons; unused ones past effectDate expire. */
    private List<Map<String, Object>> coupons(Map<String, Object> user) {
        if (!user.containsKey("coupons")) {
            List<Map<String, Object>> start = GSON.fromJson(seed.get("coupons"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            user.put("coupons", start);
        }
        String today = java.time.LocalDate.now().toString();
        for (Map<String, Object> coupon : list(user, "coupons")) {
            if (((Number) coupon.get("state")).intValue() == 1 && today.compareTo((String) coupon.get("effectDate")) > 0) {
                coupon.put("state", 3);
            }
        }
        return list(user, "coupons");
    }

    // ---- 旧版资金明细（资金即 666 代币）

    /** 充值记录，从新到旧；status 0 全部、1 未支付、2 已支付 */
    private static Object rechargeList(Map<String, Object> user, Backend.Request r) {
        String status = r.str("status");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> order : list(user, "recharges")) {
            String orderStatus = Boolean.TRUE.equals(order.get("paid")) ? "2" : "1";
            if (status == null || "0".equals(status) || status.equals(orderStatus)) {
                rows.add(0, Backend.map("tradeNo", order.get("orderNo"), "createDate", date(order.get("time")),
                        "actualMoney", plain(order.get("num")), "status", orderStatus));
            }
        }
        return oldPage(rows, r);
    }

    /** 提现记录：提现、提币的账单，从新到旧；提交时已扣款，记为已成功（S）；status 0 全部 */
    private static Object withdrawalList(Map<String, Object> user, Backend.Request r) {
        String status = r.str("status");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> bill : bills(user)) {
            if (WITHDRAW.equals(bill.get("billType")) && (status == null || "0".equals(status) || "S".equals(status))) {
                Object amount = bill.containsKey("realityMoneyAmount") ? bill.get("realityMoneyAmount") : bill.get("tokenNum");
                rows.add(0, Backend.map("tradeNo", bill.get("tradeNo"), "createDate", date(bill.get("time")),
                        "amount", plain(amount), "retCode", "S"));
            }
        }
        return oldPage(rows, r);
    }

    /**
     * 资金流水：666 代币的账单，从新到旧；balance 为该笔之后的余额（从当前余额往回推）；
     * flowType 1 充值、2 提现、3 其他收入、4 其他支出
     */
    private static Object assetFlowList(Map<String, Object> user, Backend.Request r) {
        Map<String, Object> token = walletToken(user, 666);
        BigDecimal balance = token == null ? BigDecimal.ZERO : (BigDecimal) token.get("tokenNum");
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> bills = bills(user);
        for (int i = bills.size() - 1; i >= 0; i--) {
            Map<String, Object> bill = bills.get(i);
            if (!"666".equals(String.valueOf(bill.get("tokenId")))) {
                continue;
            }
            BigDecimal change = new BigDecimal(String.valueOf(bill.get("viewNum")));
            int flowType = RECHARGE.equals(bill.get("billType")) ? 1 : WITHDRAW.equals(bill.get("billType")) ? 2
                    : change.signum() > 0 ? 3 : 4;
            rows.add(Backend.map("title", bill.get("billName"), "balance", plain(balance), "amount", plain(change.abs()),
                    "flowType", flowType, "createDate", date(bill.get("time"))));
            balance = balance.subtract(change);
        }
        return oldPage(rows, r);
    }

    /** One page (from 1) in the old envelope: past the last row statusCode 204 and dataNomore, no rows. */
    private static Object oldPage(List<Object> rows, Backend.Request r) {
        int page = Math.max(r.integer("pageNum", 1), 1);
        int pageSize = r.integer("pageSize", 10);
        int from = (page - 1) * pageSize;
        if (from >= rows.size()) {
            return Store.oldResp(204, "暂无更多数据", new ArrayList<>(), true);
        }
        int to = Math.min(from + pageSize, rows.size());
        return Store.oldResp(200, "成功", new ArrayList<>(rows.subList(from, to)), to >= rows.size());
    }

    private static String date(Object millis) {
        return millis == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(((Number) millis).longValue()));
    }

    private static String plain(Object amount) {
        return amount == null ? "0" : new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }

    // ---- 小工具

    private Object withUser(Backend.Request r, java.util.function.Function<Map<String, Object>, Object> then) {
        Map<String, Object> user = s.user(r);
        return user == null ? Store.loggedOut() : then.apply(user);
    }

    private Object withOrder(Backend.Request r, java.util.function.Function<Map<String, Object>, Object> then) {
        return withUser(r, user -> {
            for (Map<String, Object> order : list(user, "recharges")) {
                if (order.get("orderNo").equals(r.str("orderNo"))) {
                    order.put("payType", r.path);
                    return then.apply(order);
                }
            }
            return Store.fail("订单不存在");
        });
    }

    /** The catalogue entry of a token (seed.json wallet.tokens). */
    private JsonObject token(int id) {
        for (JsonElement e : seed.getAsJsonArray("tokens")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Object> list(String key) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            list.add(e);
        }
        return list;
    }

    /** One page (from 1) of rows, with the BaseListDataBean fields. */
    private static Map<String, Object> page(List<Object> rows, int page, int pageSize) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        return Backend.map("total", rows.size(), "page", page, "pageSize", pageSize,
                "rows", new ArrayList<>(rows.subList(from, to)));
    }

    private static BigDecimal amount(Backend.Request r, String name) {
        String value = r.str(name);
        try {
            return value == null || value.isEmpty() ? null : new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
