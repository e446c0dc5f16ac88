// Backend replacement (stubs/backend): the home area's endpoints. News (list, read, like, share),
// the mall's products (list, search, detail, recommendations, share; the detail of goods of type 1
// is a schedule, from ScheduleRoutes) and buying a product with tokens.
//
// State: the news and products of seed.json "home", copied per backend (read, like and share
// counts change); the likes of each news item by user code. Buying debits the user's "wallet"
// through WalletRoutes.debit (token 666, TCT), after AccountRoutes.payPasswordMatches, and adds
// the order to the user map's "productOrders" list (orderNo, goodsId, goodsName, number, price).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeRoutes {

    private static final Gson GSON = new Gson();
    /** The token products are paid with (TCT). */
    private static final int TCT = 666;

    private final Store s;
    private final List<Map<String, Object>> news;
    private final List<Map<String, Object>> products;
    /** User codes that liked each news item. */
    private final Map<Integer, Set<Integer>> thumbs = new HashMap<>();
    private int nextOrderNo = 1;

    private HomeRoutes(Store s) {
        this.s = s;
        JsonObject home = s.seed.getAsJsonObject("home");
        news = copy(home.get("news"));
        products = copy(home.get("products"));
    }

    static void register(Backend b) {
        HomeRoutes h = new HomeRoutes(b.store);

        // 资讯：列表、阅读、点赞、取消点赞、是否点赞、点赞数、转发
        b.on("/dev/sks/news/v203/list", r -> {
            int type = r.integer("newsInfoType", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> item : h.news) {
                if (type == 0 || type == number(item, "newsInfoType")) {
                    rows.add(item);
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 15)));
        });
        b.on("/dev/news/read", r -> h.count(h.news, r.integer("newsId", 0), "readCount"));
        b.on("/dev/news/forward", r -> h.count(h.news, r.integer("newsId", 0), "forwardCount"));
        b.on("/dev/news/thumb/count", r -> Store.ok(Backend.map("newsThumbIsCount",
                h.likes(r.integer("newsId", 0)).size())));
        b.on("/dev/news/isThumb", r -> {
            Map<String, Object> user = h.s.user(r);
            return user == null ? Store.loggedOut() : Store.ok(Backend.map("is",
                    h.likes(r.integer("newsId", 0)).contains(user.get("userCode")) ? 1 : 0));
        });
        b.on("/dev/news/thumb", r -> h.thumb(r, true));
        b.on("/dev/news/thumb/cancel", r -> h.thumb(r, false));

        // 商城：商品列表、搜索、详情、推荐、转发
        b.on("/dev/goodsTime/list", r -> {
            String recommend = r.str("isRecommend");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> item : h.products) {
                if (recommend == null || recommend.equals(String.valueOf(number(item, "isRecommend")))) {
                    rows.add(item);
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
        });
        b.on("/dev/goodsTime/search", r -> {
            String name = r.str("goodsName") == null ? "" : r.str("goodsName");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> item : h.products) {
                if (String.valueOf(item.get("goodsName")).contains(name)) {
                    rows.add(item);
                }
            }
            return Store.ok(page(rows, r.integer("pageNum", 1), r.integer("pageSize", 10)));
        });
        // 商品按类型与 id 查：类型 1 为行程（与艺人行程列表的行是同一件），其余为商城商品
        b.on("/dev/goodsTime/goodsInfo", r -> {
            Map<String, Object> item = "1".equals(r.str("goodsType"))
                    ? ScheduleRoutes.ALL.get(b.store).goods(r.integer("goodsId", 0))
                    : find(h.products, r.integer("goodsId", 0));
            return item == null ? Store.fail("商品不存在") : Store.ok(item);
        });
        b.on("/dev/goodsTime/getRecommend", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> item : h.products) {
                if (number(item, "isRecommend") == 1) {
                    rows.add(item);
                }
            }
            return Store.ok(rows);
        });
        b.on("/dev/goodsTime/forward", r -> h.count(h.products, r.integer("goodsId", 0), "forwardCount"));

        // 代币购买商品：校验支付密码，扣除 TCT，记下订单
        b.on("/pay/token/pay/new", h::payToken);

        // 视频列表（旧版接口）：seed.json "home" 的 videos 按页返回，没有更多时 12000
        b.on("/video/list", h::videoList);
    }

    private Object videoList(Backend.Request r) {
        JsonElement json = s.seed.getAsJsonObject("home").get("videos");
        List<Map<String, Object>> videos = json == null ? new ArrayList<>() : copy(json);
        int pageSize = Math.max(r.integer("pageSize", 10), 1);
        int from = (Math.max(r.integer("pageNum", 1), 1) - 1) * pageSize;
        if (from >= videos.size()) {
            return Store.oldResp(12000, "暂无更多数据", new ArrayList<>(), true);
        }
        int to = Math.min(from + pageSize, videos.size());
        return Store.oldResp(200, "成功", new ArrayList<>(videos.subList(from, to)), to >= videos.size());
    }

    private Object payToken(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        if (!AccountRoutes.payPasswordMatches(s, user, r.str("secretKey"), r.str("paymentCode"))) {
            return Store.fail("支付密码错误");
        }
        JsonArray list = r.params.has("list") && r.params.get("list").isJsonArray()
                ? r.params.getAsJsonArray("list") : new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> orders = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject buy = e.getAsJsonObject();
            Map<String, Object> item = find(products, buy.get("goodsId").getAsInt());
            int number = buy.has("number") ? buy.get("number").getAsInt() : 1;
            if (item == null || number <= 0) {
                return Store.fail("商品不存在");
            }
            BigDecimal price = new BigDecimal(String.valueOf(item.get("goodsPrice"))).multiply(new BigDecimal(number));
            total = total.add(price);
            orders.add(Backend.map("orderNo", "P" + (nextOrderNo++), "goodsId", item.get("id"),
                    "goodsName", item.get("goodsName"), "number", number, "price", price));
        }
        if (orders.isEmpty()) {
            return Store.fail("商品不存在");
        }
        int tokenId = r.integer("currencyId", TCT);
        if (!WalletRoutes.debit(user, tokenId, total, "购买商品")) {
            return Store.fail("余额不足");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> mine = (List<Map<String, Object>>) user.computeIfAbsent("productOrders", k -> new ArrayList<>());
        mine.addAll(orders);
        return Store.ok(orders.get(0).get("orderNo"));
    }

    private Object thumb(Backend.Request r, boolean on) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        Map<String, Object> item = find(news, r.integer("newsId", 0));
        if (item == null) {
            return Store.fail("资讯不存在");
        }
        Set<Integer> users = likes(r.integer("newsId", 0));
        if (on) {
            users.add((Integer) user.get("userCode"));
        } else {
            users.remove(user.get("userCode"));
        }
        item.put("thumbCount", users.size());
        return Store.ok("");
    }

    private Set<Integer> likes(int newsId) {
        return thumbs.computeIfAbsent(newsId, k -> new LinkedHashSet<>());
    }

    /** Adds one to the item's counter. */
    private Object count(List<Map<String, Object>> items, int id, String counter) {
        Map<String, Object> item = find(items, id);
        if (item == null) {
            return Store.fail("内容不存在");
        }
        item.put(counter, number(item, counter) + 1);
        return Store.ok("");
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, int id) {
        for (Map<String, Object> item : items) {
            if (number(item, "id") == id) {
                return item;
            }
        }
        return null;
    }

    private static int number(Map<String, Object> item, String key) {
        Object value = item.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static List<Map<String, Object>> copy(JsonElement json) {
        List<Map<String, Object>> list = GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static Map<String, Object> page(List<Object> rows, int page, int pageSize) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        return Backend.map("total", rows.size(), "page", page, "pageSize", pageSize,
                "rows", new ArrayList<>(rows.subList(from, to)));
    }
}
