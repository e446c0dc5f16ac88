// Backend replacement (stubs/backend): schedules — the discover feed by type, search, detail,
// collect, follow the owner, share counter, albums, a celebrity's schedules, composing and
// managing one's own schedules, and the object-storage (STS) author the uploads ask for.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Keeps one in-memory map of schedules per store, deep-copied from the seed items at registration
 * and kept in ALL so other route classes can read it. Listing routes filter the published, shown
 * schedules (state "3", showType "1") and cut them into pages with page. Each schedule becomes the
 * app's bean, with its owner looked up first among the seed owners and then among the store's
 * users. Collections and follows are integer sets inside the user's map, which set creates on
 * first use. Composing either copies the first seed item under a new id counting up from 1000 or
 * overwrites the caller's own schedule, and publishes it at once. Deleting only marks state "9",
 * which detail, goods and the release list then hide.
 */
final class ScheduleRoutes {

    private static final Gson GSON = new Gson();

    /** The routes of each backend: ProfileRoutes lists the collected schedules through them. */
    static final Map<Store, ScheduleRoutes> ALL = new java.util.WeakHashMap<>();

    private final Store s;
    private final JsonObject seed;
    /** Schedules by id: the seeded ones and those users compose. */
    final Map<Integer, JsonObject> schedules = new LinkedHashMap<>();
    private int nextId = 1000;

    private ScheduleRoutes(Store s) {
        this.s = s;
        this.seed = s.seed.getAsJsonObject("schedules");
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            schedules.put(item.get("id").getAsInt(), item);
        }
    }

    static void register(Backend b) {
        ScheduleRoutes r = new ScheduleRoutes(b.store);
        ALL.put(b.store, r);
        Store s = b.store;

        // 对象存储临时授权（上传图片、视频前取）
        b.on("/system/alisdk/v200/video/getAssumeRole", q -> Store.ok(Backend.map(
                "requestId", "local-" + System.nanoTime(),
                "credentials", Backend.map("accessKeyId", "STS.local", "accessKeySecret", "local",
                        "securityToken", "local", "expiration", "2099-01-01T00:00:00Z"))));

        // 发现：兴趣类型、按类型的行程列表、搜索
        b.on("/dev/sks/you/like/v203/get/type", q -> Store.ok(page(seed(r, "types"), q)));
        b.on("/dev/sks/scheduleInfoNew/v203/byType", q -> {
            int typeId = q.integer("typeId", 0);
            return Store.ok(page(r.published(q, x -> x.get("typeId").getAsInt() == typeId), q));
        });
        b.on("/dev/sks/scheduleInfoNew/v202/querySearchSchedule", q -> {
            String word = q.str("searchName") == null ? "" : q.str("searchName").trim();
            return Store.ok(page(r.published(q, x -> !word.isEmpty() && (x.get("title").getAsString().contains(word)
                    || r.owner(x).get("nickName").getAsString().contains(word))), q));
        });

        // 行程详情、分享计数
        b.on("/dev/sks/scheduleInfoNew/v200/info", q -> {
            JsonObject x = r.schedules.get(q.integer("id", 0));
            return x == null || "9".equals(x.get("scheduleState").getAsString()) ? Store.fail("行程不存在")
                    : Store.ok(r.bean(x, s.user(q), true));
        });
        b.on("/dev/sks/scheduleInfoNew/v200/setShare", q -> {
            JsonObject x = r.schedules.get(q.integer("id", 0));
            if (x == null) {
                return Store.fail("行程不存在");
            }
            x.addProperty("shareCounter", x.get("shareCounter").getAsInt() + 1);
            return Store.ok(x.get("shareCounter").getAsInt());
        });

        // 收藏行程
        b.on("/password/sks/v201/user/collection/schedule", q -> r.collect(q, true));
        b.on("/password/sks/v201/user/collection/cancel", q -> r.collect(q, false));

        // 关注行程发布者
        b.on("/password/user/follow/v200/user", q -> r.follow(q, true));
        b.on("/password/user/follow/v200/cancel", q -> r.follow(q, false));
        b.on("/password/user/follow/v200/queryUser", q -> {
            Map<String, Object> user = s.user(q);
            return user == null ? Store.loggedOut()
                    : Store.ok(Backend.map("isFollow", set(user, "follows").contains(q.integer("userCode", 0))));
        });

        // 专辑
        b.on("/dev/sks/album/v203/queryAlbumAndScheduleList", q -> Store.ok(page(seed(r, "albums"), q)));
        b.on("/dev/sks/album/v203/queryAlbumAndSchedule", q -> {
            for (JsonElement e : r.seed.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("id").getAsInt() == q.integer("albumId", 0)) {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement id : album.getAsJsonArray("scheduleIds")) {
                        list.add(r.bean(r.schedules.get(id.getAsInt()), s.user(q), false));
                    }
                    return Store.ok(Backend.map("albumColor", album.get("albumColor").getAsString(),
                            "coverTop", album.get("coverTop").getAsString(), "scheduleList", list));
                }
            }
            return Store.fail("专辑不存在");
        });

        // 艺人的行程：rangeType 1 今天 2 本周 3 本月 4 全部（从现在起）；此接口的状态 3 为关闭、4 为过期，上架的行程答 2
        b.on("/dev/schedule/getStarSchedule", q -> {
            int starId = q.integer("starId", 0);
            long now = System.currentTimeMillis();
            long[] days = {0, 1, 7, 30};
            int range = q.integer("rangeType", 4);
            List<Object> list = new ArrayList<>();
            for (JsonObject x : r.schedules.values()) {
                long start = x.get("startDate").getAsLong();
                if (x.get("starId").getAsInt() == starId && "3".equals(x.get("scheduleState").getAsString())
                        && (range < 1 || range > 3 || start >= now && start < now + days[range] * 86400000L)) {
                    list.add(Backend.map("id", x.get("id").getAsInt(), "starId", starId,
                            "starName", r.owner(x).get("nickName").getAsString(), "title", x.get("title").getAsString(),
                            "unitPrice", x.getAsJsonObject("priceInfo").get("presentPrice").getAsDouble(),
                            "prepayRate", x.get("prepayRate").getAsInt(), "startDate", start,
                            "scheduleState", "2", "isPurchase", 0,
                            "payNumber", x.get("payNumber").getAsInt(), "totalNumber", x.get("totalNumber").getAsInt()));
                }
            }
            return Store.ok(page(list, q));
        });

        // 用户的行程（主页）
        b.on("/order/sks/schedule/manage/v200/list", q -> {
            int userCode = q.integer("userCode", 0);
            return Store.ok(page(r.published(q, x -> x.get("ownerCode").getAsInt() == userCode), q));
        });

        // 发布、修改、管理自己的行程
        b.on("/order/sks/schedule/v200/add", q -> r.compose(q, null));
        b.on("/order/sks/schedule/v200/update", q -> r.compose(q, r.schedules.get(q.integer("id", 0))));
        b.on("/order/sks/schedule/manage/v200/release/list", q -> {
            Map<String, Object> user = s.user(q);
            if (user == null) {
                return Store.loggedOut();
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject x : r.schedules.values()) {
                if (x.get("ownerCode").getAsInt() == (Integer) user.get("userCode")
                        && !"9".equals(x.get("scheduleState").getAsString())) {
                    JsonObject row = GSON.toJsonTree(r.bean(x, user, false)).getAsJsonObject();
                    row.addProperty("showType", x.get("showType").getAsString());
                    row.addProperty("nickName", (String) user.get("nickName"));
                    row.addProperty("createDate", x.has("createDate") ? x.get("createDate").getAsLong() : 0L);
                    // 预约：已支付的金额与人数，有待确认的预约时 preStatus 为 "1"
                    BigDecimal[] amount = {BigDecimal.ZERO};
                    int[] paid = {0};
                    String[] preStatus = {"0"};
                    OrderRoutes.bookings(s, x.get("id").getAsInt(), (buyer, order) -> {
                        amount[0] = amount[0].add((BigDecimal) order.get("paidAmount"));
                        paid[0]++;
                        if ("5".equals(order.get("orderStatus"))) {
                            preStatus[0] = "1";
                        }
                    });
                    row.addProperty("totalAmount", amount[0]);
                    row.addProperty("payNumber", paid[0]);
                    row.addProperty("preStatus", preStatus[0]);
                    list.add(row);
                }
            }
            return Store.ok(page(list, q));
        });
        b.on("/order/sks/schedule/v200/switch", q -> r.mine(q, x -> x.addProperty("showType", q.str("showType"))));
        b.on("/order/sks/schedule/v200/delete", q -> r.mine(q, x -> x.addProperty("scheduleState", "9")));
    }

    private static List<Object> seed(ScheduleRoutes r, String key) {
        List<Object> list = new ArrayList<>();
        r.seed.getAsJsonArray(key).forEach(list::add);
        return list;
    }

    /** The visible schedules (published, shown) that match, as the app's beans. */
    private List<Object> published(Backend.Request q, Predicate<JsonObject> filter) {
        Map<String, Object> user = s.user(q);
        List<Object> list = new ArrayList<>();
        for (JsonObject x : schedules.values()) {
            if ("3".equals(x.get("scheduleState").getAsString()) && "1".equals(x.get("showType").getAsString())
                    && filter.test(x)) {
                list.add(bean(x, user, false));
            }
        }
        return list;
    }

    /** One page of the list in BaseListDataBean form (pages from 1). */
    static Map<String, Object> page(List<Object> all, Backend.Request q) {
        int pageNum = Math.max(1, q.integer("pageNum", 1));
        int pageSize = q.integer("pageSize", 20);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return Backend.map("total", all.size(), "page", pageNum, "pageSize", pageSize,
                "rows", new ArrayList<>(all.subList(from, to)));
    }

    /**
     * The schedule as goods of type 1 (ProductInfoResp.DataBean), the item its row in a celebrity's
     * schedules stands for (the same state: published answers 2, otherwise 3 closed), or null.
     */
    Map<String, Object> goods(int id) {
        JsonObject x = schedules.get(id);
        if (x == null || "9".equals(x.get("scheduleState").getAsString())) {
            return null;
        }
        long start = x.get("startDate").getAsLong();
        List<Object> banners = new ArrayList<>();
        for (JsonElement p : x.has("picture") ? x.getAsJsonArray("picture") : new JsonArray()) {
            banners.add(Backend.map("bannerUrl", p.getAsJsonObject().get("imgUrl"), "bannerType", 1, "videoImg", ""));
        }
        return Backend.map("id", id, "goodsType", "1", "scheduleId", id, "goodsName", x.get("title").getAsString(),
                "goodsPrice", x.getAsJsonObject("priceInfo").get("presentPrice").getAsDouble(),
                "goodsContent", x.get("scheduleDetail").getAsString(), "goodsCover", x.get("scheduleImg").getAsString(),
                "goodsAddr", x.get("addressDetails").getAsString(),
                "starId", x.get("starId").getAsInt(), "starName", owner(x).get("nickName").getAsString(),
                "prepayRate", x.get("prepayRate").getAsInt(), "isPurchase", 0,
                "scheduleState", "3".equals(x.get("scheduleState").getAsString()) ? "2" : "3",
                "payNumber", x.get("payNumber").getAsInt(), "totalNumber", x.get("totalNumber").getAsInt(),
                "releaseDate", start, "effectDate", start + x.get("timeSpan").getAsLong() * 60000L,
                "goodsBannerResponseVo", banners);
    }

    JsonObject owner(JsonObject x) {
        int code = x.get("ownerCode").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("owners")) {
            if (e.getAsJsonObject().get("userCode").getAsInt() == code) {
                return e.getAsJsonObject();
            }
        }
        Map<String, Object> user = s.users.get(code);
        JsonObject o = new JsonObject();
        o.addProperty("userCode", code);
        o.addProperty("nickName", user == null ? "" : String.valueOf(user.get("nickName")));
        o.addProperty("headerUrl", user == null || user.get("headerUrl") == null ? "" : String.valueOf(user.get("headerUrl")));
        return o;
    }

    /** The schedule as ScheduleListResp2.ScheduleBean (or ScheduleDetailResp2.DataBean). */
    JsonObject bean(JsonObject x, Map<String, Object> user, boolean detail) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "title", "cityName", "addressDetails", "scheduleDetail", "scheduleImg",
                "scheduleIcon", "scheduleVideo", "video", "pricingType", "timeType", "timeSpan", "totalNumber", "payNumber",
                "prepayRate", "scheduleState", "scheduleType", "reviewStatus", "isShare", "businessType", "startDate",
                "endDate", "collectionNum", "shareCounter", "starId", "priceInfo"}) {
            if (x.has(k)) {
                b.add(k, x.get(k));
            }
        }
        b.add("userInfo", owner(x));
        b.addProperty("isUserCollection", user != null && set(user, "collections").contains(x.get("id").getAsInt()) ? 1 : 0);
        JsonArray tags = new JsonArray();
        for (JsonElement t : x.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagsName", t.getAsString());
            tags.add(tag);
        }
        b.add("userTagsResponseVo", tags);
        if (detail) {
            b.add("latitude", x.get("latitude"));
            b.add("longitude", x.get("longitude"));
            b.add("picture", x.has("picture") ? x.get("picture") : new JsonArray());
        }
        return b;
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> set(Map<String, Object> user, String key) {
        return (Set<Integer>) user.computeIfAbsent(key, k -> new LinkedHashSet<Integer>());
    }

    private Object collect(Backend.Request q, boolean on) {
        Map<String, Object> user = s.user(q);
        if (user == null) {
            return Store.loggedOut();
        }
        JsonObject x = schedules.get(q.integer("scheduleId", 0));
        if (x == null) {
            return Store.fail("行程不存在");
        }
        Set<Integer> collections = set(user, "collections");
        if (on ? collections.add(x.get("id").getAsInt()) : collections.remove(x.get("id").getAsInt())) {
            x.addProperty("collectionNum", x.get("collectionNum").getAsInt() + (on ? 1 : -1));
        } else if (on) {
            return Store.resp("20567", "已收藏", Backend.map("num", x.get("collectionNum").getAsInt()));
        }
        return Store.ok(Backend.map("num", x.get("collectionNum").getAsInt()));
    }

    private Object follow(Backend.Request q, boolean on) {
        Map<String, Object> user = s.user(q);
        if (user == null) {
            return Store.loggedOut();
        }
        Collection<Integer> follows = set(user, "follows");
        if (on) {
            follows.add(q.integer("userCode", 0));
        } else {
            follows.remove(q.integer("userCode", 0));
        }
        return Store.ok(null);
    }

    /** A change to one of the user's own schedules. */
    private Object mine(Backend.Request q, Consumer<JsonObject> change) {
        Map<String, Object> user = s.user(q);
        if (user == null) {
            return Store.loggedOut();
        }
        JsonObject x = schedules.get(q.integer("scheduleId", 0));
        if (x == null || x.get("ownerCode").getAsInt() != (Integer) user.get("userCode")) {
            return Store.fail("行程不存在");
        }
        change.accept(x);
        return Store.ok(null);
    }

    /**
     * The id of the seed's discover type of that name (the compose request's typeName); the first
     * type when it names none (the compose screen sends its time type's label there).
     */
    private int typeId(String typeName) {
        for (JsonElement e : seed.getAsJsonArray("types")) {
            if (e.getAsJsonObject().get("typeName").getAsString().equals(typeName)) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return seed.getAsJsonArray("types").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The start the compose request sends ("yyyy-MM-dd HH:mm:ss", or milliseconds), 0 for none. */
    private static long startDate(String value) {
        if (value == null || value.matches("\\d+")) {
            return value == null ? 0L : Long.parseLong(value);
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
        } catch (java.text.ParseException e) {
            return 0L;
        }
    }

    /** Publishes a new schedule (old == null) or changes the user's own one (ComposeScheduleReq). */
    private Object compose(Backend.Request q, JsonObject old) {
        Map<String, Object> user = s.user(q);
        if (user == null) {
            return Store.loggedOut();
        }
        String title = q.str("title");
        if (title == null || title.trim().isEmpty()) {
            return Store.fail("请填写行程标题");
        }
        if (q.str("unitPrice") == null) {
            return Store.fail("请设置价格");
        }
        JsonObject x;
        if (old == null) {
            x = seed.getAsJsonArray("items").get(0).getAsJsonObject().deepCopy();
            x.addProperty("id", nextId++);
            x.addProperty("ownerCode", (Integer) user.get("userCode"));
            x.addProperty("collectionNum", 0);
            x.addProperty("shareCounter", 0);
            x.addProperty("payNumber", 0);
            x.addProperty("starId", 0);
            x.add("tags", new JsonArray());
            x.addProperty("createDate", System.currentTimeMillis());
        } else if (old.get("ownerCode").getAsInt() != (Integer) user.get("userCode")) {
            return Store.fail("行程不存在");
        } else {
            x = old;
        }
        x.addProperty("title", title);
        x.addProperty("typeId", typeId(q.str("typeName")));
        for (String k : new String[]{"cityName", "addressDetails", "scheduleDetail", "scheduleImg", "scheduleIcon",
                "pricingType", "timeType", "scheduleType"}) {
            x.addProperty(k, q.str(k) == null ? "" : q.str(k));
        }
        x.add("latitude", q.params.get("latitude"));
        x.add("longitude", q.params.get("longitude"));
        x.addProperty("timeSpan", q.integer("timeSpan", 0));
        x.addProperty("totalNumber", q.integer("totalNumber", -1));
        x.addProperty("startDate", startDate(q.str("startDate")));
        JsonObject price = new JsonObject();
        price.addProperty("originalPrice", q.str("unitPrice"));
        price.addProperty("presentPrice", q.str("unitPrice"));
        x.add("priceInfo", price);
        JsonArray pictures = new JsonArray();
        JsonElement vos = q.params.get("pictureVos");
        if (vos != null && vos.isJsonArray()) {
            for (JsonElement p : vos.getAsJsonArray()) {
                JsonObject pic = new JsonObject();
                pic.add("imgUrl", p.getAsJsonObject().get("imgUrl"));
                pic.add("iconUrl", p.getAsJsonObject().get("iconUrl"));
                pictures.add(pic);
                // the app marks its cover among the pictures and names no scheduleImg / scheduleIcon
                JsonElement cover = p.getAsJsonObject().get("isCover");
                if (cover != null && "1".equals(cover.getAsString())) {
                    if (q.str("scheduleImg") == null && pic.get("imgUrl").isJsonPrimitive()) {
                        x.add("scheduleImg", pic.get("imgUrl"));
                    }
                    if (q.str("scheduleIcon") == null && pic.get("iconUrl").isJsonPrimitive()) {
                        x.add("scheduleIcon", pic.get("iconUrl"));
                    }
                }
            }
        }
        x.add("picture", pictures);
        JsonArray videos = new JsonArray();
        JsonElement videoVos = q.params.get("videoVos");
        if (videoVos != null && videoVos.isJsonArray()) {
            for (JsonElement v : videoVos.getAsJsonArray()) {
                JsonObject video = new JsonObject();
                for (String k : new String[]{"title", "videoUrl", "coverUrl", "iconUrl", "videoSize", "videoTimeLength"}) {
                    video.add(k, v.getAsJsonObject().get(k));
                }
                videos.add(video);
            }
        }
        x.add("video", videos);
        JsonElement tagVos = q.params.get("tagsVos");
        if (tagVos != null && tagVos.isJsonArray()) {
            JsonArray tags = new JsonArray();
            tagVos.getAsJsonArray().forEach(t -> tags.add(t.getAsJsonObject().get("tagName")));
            x.add("tags", tags);
        }
        // 新发布的行程直接上架（本机无审核）
        x.addProperty("scheduleState", "3");
        x.addProperty("showType", "1");
        x.addProperty("isShare", "1");
        schedules.put(x.get("id").getAsInt(), x);
        return Store.ok(bean(x, user, true));
    }
}
