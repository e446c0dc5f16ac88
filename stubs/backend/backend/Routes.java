// Backend replacement (stubs/backend): the endpoints the app's jobs call, each answered from the
// store and the request.
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers the startup paths from the store's seed and the session path from the store's user, then
 * has each other routes class register its paths on the same backend.
 */
final class Routes {

    private Routes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        // 启动：升级检查、功能开关、提醒页、启动图、H5 版本
        b.on("/system/sks/versionUpgrade/v206/queryClientVersion", r -> Store.ok(s.seed.get("clientVersion")));
        b.on("/system/appDataSwitch/v193/list", r -> Store.ok(s.seed.get("funSwitches")));
        b.on("/system/remind/v193/getremindpage", r -> {
            JsonElement remind = s.seed.get("warnRemind");
            return Store.ok(remind == null || remind.isJsonNull() ? null : remind);
        });
        b.on("/dev/banner/queryOtherImg", r -> Store.ok(banners(s, r.integer("showType", 0))));
        b.on("/system/sks/htmlVersion/v203/queryHtmlVersion", r -> Store.ok(s.seed.get("htmlVersion")));

        // 已登录用户：个人信息（订阅标签、未读数在 MessageRoutes）
        b.on("/password/sks/usermanagev200/getinfobysession", r -> {
            Map<String, Object> user = s.user(r);
            return user == null ? Store.loggedOut() : Store.ok(s.info(user, r.str("session")));
        });
        AccountRoutes.register(b);
        WalletRoutes.register(b);
        MessageRoutes.register(b);
        ScheduleRoutes.register(b);
        ProfileRoutes.register(b);
        OrderRoutes.register(b);
        HomeRoutes.register(b);
        StockRoutes.register(b);
        WebRoutes.register(b);
        MapRoutes.register(b);
    }

    private static List<Object> banners(Store s, int showType) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("showType").getAsInt() == showType) {
                list.add(e);
            }
        }
        return list;
    }
}
