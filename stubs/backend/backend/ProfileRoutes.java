// Backend replacement (stubs/backend): the profile and social endpoints. The mine tab's counts and
// role, a user's homepage, editing the profile and the avatar, photo and video albums, the user's
// own tags, following users, collected schedules, the income leaderboard, and the object storage
// (Aliyun OSS) that albums upload to.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ProfileRoutes {

    private static final Map<Store, ProfileRoutes> ALL = new WeakHashMap<>();

    private final Store s;
    /** Objects put into the object storage, by their path (/bucket/key). */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** The seed's schedule owners, as users whose homepage can be shown. */
    private final Map<Integer, Map<String, Object>> owners = new LinkedHashMap<>();
    private int nextId = 1000;

    private ProfileRoutes(Store s) {
        this.s = s;
    }

    /** The profile state of a running backend replacement. */
    public static ProfileRoutes of(Backend b) {
        return ALL.get(b.store);
    }

    static void register(Backend b) {
        ProfileRoutes p = new ProfileRoutes(b.store);
        ALL.put(b.store, p);
        Store s = b.store;

        // 对象存储（OSS，路径式 /bucket/key）：上传的相册图片
        b.onOther(r -> p.oss(r.method, r.path, r.raw));

        // 我的：收藏数、关注数、角色
        b.on("/password/sks/v201/user/collection/num", p.my(u -> Store.ok(Backend.map("num", ScheduleRoutes.set(u, "collections").size()))));
        b.on("/password/user/follow/v200/num", p.my(u -> Store.ok(Backend.map(
                "followNum", ScheduleRoutes.set(u, "follows").size(), "passiveFollowNum", p.followers(u)))));
        b.on("/password/userInfo/v207/getRoleType", p.my(u -> Store.ok(Backend.map(
                "isDb", u.getOrDefault("isDb", "0"), "resellerLevel", u.getOrDefault("resellerLevel", "0")))));

        // 用户主页、修改资料、头像
        b.on("/password/user/detail/v200/getInfo", r -> {
            Map<String, Object> u = p.anyUser(r.integer("userCode", -1));
            return u == null ? Store.fail("用户不存在") : Store.ok(p.homepage(u));
        });
        b.on("/password/user/detail/v200/edit", r -> {
            Map<String, Object> u = s.user(r);
            if (u == null) {
                return Store.loggedOut();
            }
            for (String field : new String[]{"nickName", "sex", "occupation", "sayMood", "introduction"}) {
                String value = r.str(field);
                if (value != null) {
                    if (value.trim().isEmpty()) {
                        return Store.fail("内容不能为空");
                    }
                    u.put(field, value);
                }
            }
            return Store.ok(s.info(u, r.str("session")));
        });
        b.on("/password/sks/usermanagev200/updateheaderphoto", r -> {
            Matcher session = Pattern.compile("name=\"session\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                    .matcher(new String(r.raw, StandardCharsets.ISO_8859_1));
            if (session.find()) {
                r.params.addProperty("session", session.group(1));
            }
            Map<String, Object> u = s.user(r);
            if (u == null) {
                return Store.loggedOut();
            }
            String form = new String(r.raw, StandardCharsets.ISO_8859_1);
            int start = form.indexOf("\r\n\r\n", Math.max(0, form.indexOf("filename="))) + 4;
            int end = form.lastIndexOf("\r\n--");
            byte[] file = form.contains("filename=") && end >= start ? Arrays.copyOfRange(r.raw, start, end) : r.raw;
            String url = p.put("/header/" + u.get("userCode") + "/" + p.nextId++ + ".jpg", file);
            u.put("headerUrl", url);
            return Store.ok(Backend.map("headerUrl", url));
        });

        // 相册、视频
        b.on("/password/user/album/v200/list", r -> p.page(r, p.list(p.anyUser(r.integer("userCode", -1)), "pictures")));
        b.on("/password/user/album/v200/add", p.my((u, r) -> p.add(u, "pictures", r)));
        b.on("/password/user/album/v200/remove", p.my((u, r) -> p.remove(u, "pictures", r)));
        b.on("/password/user/video/v200/list", r -> p.page(r, p.list(p.anyUser(r.integer("userCode", -1)), "videos")));
        b.on("/password/user/video/v200/add", p.my((u, r) -> p.add(u, "videos", r)));
        b.on("/password/user/video/v200/remove", p.my((u, r) -> p.remove(u, "videos", r)));

        // 标签：系统标签（seed 的 tags）、用户标签
        b.on("/password/user/tags/v200/sys/list", p.my(u -> Store.ok(p.sysTags())));
        b.on("/password/user/tags/v200/list", r -> {
            Map<String, Object> u = r.str("session") == null ? p.anyUser(r.integer("userCode", -1)) : s.user(r);
            return u == null ? Store.fail("用户不存在") : Store.ok(p.list(u, "userTags"));
        });
        b.on("/password/user/tags/v200/add", p.my((u, r) -> {
            for (JsonElement e : r.params.getAsJsonArray("list")) {
                String name = e.getAsJsonObject().get("tagName").getAsString().trim();
                if (name.isEmpty()) {
                    return Store.fail("标签不能为空");
                }
                if (p.list(u, "userTags").stream().noneMatch(t -> name.equals(t.get("tagName")))) {
                    // 系统标签沿用它的 id，自定义标签新给一个
                    Object id = null;
                    for (Object tag : p.sysTags()) {
                        if (name.equals(((JsonObject) tag).get("tagName").getAsString())) {
                            id = ((JsonObject) tag).get("id").getAsInt();
                        }
                    }
                    p.list(u, "userTags").add(Backend.map("id", id == null ? p.nextId++ : id, "tagName", name, "fromUser", id == null));
                }
            }
            return Store.ok(null);
        }));
        b.on("/password/user/tags/v200/remove", p.my((u, r) -> p.remove(u, "userTags", r)));

        // 关注（关注的用户码在用户的 follows 里，与 ScheduleRoutes 共用；在它之后登记，替它答关注）
        b.on("/password/user/follow/v200/user", p.my((u, r) -> {
            int code = r.integer("userCode", -1);
            if (code == (Integer) u.get("userCode")) {
                return Store.fail("不能关注自己");
            }
            return ScheduleRoutes.set(u, "follows").add(code) ? Store.ok(null) : Store.resp("993", "已关注", null);
        }));
        b.on("/password/user/follow/v200/cancel", p.my((u, r) ->
                ScheduleRoutes.set(u, "follows").remove(r.integer("userCode", -1)) ? Store.ok(null) : Store.fail("未关注该用户")));
        b.on("/password/user/follow/v200/queryUser", p.my((u, r) -> Store.ok(Backend.map("isFollow", p.follows(u, r.integer("userCode", -1))))));
        b.on("/password/user/follow/v200/list", p.my((u, r) -> {
            List<Object> rows = new ArrayList<>();
            for (int code : ScheduleRoutes.set(u, "follows")) {
                Map<String, Object> row = new LinkedHashMap<>(p.card(code));
                row.put("isFollow", "1");
                rows.add(0, row);
            }
            return p.page(r, rows);
        }));

        // 我的邀请：注册时填写了该用户邀请码的好友
        b.on("/password/user/invitation/v200/list", p.my((u, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> other : s.users.values()) {
                if (String.valueOf(u.get("userCode")).equals(other.get("inviteUserCode"))) {
                    rows.add(0, p.card((Integer) other.get("userCode")));
                }
            }
            return p.page(r, rows);
        }));

        // 收藏的行程（收藏、取消收藏在 ScheduleRoutes；行程码在用户的 collections 里）
        b.on("/password/sks/v201/user/collection/list", p.my((u, r) -> {
            ScheduleRoutes schedules = ScheduleRoutes.ALL.get(s);
            List<Object> rows = new ArrayList<>();
            for (int id : ScheduleRoutes.set(u, "collections")) {
                JsonObject x = schedules.schedules.get(id);
                if (x != null) {
                    rows.add(0, schedules.bean(x, u, false));
                }
            }
            return p.page(r, rows);
        }));

        // 我关注的名人与其新闻（旧版接口）：关注的名人即自选的名人股票（StockRoutes 的 selfStocks），新闻取 seed 的 home.news 中这些名人的
        b.on("/password/follow/star/list", r -> p.followed(r, (u, stocks) -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject stock : stocks) {
                JsonObject star = stock.getAsJsonObject("star");
                rows.add(Backend.map("key", String.valueOf(stock.get("starId").getAsInt()), "starName", stock.get("stockName").getAsString(),
                        "starHeader", stock.get("stockHeader").getAsString(), "starField", star.get("vocation").getAsString(),
                        "userUrl", star.get("staticUrl").getAsString(), "birthday", star.get("birthday").getAsString(),
                        "starSelling", String.valueOf(stock.get("stockNew").getAsDouble())));
            }
            return rows;
        }));
        b.on("/password/follow/news/list", r -> p.followed(r, (u, stocks) -> {
            List<Integer> starIds = new ArrayList<>();
            for (JsonObject stock : stocks) {
                starIds.add(stock.get("starId").getAsInt());
            }
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonObject("home").getAsJsonArray("news")) {
                JsonObject news = e.getAsJsonObject();
                if (starIds.contains(news.get("starId").getAsInt())) {
                    rows.add(Backend.map("key", String.valueOf(news.get("id").getAsInt()), "title", news.get("title").getAsString(),
                            "cover", news.get("cover").getAsString(), "staticUrl", news.get("staticUrl").getAsString()));
                }
            }
            return rows;
        }));

        // 收益排行（用户的 totalIncome）
        b.on("/dev/sks/ranking/income/v206/list", r -> {
            Map<String, Object> me = s.user(r);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : p.ranked()) {
                rows.add(Backend.map("userCode", u.get("userCode"), "nickName", u.get("nickName"), "headerUrl", u.get("headerUrl"),
                        "totalIncome", u.get("totalIncome"), "passiveFollowNum", p.followers(u),
                        "followStatus", me != null && p.follows(me, (Integer) u.get("userCode")) ? 1 : 0));
            }
            return p.page(r, rows);
        });
        b.on("/dev/sks/ranking/income/v206/queryByUserRanking", p.my(u -> {
            int ranking = p.ranked().indexOf(u) + 1;
            return Store.ok(Backend.map("userCode", u.get("userCode"), "nickName", u.get("nickName"), "headerUrl", u.get("headerUrl"),
                    "totalIncome", u.getOrDefault("totalIncome", 0), "passiveFollowNum", p.followers(u), "ranking", ranking));
        }));
    }

    /** A handler for a logged-in user: an unknown session gets the logged-out answer. */
    private java.util.function.Function<Backend.Request, Object> my(java.util.function.BiFunction<Map<String, Object>, Backend.Request, Object> f) {
        return r -> {
            Map<String, Object> u = s.user(r);
            return u == null ? Store.loggedOut() : f.apply(u, r);
        };
    }

    private java.util.function.Function<Backend.Request, Object> my(java.util.function.Function<Map<String, Object>, Object> f) {
        return my((u, r) -> f.apply(u));
    }

    /** The user's list under the key, created on first use. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(Map<String, Object> u, String key) {
        if (u == null) {
            return new ArrayList<>();
        }
        return (List<Map<String, Object>>) u.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    private boolean follows(Map<String, Object> u, int userCode) {
        return ScheduleRoutes.set(u, "follows").contains(userCode);
    }

    /** A user of the store, or a schedule owner of the seed (kept here once asked for), or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> anyUser(int code) {
        Map<String, Object> u = s.users.get(code);
        if (u == null && !owners.containsKey(code)) {
            for (JsonElement e : s.seed.getAsJsonObject("schedules").getAsJsonArray("owners")) {
                if (e.getAsJsonObject().get("userCode").getAsInt() == code) {
                    owners.put(code, new Gson().fromJson(e, LinkedHashMap.class));
                    owners.get(code).put("userCode", code);
                }
            }
        }
        return u != null ? u : owners.get(code);
    }

    /** A user as lists show one. */
    private Map<String, Object> card(int code) {
        Map<String, Object> card = new LinkedHashMap<>();
        Map<String, Object> u = anyUser(code);
        for (String k : new String[]{"nickName", "headerUrl", "sex", "sayMood", "introduction", "isReal", "roleId"}) {
            card.put(k, u == null ? null : u.get(k));
        }
        card.put("userCode", code);
        return card;
    }

    private int followers(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> other : s.users.values()) {
            if (follows(other, (Integer) u.get("userCode"))) {
                n++;
            }
        }
        return n;
    }

    /** One page (pageNum from 1, pageSize) of the items, with total/page/pageSize; past the last page the rows are empty. */
    private Map<String, Object> page(Backend.Request r, List<?> items) {
        int page = Math.max(1, r.integer("pageNum", 1));
        int size = Math.max(1, r.integer("pageSize", 20));
        int from = Math.min(items.size(), (page - 1) * size);
        List<Object> rows = new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
        return Store.ok(Backend.map("total", items.size(), "page", page, "pageSize", size, "rows", rows));
    }

    private Map<String, Object> add(Map<String, Object> u, String key, Backend.Request r) {
        JsonArray list = r.params.getAsJsonArray("list");
        if (list == null || list.size() == 0) {
            return Store.fail("没有要添加的文件");
        }
        for (JsonElement e : list) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", nextId++);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                item.put(f.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsLong() : v.getAsString());
            }
            list(u, key).add(0, item);
        }
        return Store.ok(null);
    }

    private Map<String, Object> remove(Map<String, Object> u, String key, Backend.Request r) {
        JsonArray list = r.params.getAsJsonArray("list");
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : list == null ? new JsonArray() : list) {
            ids.add(e.getAsInt());
        }
        return list(u, key).removeIf(item -> ids.contains(((Number) item.get("id")).intValue())) ? Store.ok(null) : Store.fail("文件不存在");
    }

    private Map<String, Object> homepage(Map<String, Object> u) {
        Map<String, Object> page = new LinkedHashMap<>(u);
        page.remove("password");
        page.remove("payPassword");
        page.keySet().removeIf(k -> u.get(k) instanceof java.util.Collection);
        page.put("pictureSum", list(u, "pictures").size());
        page.put("videoSum", list(u, "videos").size());
        page.put("passiveFollowNum", followers(u));
        int schedules = 0;
        for (JsonObject x : ScheduleRoutes.ALL.get(s).schedules.values()) {
            if (x.get("ownerCode").getAsInt() == ((Number) u.get("userCode")).intValue()
                    && "3".equals(x.get("scheduleState").getAsString()) && "1".equals(x.get("showType").getAsString())) {
                schedules++;
            }
        }
        page.put("scheduleNum", schedules);
        page.put("albumList", new ArrayList<>(list(u, "pictures").subList(0, Math.min(9, list(u, "pictures").size()))));
        page.put("videoList", new ArrayList<>(list(u, "videos").subList(0, Math.min(9, list(u, "videos").size()))));
        page.put("tagList", new ArrayList<>(list(u, "userTags")));
        return page;
    }

    private List<Object> sysTags() {
        List<Object> tags = new ArrayList<>();
        JsonElement seed = s.seed.get("userTags");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) {
                tags.add(e);
            }
        }
        return tags;
    }

    private List<Map<String, Object>> ranked() {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : s.users.values()) {
            if (u.get("totalIncome") != null) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingDouble(u -> -((Number) u.get("totalIncome")).doubleValue()));
        return users;
    }

    /** Keeps the object under the path and answers the URL it is read back from. */
    String put(String path, byte[] data) {
        objects.put(path, data);
        return System.getProperty(Backend.PROPERTY, "") + path;
    }

    private static final Pattern OSS = Pattern.compile("/+[a-z0-9-]+/.+");

    /** Object storage: PUT keeps the object, GET reads it back. */
    Object oss(String method, String path, byte[] body) {
        Matcher m = OSS.matcher(path);
        if (!m.matches()) {
            return null;
        }
        path = path.replaceFirst("^/+", "/");
        // Any PUT is stored, whatever its headers, with no check of the request's signature,
        // unlike Aliyun OSS, which rejects a request whose Authorization signature does not match.
        if ("PUT".equals(method)) {
            objects.put(path, body);
            return new byte[0];
        }
        return objects.get(path);
    }

    /**
     * A page (pageNum from 1, 10 rows) of the rows made from the stocks the user follows (its selfStocks), in the old
     * envelope: past the last row statusCode 204 with dataNomore; an unknown session the old logged-out answer.
     */
    private Object followed(Backend.Request r, java.util.function.BiFunction<Map<String, Object>, List<JsonObject>, List<Object>> rows) {
        Map<String, Object> u = s.user(r);
        if (u == null) {
            return Store.oldResp(20201, "登录已过期", null, false);
        }
        List<JsonObject> stocks = new ArrayList<>();
        Object self = u.get("selfStocks");
        for (JsonElement e : s.seed.getAsJsonObject("stock").getAsJsonArray("stocks")) {
            if (self instanceof List && ((List<?>) self).contains(e.getAsJsonObject().get("id").getAsInt())) {
                stocks.add(e.getAsJsonObject());
            }
        }
        List<Object> all = rows.apply(u, stocks);
        int page = Math.max(r.integer("pageNum", 1), 1);
        int from = (page - 1) * 10;
        if (from >= all.size()) {
            return Store.oldResp(204, "暂无更多数据", new ArrayList<>(), true);
        }
        int to = Math.min(from + 10, all.size());
        return Store.oldResp(200, "成功", new ArrayList<>(all.subList(from, to)), to >= all.size());
    }
}
