// Backend replacement (stubs/backend): quotations, trading and subscription of star stocks.
// Star types, stocks, their stars and issues are seeded from seed.json "stock"; K-line and minute data
// are computed from a stock's seed prices, the same on every call. State lives in the user map:
//   "selfStocks"   the followed stock ids;
//   "entrusts"     the user's orders (DelegationListResp rows plus stockId, tokenId, state
//                  0 pending / 1 filled / 2 cancelled);
//   "applies"      subscriptions (ApplyInfoResp rows plus stockId).
// Balances are the wallet's (WalletRoutes): 666 (TCT) pays for buys and subscriptions, a star's
// own token (seed tokenId) is what a stock holding is. An order at or better than the latest
// price fills at once, any other waits with its amount taken until it is cancelled.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StockRoutes {

    /** The token that pays (TCT). */
    static final int TCT = 666;
    private static final String PENDING = "0", FILLED = "1", CANCELLED = "2";

    private final Store s;
    private final JsonObject seed;
    private int nextNo = 1;

    private StockRoutes(Store s) {
        this.s = s;
        this.seed = s.seed.getAsJsonObject("stock");
    }

    static void register(Backend b) {
        StockRoutes t = new StockRoutes(b.store);

        // 名人分类（行情的分页）、名人信息、名人搜索、名人股票、新股发行列表
        b.on("/dev/star/type", r -> Store.ok(t.seed.get("types")));
        b.on("/dev/star/info", r -> {
            JsonObject stock = t.byStar(r.integer("starId", -1));
            return stock == null ? Store.fail("名人不存在") : Store.ok(t.star(stock));
        });
        b.on("/dev/star/search", r -> {
            String name = r.str("starName");
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : t.stocks()) {
                if (name == null || stock.get("stockName").getAsString().contains(name)) {
                    rows.add(t.star(stock));
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
        });
        b.on("/dev/stock/queryStarStock", r -> {
            JsonObject stock = t.byStar(r.integer("starId", -1));
            return stock == null ? Store.fail("名人暂无股票") : Store.ok(Backend.map("starId", stock.get("starId").getAsInt(),
                    "stockId", stock.get("id").getAsInt(), "stockStatus", stock.get("stockStatus").getAsString()));
        });
        b.on("/dev/stockIssue/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : t.stocks()) {
                JsonObject issue = stock.getAsJsonObject("issue");
                rows.add(Backend.map("id", stock.get("id").getAsInt(), "starId", stock.get("starId").getAsInt(),
                        "stockId", stock.get("id").getAsInt(), "starName", stock.get("stockName").getAsString(),
                        "starHeadUrl", stock.get("stockHeader").getAsString(), "starCover", "", "coverUrl", "",
                        "vocation", stock.getAsJsonObject("star").get("vocation").getAsString(),
                        "unitToken", issue.get("unitToken").getAsDouble(), "tokenCode", stock.get("stockCode").getAsString()));
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
        });

        // 旧版发行股票列表（model.bean.StockResp，旧外壳）：key 为名人分类，-10 为全部
        b.on("/stock/stockIssue/listByKey", r -> {
            int key = r.integer("key", -10);
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : t.stocks()) {
                if (key == -10 || stock.get("typeId").getAsInt() == key) {
                    JsonObject issue = stock.getAsJsonObject("issue");
                    rows.add(Backend.map("productCode", stock.get("stockCode").getAsString(),
                            "issueMoney", issue.get("unitToken").getAsDouble(), "issueNumber", issue.get("timeNum").getAsInt(),
                            "surplusNumber", issue.get("timeNum").getAsInt(), "starName", stock.get("stockName").getAsString(),
                            "starHeader", stock.get("stockHeader").getAsString(), "userUrl", "",
                            "key", String.valueOf(stock.get("starId").getAsInt())));
                }
            }
            return Store.oldResp(200, "成功", rows, true);
        });

        // 旧版原始股申购（model.bean.ApplyStockResp，旧外壳）：生成待付款订单，放进 OrderRoutes 的订单里，
        // 由订单的支付接口（钱包：/pay/sks/scheduleTransactionv200/paymentOrderbalance）支付
        b.on("/stock/stockIssue/applyStock", r -> t.withUser(r, user -> t.applyStock(user, r)));

        // 行情：按类型、按 id、搜索、详情
        b.on("/stock/stock/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : t.stocks()) {
                if (String.valueOf(stock.get("typeId").getAsInt()).equals(r.str("stockType"))) {
                    rows.add(t.quote(stock));
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
        });
        b.on("/stock/stock/list/codes", r -> {
            List<Object> rows = new ArrayList<>();
            for (String id : String.valueOf(r.str("stockId")).split(",")) {
                JsonObject stock = t.byId(parse(id));
                if (stock != null) {
                    rows.add(t.quote(stock));
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), Math.max(1, r.integer("pageSize", 20))));
        });
        b.on("/stock/stock/listByNameAndtokenCode", r -> {
            String q = r.str("queryParameters") == null ? "" : r.str("queryParameters").toUpperCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : t.stocks()) {
                if (stock.get("stockName").getAsString().contains(q) || stock.get("stockCode").getAsString().contains(q)) {
                    rows.add(t.quote(stock));
                }
            }
            return Store.ok(rows);
        });
        b.on("/stock/stock/info", r -> {
            JsonObject stock = t.byId(r.integer("id", -1));
            return stock == null ? Store.fail("股票不存在") : Store.ok(t.quote(stock));
        });
        b.on("/stock/stock/infoByStarId", r -> {
            JsonObject stock = t.byStar(r.integer("starId", -1));
            return stock == null ? Store.fail("股票不存在") : Store.ok(t.quote(stock));
        });
        b.on("/stock/kline/list", r -> {
            JsonObject stock = t.byId(r.integer("stockId", -1));
            return stock == null ? Store.fail("股票不存在")
                    : Store.ok(page(t.kLine(stock), r.integer("pageNum", 1), r.integer("pageSize", 100)));
        });
        b.on("/stock/minute/list", r -> {
            JsonObject stock = t.byId(r.integer("stockId", -1));
            return stock == null ? Store.fail("股票不存在") : Store.ok(t.minuteLine(stock));
        });
        b.on("/stock/stock/selectStocktIssueByStarId", r -> {
            JsonObject stock = t.byStar(r.integer("starId", -1));
            return stock == null ? Store.fail("暂无发行信息") : Store.ok(t.issue(stock));
        });

        // 自选
        b.on("/stock/self/list", r -> t.withUser(r, user -> {
            List<Object> rows = new ArrayList<>();
            for (Integer id : selfStocks(user)) {
                rows.add(t.quote(t.byId(id)));
            }
            return Store.ok(rows);
        }));
        b.on("/stock/self/add", r -> t.withUser(r, user -> {
            int id = r.integer("stockId", -1);
            if (t.byId(id) == null) {
                return Store.fail("股票不存在");
            }
            if (!selfStocks(user).contains(id)) {
                selfStocks(user).add(id);
            }
            return Store.ok("");
        }));
        b.on("/stock/self/delete", r -> t.withUser(r, user -> {
            for (String id : String.valueOf(r.str("stockId")).split(",")) {
                selfStocks(user).remove(Integer.valueOf(parse(id)));
            }
            return Store.ok("");
        }));
        b.on("/stock/self/check/isSelf", r -> t.withUser(r, user ->
                Store.ok(selfStocks(user).contains(r.integer("stockId", -1)) ? 1 : 0)));

        // 交易：持仓、买入、卖出、委托、撤单
        b.on("/stock/token/holdings", r -> t.withUser(r, user -> {
            JsonObject stock = t.byStar(r.integer("starId", -1));
            List<Object> list = new ArrayList<>();
            list.add(t.holding(user, TCT, BigDecimal.ONE));
            if (stock != null) {
                list.add(t.holding(user, stock.get("tokenId").getAsInt(), stock.get("stockNew").getAsBigDecimal()));
            }
            return Store.ok(list);
        }));
        b.on("/stock/order/buy", r -> t.withUser(r, user -> t.order(user, r, true)));
        b.on("/stock/order/sell", r -> t.withUser(r, user -> t.order(user, r, false)));
        b.on("/stock/entrust/current/list", r -> t.withUser(r, user -> Store.ok(page(t.entrusts(user, true, null, null),
                r.integer("pageNum", 1), r.integer("pageSize", 20)))));
        b.on("/stock/entrust/history/list", r -> t.withUser(r, user -> Store.ok(page(t.entrusts(user, false,
                r.str("startDate"), r.str("endDate")), r.integer("pageNum", 1), r.integer("pageSize", 20)))));
        b.on("/stock/order/cancel", r -> t.withUser(r, user -> t.cancel(user, r.str("tradeNo"))));
        b.on("/stock/entrust/depute/list", r -> t.withUser(r, user -> Store.oldResp(200, "", t.deputes(user), true)));
        // 旧版成交/委托记录（StockDetailListResp，旧外壳，分页）、持仓（StockTradeResp）、按代码买卖
        b.on("/stock/entrust/deal/list", r -> t.withUser(r, user -> t.details(user, r, false)));
        b.on("/stock/entrust/delegation/list", r -> t.withUser(r, user -> t.details(user, r, true)));
        b.on("/stock/entrust/trade/list", r -> t.withUser(r, user -> Store.oldResp(200, "", t.trades(user), true)));
        b.on("/stock/entrust/exchange", r -> t.withUser(r, user -> t.exchange(user, r)));

        // 认购：支付、认购记录、认购详情
        // 代币支付的其他类型（商品）仍由先注册的处理（HomeRoutes）
        Function<Backend.Request, Object> other = b.route("/pay/token/pay/new");
        b.on("/pay/token/pay/new", r -> !"2".equals(r.str("type")) && other != null ? other.apply(r)
                : t.withUser(r, user -> t.subscribe(user, r)));
        b.on("/order/apply/list", r -> t.withUser(r, user -> {
            List<Object> rows = new ArrayList<>(applies(user));
            java.util.Collections.reverse(rows);
            return Store.ok(rows);
        }));
        b.on("/order/apply/info", r -> t.withUser(r, user -> {
            for (Map<String, Object> apply : applies(user)) {
                if (apply.get("orderNo").equals(r.str("applyNo"))) {
                    return Store.ok(apply);
                }
            }
            return Store.fail("认购记录不存在");
        }));
    }

    // ---- 行情

    private List<JsonObject> stocks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stocks")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject byId(int id) {
        for (JsonObject stock : stocks()) {
            if (stock.get("id").getAsInt() == id) {
                return stock;
            }
        }
        return null;
    }

    private JsonObject byStar(int starId) {
        for (JsonObject stock : stocks()) {
            if (stock.get("starId").getAsInt() == starId) {
                return stock;
            }
        }
        return null;
    }

    /** The stock's quotation (StockQuotationDetailResp.DataBean): five levels around the latest price. */
    private Map<String, Object> quote(JsonObject stock) {
        BigDecimal last = stock.get("stockLast").getAsBigDecimal();
        BigDecimal now = stock.get("stockNew").getAsBigDecimal();
        BigDecimal limit = last.multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal change = now.subtract(last);
        BigDecimal rate = change.multiply(new BigDecimal(100)).divide(last, 2, RoundingMode.HALF_UP);
        List<Object> buy = new ArrayList<>();
        List<Object> sell = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            BigDecimal step = new BigDecimal("0.01").multiply(new BigDecimal(i));
            buy.add(Backend.map("price", now.subtract(step), "volume", 100 * i));
            sell.add(Backend.map("price", now.add(step), "volume", 80 * i));
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", stock.get("id").getAsInt());
        q.put("starId", stock.get("starId").getAsInt());
        q.put("stockName", stock.get("stockName").getAsString());
        q.put("stockHeader", stock.get("stockHeader").getAsString());
        q.put("stockCode", stock.get("stockCode").getAsString());
        q.put("stockLast", last);
        q.put("stockOpen", last);
        q.put("stockAvg", last.add(now).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP));
        q.put("stockHigh", now.max(last).add(new BigDecimal("0.1")));
        q.put("stockLow", now.min(last).subtract(new BigDecimal("0.1")));
        q.put("stockNew", now);
        // 涨停价、跌停价：昨收上下 10%
        q.put("limitUp", last.add(limit));
        q.put("limitDown", last.subtract(limit));
        q.put("limitUpRate", rate.max(BigDecimal.ZERO));
        q.put("limitDownRate", rate.min(BigDecimal.ZERO).negate());
        q.put("stockVolume", 12000);
        q.put("stockAmount", now.multiply(new BigDecimal(12000)));
        q.put("stockStatus", stock.get("stockStatus").getAsString());
        q.put("buyPort", buy);
        q.put("sellPort", sell);
        return q;
    }

    /** Daily bars ending at seed "lastDay", newest first, from a wave around the last close. */
    private List<Object> kLine(JsonObject stock) {
        double base = stock.get("stockLast").getAsDouble();
        int id = stock.get("id").getAsInt();
        int days = seed.get("klineDays").getAsInt();
        Calendar day = day(seed.get("lastDay").getAsString());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            double open = round(base * (1 + 0.06 * Math.sin((i + 1) * 0.45 + id)));
            double close = round(base * (1 + 0.06 * Math.sin(i * 0.45 + id)));
            rows.add(Backend.map("stockOpen", open, "stockClose", close,
                    "stockHigh", round(Math.max(open, close) * 1.02), "stockLow", round(Math.min(open, close) * 0.98),
                    "stockVolume", 1000 + 37 * ((i * 7 + id) % 20), "stockAmount", round(close * 1000),
                    "timeStamp", day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return rows;
    }

    /** The last day's minutes from 09:30, one a minute for two hours, ending at the latest price. */
    private Map<String, Object> minuteLine(JsonObject stock) {
        double last = stock.get("stockLast").getAsDouble();
        double now = stock.get("stockNew").getAsDouble();
        int id = stock.get("id").getAsInt();
        Calendar time = day(seed.get("lastDay").getAsString());
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 30);
        SimpleDateFormat minute = format("HH:mm:ss");
        SimpleDateFormat date = format("yyyy-MM-dd");
        List<Object> list = new ArrayList<>();
        double sum = 0;
        int n = 120;
        for (int i = 0; i < n; i++) {
            double price = round(last + (now - last) * i / (n - 1) + 0.03 * last * Math.sin(i * 0.2 + id) * (n - 1 - i) / n);
            sum += price;
            list.add(Backend.map("stockNew", price, "stockAvg", round(sum / (i + 1)), "stockClose", last,
                    "stockVolume", 10 + (i * 13 + id) % 40, "stockAmount", round(price * 10),
                    "timeStamp", time.getTimeInMillis(), "timeMin", minute.format(time.getTime()),
                    "timeDay", date.format(time.getTime())));
            time.add(Calendar.MINUTE, 1);
        }
        return Backend.map("stockClose", last, "list", list);
    }

    private Map<String, Object> star(JsonObject stock) {
        Map<String, Object> star = new LinkedHashMap<>();
        star.put("id", stock.get("starId").getAsInt());
        star.put("starName", stock.get("stockName").getAsString());
        star.put("starHeader", stock.get("stockHeader").getAsString());
        star.put("starTypeId", stock.get("typeId").getAsInt());
        for (Map.Entry<String, JsonElement> e : stock.getAsJsonObject("star").entrySet()) {
            star.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue());
        }
        return star;
    }

    private Map<String, Object> issue(JsonObject stock) {
        JsonObject issue = stock.getAsJsonObject("issue");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", stock.get("id").getAsInt());
        info.put("stockId", stock.get("id").getAsInt());
        info.put("stockName", stock.get("stockName").getAsString());
        info.put("stockCode", stock.get("stockCode").getAsString());
        info.put("tokenLogo", stock.get("stockHeader").getAsString());
        for (Map.Entry<String, JsonElement> e : issue.entrySet()) {
            info.put(e.getKey(), e.getValue().getAsJsonPrimitive().isNumber() ? e.getValue().getAsBigDecimal() : e.getValue().getAsString());
        }
        info.put("updateDate", issue.get("createDate").getAsLong());
        return info;
    }

    // ---- 交易

    private Object order(Map<String, Object> user, Backend.Request r, boolean buy) {
        JsonObject stock = byId(r.integer("stockId", -1));
        BigDecimal num = amount(r.str("totalNum"));
        BigDecimal price = amount(r.str("unitPrice"));
        if (stock == null) {
            return Store.fail("请选择名人");
        }
        if (num == null || num.signum() <= 0) {
            return Store.fail("请输入数量");
        }
        if (price == null || price.signum() <= 0) {
            return Store.fail("请输入单价");
        }
        int tokenId = stock.get("tokenId").getAsInt();
        BigDecimal now = stock.get("stockNew").getAsBigDecimal();
        String name = stock.get("stockName").getAsString();
        BigDecimal money = num.multiply(price);
        if (buy && !WalletRoutes.debit(user, TCT, money, "买入" + name)) {
            return Store.resp(BaseStatus.MONEY_NOT_ENOUGH, "余额不足", null);
        }
        if (!buy && !WalletRoutes.debit(user, tokenId, num, "卖出" + name)) {
            return Store.fail("可卖数量不足");
        }
        Map<String, Object> entrust = new LinkedHashMap<>();
        entrust.put("tradeNo", "E" + (nextNo++));
        entrust.put("stockName", name);
        entrust.put("stockCode", stock.get("stockCode").getAsString());
        entrust.put("tradeType", buy ? "1" : "2");
        entrust.put("timeStamp", System.currentTimeMillis());
        entrust.put("totalNum", num);
        entrust.put("unitPrice", price);
        entrust.put("actualNum", BigDecimal.ZERO);
        entrust.put("actualPrice", BigDecimal.ZERO);
        entrust.put("actualMoney", BigDecimal.ZERO);
        entrust.put("stockId", stock.get("id").getAsInt());
        entrust.put("tokenId", tokenId);
        entrust.put("state", PENDING);
        if (buy ? price.compareTo(now) >= 0 : price.compareTo(now) <= 0) {
            entrust.put("state", FILLED);
            entrust.put("actualNum", num);
            entrust.put("actualPrice", price);
            entrust.put("actualMoney", money);
            if (buy) {
                credit(user, stock, num, "买入" + name);
            } else {
                WalletRoutes.debit(user, TCT, money.negate(), "卖出" + name);
            }
        }
        list(user, "entrusts").add(entrust);
        return Store.ok(null);
    }

    private Object cancel(Map<String, Object> user, String tradeNo) {
        for (Map<String, Object> entrust : StockRoutes.<Map<String, Object>>list(user, "entrusts")) {
            if (entrust.get("tradeNo").equals(tradeNo)) {
                if (!PENDING.equals(entrust.get("state"))) {
                    return Store.fail(FILLED.equals(entrust.get("state")) ? "委托已成交，不能撤单" : "委托已撤销");
                }
                entrust.put("state", CANCELLED);
                BigDecimal num = (BigDecimal) entrust.get("totalNum");
                if ("1".equals(entrust.get("tradeType"))) {
                    WalletRoutes.debit(user, TCT, num.multiply((BigDecimal) entrust.get("unitPrice")).negate(), "撤单退回");
                } else {
                    credit(user, byId((Integer) entrust.get("stockId")), num, "撤单退回");
                }
                return Store.ok("");
            }
        }
        return Store.fail("委托不存在");
    }

    /** Pending orders in the old shape (StockDeputeResp.ContentBean), newest first. */
    private List<Object> deputes(Map<String, Object> user) {
        SimpleDateFormat time = format("yyyy-MM-dd HH:mm:ss");
        List<Object> rows = new ArrayList<>();
        for (Object o : entrusts(user, true, null, null)) {
            Map<String, Object> entrust = (Map<String, Object>) o;
            BigDecimal num = (BigDecimal) entrust.get("totalNum");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trade_no", entrust.get("tradeNo"));
            row.put("stock_name", entrust.get("stockName"));
            row.put("stock_code", entrust.get("stockCode"));
            row.put("price", entrust.get("unitPrice"));
            row.put("price_avg", entrust.get("actualPrice"));
            row.put("order_number", num.intValue());
            row.put("cj_number", ((BigDecimal) entrust.get("actualNum")).intValue());
            row.put("order_money", num.multiply((BigDecimal) entrust.get("unitPrice")));
            row.put("status", Integer.parseInt((String) entrust.get("state")));
            row.put("create_date", time.format(new java.util.Date((Long) entrust.get("timeStamp"))));
            rows.add(row);
        }
        return rows;
    }

    /** Pending orders, or the others between the dates (yyyy-MM-dd, both days included), newest first. */
    private List<Object> entrusts(Map<String, Object> user, boolean current, String startDate, String endDate) {
        SimpleDateFormat date = format("yyyy-MM-dd");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> entrust : StockRoutes.<Map<String, Object>>list(user, "entrusts")) {
            String day = date.format(new java.util.Date((Long) entrust.get("timeStamp")));
            boolean pending = PENDING.equals(entrust.get("state"));
            if (current ? pending : !pending && (startDate == null || day.compareTo(startDate.substring(0, Math.min(10, startDate.length()))) >= 0)
                    && (endDate == null || day.compareTo(endDate.substring(0, Math.min(10, endDate.length()))) <= 0)) {
                rows.add(0, entrust);
            }
        }
        return rows;
    }

    /** The user's amount of a token (TokenHoldResp.DataBean). */
    private Map<String, Object> holding(Map<String, Object> user, int tokenId, BigDecimal unitPrice) {
        Map<String, Object> token = walletToken(user, tokenId);
        return Backend.map("tokenId", tokenId, "tokenNum", token == null ? BigDecimal.ZERO : token.get("tokenNum"),
                "tokenFreeze", token == null ? BigDecimal.ZERO : token.get("frozenTokenNum"),
                "timeNum", token == null ? BigDecimal.ZERO : token.get("timeNum"),
                "timeFreeze", token == null ? BigDecimal.ZERO : token.get("frozenTimeNum"), "tokenUnitPrice", unitPrice);
    }

    /** Adds num of the stock's token to the wallet, adding the token to it when the user has none. */
    private void credit(Map<String, Object> user, JsonObject stock, BigDecimal num, String billName) {
        int tokenId = stock.get("tokenId").getAsInt();
        if (walletToken(user, tokenId) == null) {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("id", tokenId);
            token.put("tokenCode", stock.get("stockCode").getAsString());
            token.put("tokenName", stock.get("stockName").getAsString());
            token.put("tokenLogo", stock.get("stockHeader").getAsString());
            token.put("tokenUnitPrice", stock.get("stockNew").getAsBigDecimal());
            token.put("starId", stock.get("starId").getAsInt());
            token.put("status", "1");
            for (String key : new String[]{"tokenNum", "frozenTokenNum", "timeNum", "frozenTimeNum"}) {
                token.put(key, BigDecimal.ZERO);
            }
            list(user, "wallet").add(token);
        }
        WalletRoutes.debit(user, tokenId, num.negate(), billName);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> walletToken(Map<String, Object> user, int tokenId) {
        if (!user.containsKey("wallet")) {
            // the wallet is made on its first use, from seed.json wallet.start
            for (JsonElement e : s.seed.getAsJsonObject("wallet").getAsJsonArray("start")) {
                JsonObject token = e.getAsJsonObject();
                if (token.get("id").getAsInt() == tokenId) {
                    return Backend.map("tokenNum", token.get("tokenNum").getAsBigDecimal(),
                            "frozenTokenNum", token.get("frozenTokenNum").getAsBigDecimal(),
                            "timeNum", token.get("timeNum").getAsBigDecimal(), "frozenTimeNum", token.get("frozenTimeNum").getAsBigDecimal());
                }
            }
            return null;
        }
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            if (((Number) token.get("id")).intValue() == tokenId) {
                return token;
            }
        }
        return null;
    }

    /**
     * Finished orders between startDate and endDate (empty = no bound) in the old shape
     * (StockDetailListResp.ContentBean), newest first: the filled ones, or with delegation all of them
     * (status 2 filled, 3 cancelled). Paged by pageNum/pageSize; dataNomore on the last page.
     */
    private Object details(Map<String, Object> user, Backend.Request r, boolean delegation) {
        String start = r.str("startDate"), end = r.str("endDate");
        SimpleDateFormat time = format("yyyy-MM-dd HH:mm:ss");
        List<Object> rows = new ArrayList<>();
        for (Object o : entrusts(user, false, start == null || start.isEmpty() ? null : start, end == null || end.isEmpty() ? null : end)) {
            Map<String, Object> entrust = (Map<String, Object>) o;
            boolean filled = FILLED.equals(entrust.get("state"));
            if (!delegation && !filled) {
                continue;
            }
            int actual = ((BigDecimal) entrust.get("actualNum")).intValue();
            boolean buy = "1".equals(entrust.get("tradeType"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tradeNo", entrust.get("tradeNo"));
            row.put("stockName", entrust.get("stockName"));
            row.put("stockCode", entrust.get("stockCode"));
            row.put("saleStatus", buy ? 1 : 2);
            row.put("status", filled ? 2 : 3);
            row.put("orderNumber", ((BigDecimal) entrust.get("totalNum")).intValue());
            row.put("buyNumber", buy ? actual : 0);
            row.put("saleNumber", buy ? 0 : actual);
            row.put("price", ((BigDecimal) entrust.get("unitPrice")).toPlainString());
            row.put("avgPrice", ((BigDecimal) entrust.get("actualPrice")).toPlainString());
            row.put("cjPrice", ((BigDecimal) entrust.get("actualPrice")).toPlainString());
            row.put("cjMoney", ((BigDecimal) entrust.get("actualMoney")).toPlainString());
            row.put("createDate", time.format(new java.util.Date((Long) entrust.get("timeStamp"))));
            rows.add(row);
        }
        int page = Math.max(1, r.integer("pageNum", 1)), size = Math.max(1, r.integer("pageSize", 20));
        int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
        return Store.oldResp(200, "", new ArrayList<>(rows.subList(from, to)), to >= rows.size());
    }

    /**
     * The stocks the user holds (StockTradeResp.ContentBean): en_number the usable amount, number with
     * the frozen part, price the average of the filled buys (the latest price when there are none).
     */
    private List<Object> trades(Map<String, Object> user) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject stock : stocks()) {
            Map<String, Object> token = walletToken(user, stock.get("tokenId").getAsInt());
            if (token == null) {
                continue;
            }
            BigDecimal usable = new BigDecimal(String.valueOf(token.get("tokenNum")));
            BigDecimal all = usable.add(new BigDecimal(String.valueOf(token.get("frozenTokenNum"))));
            if (all.signum() <= 0) {
                continue;
            }
            BigDecimal bought = BigDecimal.ZERO, paid = BigDecimal.ZERO;
            for (Map<String, Object> entrust : StockRoutes.<Map<String, Object>>list(user, "entrusts")) {
                if (FILLED.equals(entrust.get("state")) && "1".equals(entrust.get("tradeType"))
                        && stock.get("id").getAsInt() == (Integer) entrust.get("stockId")) {
                    bought = bought.add((BigDecimal) entrust.get("actualNum"));
                    paid = paid.add((BigDecimal) entrust.get("actualMoney"));
                }
            }
            BigDecimal cost = bought.signum() > 0 ? paid.divide(bought, 2, RoundingMode.HALF_UP) : stock.get("stockNew").getAsBigDecimal();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("stock_code", stock.get("stockCode").getAsString());
            row.put("stock_name", stock.get("stockName").getAsString());
            row.put("en_number", usable.intValue());
            row.put("number", all.intValue());
            row.put("price", cost.toPlainString());
            row.put("price_cur", stock.get("stockNew").getAsBigDecimal().toPlainString());
            row.put("price_ysday", stock.get("stockLast").getAsBigDecimal().toPlainString());
            rows.add(row);
        }
        return rows;
    }

    /** Buys (type 1) or sells a stock by its code, as /stock/order/buy and /sell do, in the old envelope. */
    private Object exchange(Map<String, Object> user, Backend.Request r) {
        for (JsonObject stock : stocks()) {
            if (stock.get("stockCode").getAsString().equals(r.str("stock_code"))) {
                r.params.addProperty("stockId", stock.get("id").getAsInt());
            }
        }
        r.params.addProperty("totalNum", r.str("number"));
        r.params.addProperty("unitPrice", r.str("price"));
        Map<String, Object> answer = (Map<String, Object>) order(user, r, "1".equals(r.str("type")));
        return "200".equals(answer.get("status")) ? Store.oldResp(200, "成功", null, false)
                : Store.oldResp(500, String.valueOf(answer.get("msg")), null, false);
    }

    // ---- 认购

    /** Pays a subscription (type "2": goodsId is the stock id, number the seconds) with TCT. */
    private Object subscribe(Map<String, Object> user, Backend.Request r) {
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        JsonElement first = r.params.getAsJsonArray("list") == null || r.params.getAsJsonArray("list").size() == 0
                ? null : r.params.getAsJsonArray("list").get(0);
        JsonObject stock = first == null ? null : byId(first.getAsJsonObject().get("goodsId").getAsInt());
        int number = first == null ? 0 : first.getAsJsonObject().get("number").getAsInt();
        if (stock == null || number <= 0) {
            return Store.fail("请输入认购数量");
        }
        JsonObject issue = stock.getAsJsonObject("issue");
        if (number > issue.get("issueLimit").getAsInt()) {
            return Store.fail("超过认购上限");
        }
        BigDecimal unit = issue.get("unitToken").getAsBigDecimal();
        BigDecimal money = unit.multiply(new BigDecimal(number));
        if (!WalletRoutes.debit(user, TCT, money, "认购" + stock.get("stockName").getAsString())) {
            return Store.resp(BaseStatus.MONEY_NOT_ENOUGH, "余额不足", null);
        }
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("orderNo", "A" + (nextNo++));
        apply.put("stockName", stock.get("stockName").getAsString());
        apply.put("stockCode", stock.get("stockCode").getAsString());
        apply.put("starHeader", stock.get("stockHeader").getAsString());
        apply.put("unitPrice", unit);
        apply.put("totalNum", number);
        apply.put("actualNum", 0);
        apply.put("totalMoney", money);
        apply.put("orderStatus", "2");
        apply.put("applyStatus", "1");
        apply.put("orderStamp", System.currentTimeMillis());
        apply.put("tradeStamp", 0);
        apply.put("stockId", stock.get("id").getAsInt());
        applies(user).add(apply);
        return Store.ok(Backend.map("orderNo", apply.get("orderNo")));
    }

    // ---- 工具

    /** Statuses of BaseResp the app reads. */
    private static final class BaseStatus {
        static final String MONEY_NOT_ENOUGH = "20154";
    }

    private Object withUser(Backend.Request r, Function<Map<String, Object>, Object> then) {
        Map<String, Object> user = s.user(r);
        return user == null ? Store.loggedOut() : then.apply(user);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Map<String, Object> user, String key) {
        return (List<T>) user.computeIfAbsent(key, k -> new ArrayList<T>());
    }

    private static List<Integer> selfStocks(Map<String, Object> user) {
        return list(user, "selfStocks");
    }

    private static List<Map<String, Object>> applies(Map<String, Object> user) {
        return list(user, "applies");
    }

    private static Map<String, Object> page(List<Object> rows, int page, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        return Backend.map("total", rows.size(), "page", page, "pageSize", pageSize,
                "rows", new ArrayList<>(rows.subList(from, to)));
    }

    private static BigDecimal amount(String s) {
        try {
            return s == null || s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Calendar day(String yyyyMMdd) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        try {
            c.setTime(format("yyyy-MM-dd").parse(yyyyMMdd));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return c;
    }

    /** 原始股申购：数量须为正，金额按发行价计算；订单号以 SN 开头（收银台按它认出订单） */
    @SuppressWarnings("unchecked")
    private Object applyStock(Map<String, Object> user, Backend.Request r) {
        JsonObject stock = null;
        for (JsonObject each : stocks()) {
            if (each.get("stockCode").getAsString().equals(r.str("stockCode"))) {
                stock = each;
            }
        }
        if (stock == null) {
            return Store.oldResp(500, "股票不存在", null, false);
        }
        int num = r.integer("stockNum", 0);
        if (num <= 0) {
            return Store.oldResp(500, "请输入申购数量", null, false);
        }
        BigDecimal money = stock.getAsJsonObject("issue").get("unitToken").getAsBigDecimal()
                .multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP);
        long now = System.currentTimeMillis();
        String name = stock.get("stockName").getAsString();
        String code = stock.get("stockCode").getAsString();
        String title = name + "(" + code + ") 原始股 " + num + " 股";
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "SN" + now + (nextNo++));
        order.put("orderType", "3");
        order.put("goodsId", stock.get("id").getAsInt());
        order.put("goodsName", title);
        order.put("goodsUrl", stock.get("stockHeader").getAsString());
        order.put("title", title);
        order.put("coverImg", stock.get("stockHeader").getAsString());
        order.put("businessType", "3");
        order.put("payType", "1");
        order.put("buyNum", num);
        order.put("unitPrice", money.divide(new BigDecimal(num), 2, RoundingMode.HALF_UP));
        order.put("totalPrice", money);
        order.put("realityAmount", money);
        order.put("paidAmount", money);
        order.put("priceInfo", Backend.map("originalPrice", money.toPlainString(), "presentPrice", money.toPlainString()));
        order.put("createDate", now);
        order.put("updateDate", now);
        order.put("orderStatus", "16");
        order.put("showStatus", "1");
        ((List<Map<String, Object>>) user.computeIfAbsent("orders", k -> new ArrayList<>())).add(order);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return Store.oldResp(200, "成功", Backend.map("trade_no", order.get("orderNo"), "create_date", format.format(now),
                "name", name, "code", code, "money", money.toPlainString()), false);
    }
}
