/*
 * Static routing that turns banners, push messages, push extras and router messages sent from web
 * pages into screen launches. Most targets open as fragments hosted by FragmentActivity. Web
 * targets first put a web client into WebDelegateCache under the URL and only then start the web
 * activity with that same URL, so that order must be kept. The push paths collect intents in a
 * list and start them together: the app's launch intent comes first when the app is in the
 * background, and the screen added last ends up on top. Nothing is stored here besides the entries
 * placed in WebDelegateCache.
 */
package com.torviren.timespace.presenter.navigation;

import android.content.Intent;

import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebCoverDecoratorActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.IntentUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.function.web.BannerShareWebClient;
import com.torviren.timespace.function.web.SimpleTitleWebClient;
import com.torviren.timespace.function.web.TitledWebClient;
import com.torviren.timespace.function.home.news.NewsDetailFragment;
import com.torviren.timespace.function.home.news.NewsFragment;
import com.torviren.timespace.function.mall.MallFragment;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.function.message.MessageCenterFragment;
import com.torviren.timespace.function.message.MessageDetailFragment;
import com.torviren.timespace.function.quotation.StockQuotationFragment;
import com.torviren.timespace.function.rank.IncomeRankFragment;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.function.schedule.ScheduleManagerFragment2;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumDetailFragment;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumListFragment;
import com.torviren.timespace.function.schedule.keep.KeepAppointmentScheduleDetailFragment;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.function.stock.subscribe.AllSubscribeFragment;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.function.user.bill.TokenBillListFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.order.MineOrderDetailFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.JPushBean;
import com.torviren.timespace.model.bean.resp.MessageListResp;

import java.util.ArrayList;
import java.util.List;

public class NavigationRouter {

    /**
     * A null banner is ignored. moduleType 3 opens product detail with "2", 4 opens celebrity
     * detail, 5 opens product detail with "1", and 1 opens a web page. 102 opens recharge with
     * source "banner", while 2 and any other value open nothing.
     */
    public static void openBanner(BannerResp.DataBean banner) {
        if (banner == null) {
            return;
        }
        if (banner.getModuleType() == 3) {
            FragmentActivity.startFragment(ProductDetailFragment.newInstance(banner.getResourcesId(), "2"));
        } else if (banner.getModuleType() == 4) {
            FragmentActivity.startFragment(CelebrityDetailFragment.newInstance(new CelebrityDetailBundle(banner.getResourcesId())));
        } else if (banner.getModuleType() == 5) {
            FragmentActivity.startFragment(ProductDetailFragment.newInstance(banner.getResourcesId(), "1"));
        } else if (banner.getModuleType() == 2) {
        } else if (banner.getModuleType() == 1) {
            // A module-1 banner opens only when its target URL is non-empty and isImage() is true;
            // otherwise the tap does nothing.
            if (!StringUtils.isEmpty(banner.getTargetUrl()) && banner.isImage()) {
                // The share-enabled client is stored under the exact URL that is passed to
                // WebActivity.start on the next line.
                WebDelegateCache.getInstance().put(banner.getTargetUrl(), new BannerShareWebClient(banner));
                WebActivity.start(banner.getTargetUrl());
            }
        } else if (banner.getModuleType() == 102) {
            FragmentActivity.startFragment(RechargeFragment.newInstance("banner", banner.getResourcesId()));
        }
    }

    /**
     * @param bean push消息
     */
    public static void openPushMessage(JPushBean bean) {
        // A push whose extras carry a non-empty type is routed by openExtras, with the alert text
        // used as a web page title. Anything else opens message detail with the whole bean and a
        // first argument of 2.
        if (bean != null && bean.getExtras() != null && !StringUtils.isEmpty(bean.getExtras().getType())) {
            openExtras(bean.getExtras(), bean.getAlert());
        } else {
            // 直接展示消息
            final List<Intent> intents = new ArrayList<>();
            // Putting the launch intent first means the detail screen starts on top of the app's
            // launch screen when the app was in the background.
            if (!AppLifecycleUtils.isAppForeground()) {
                // 应用不在前台时先启动应用
                final String packageName = AppContextHolder.getContext().getPackageName();
                final Intent launchIntent = IntentUtils.getLaunchIntent(packageName);
                intents.add(launchIntent);
            }
            intents.add(FragmentActivity.createIntent(MessageDetailFragment.newInstance(2, bean)));
            if (intents.size() > 0) {
                ActivityUtils.startActivities(intents.toArray(new Intent[intents.size()]));
            }
        }
    }

    /**
     * Intents are added in this order: launch intent (if the app is in the background), then web
     * page (if "to" is set), then the screen for the type, so the last one is on top. For example,
     * type "SP", id "42", a non-empty url and a backgrounded app give [launch, web, product 42].
     * The type must be non-null for the switch, and the numeric cases need id to be a decimal
     * string, or Integer.valueOf throws NumberFormatException.
     */
    public static void openExtras(MessageListResp.ExtrasBean extras, String alert) {
        final String type = extras.getType();
        final String id = extras.getId();
        final String url = extras.getTo();
        final List<Intent> intents = new ArrayList<>();
        if (!AppLifecycleUtils.isAppForeground()) {
            // 应用不在前台时先启动应用
            final String packageName = AppContextHolder.getContext().getPackageName();
            final Intent launchIntent = IntentUtils.getLaunchIntent(packageName);
            intents.add(launchIntent);
        }

        if (!StringUtils.isEmpty(url)) {
            // The push alert becomes the title handler for that web page.
            WebDelegateCache.getInstance().put(url, new SimpleTitleWebClient(alert));
            final Intent webIntent = WebActivity.createIntent(url);
            intents.add(webIntent);
        }

        switch (type) {
            case "SP"://商品
                intents.add(FragmentActivity.createIntent(ProductDetailFragment.newInstance(Integer.valueOf(id), "2")));
                break;
            case "SG"://名人详情页
                intents.add(FragmentActivity.createIntent(CelebrityDetailFragment.newInstance(new CelebrityDetailBundle(Integer.valueOf(id)))));
                break;
            case "XC"://行程
                intents.add(FragmentActivity.createIntent(ScheduleDetailFragment2.newInstanceById(Integer.valueOf(id))));
                break;
            case "QB":     //账单
                intents.add(FragmentActivity.createIntent(TokenBillListFragment.newInstance(Integer.valueOf(id))));
                break;
            case "XCDD": //行程订单
                // Order detail takes id unparsed as a string, unlike the numeric cases above it.
                intents.add(FragmentActivity.createIntent(MineOrderDetailFragment.newInstance(id)));
                break;
            case "XCID": //约定行程
                intents.add(FragmentActivity.createIntent(KeepAppointmentScheduleDetailFragment.newInstanceWithId(Integer.valueOf(id))));
                break;
            case "XCSH": //行程审核
                // Schedule review ignores id and always opens the manager list.
                intents.add(FragmentActivity.createIntent(ScheduleManagerFragment2.newInstance()));
                break;
            // An unknown type adds no screen of its own, so only the launch and web intents, if
            // any, are started.
            default:
                break;
        }
        // The list is empty when the app is in the foreground, there is no url and the type is
        // unknown, and then nothing starts.
        if (intents.size() > 0) {
            ActivityUtils.startActivities(intents.toArray(new Intent[intents.size()]));
        }
    }

    /**
     * @param jsRouterBean 前端导航栏路由跳转实体
     * @return 搜索页返回 false，其余返回 true
     */
    public static boolean routeJsRouter(JsRouterBean jsRouterBean) {
        // Types that read data need it non-null. Those that parse userCode or moduleId with
        // Integer.valueOf need decimal strings, and unknown types fall through and still return
        // true.
        JsRouterBean.DataBean data = jsRouterBean.getData();
        switch (jsRouterBean.getType()) {
            case "go_messages_list":
                openMessageCenter();
                break;
            case "go_home":
                openHome();
                break;
            case "go_apply":
                openCelebrityDetail(data.getId());
                break;
            case "go_apply_list":
                openAllSubscribe();
                break;
            case "go_star_info":
                openUserHomepage(Integer.valueOf(data.getUserCode()));
                break;
            case "go_rank_list":
                // moduleId is passed on as the rank list type.
                openRankList(Integer.valueOf(data.getModuleId()));
                break;
            case "go_trip":
                openScheduleDetail(data.getId());
                break;
            case "go_news_list":
                openNewsList(Integer.valueOf(data.getModuleId()), data.getTitle());
                break;
            case "go_news_Info":
                openNewsDetail(data);
                break;
            case "go_Album":
                openScheduleAlbum(data.getAlbumId());
                break;
            case "go_Album_list":
                // moduleId is passed where the album list takes a userCode.
                openScheduleAlbumList(Integer.valueOf(data.getModuleId()));
                break;
            case "go_product":
                openProductDetail(data.getId());
                break;
            case "go_order":
                openOrderDetail(data.getOrderNo());
                break;
            case "go_recharge":
                openRecharge(data.getTokenId());
                break;
            case "go_bill":
                // go_bill ignores data and always uses 666, the same constant openRecharge falls
                // back to.
                openTokenBill(666);
                break;
            case "go_login":
                openLogin();
                break;
            case "go_webview"://h5嵌套页
                // Without a webviewType the url opens as a plain page, or as a cover page when
                // navigationStyle is "custom". WEBVIEW_TYPE_BANNER is handled like a module-1
                // banner, and any other webviewType opens nothing.
                String webviewType = jsRouterBean.getData().getWebviewType();
                if (StringUtils.isEmpty(webviewType)) {
                    String url = data.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        if ("custom".equals(jsRouterBean.getData().getNavigationStyle())) {
                            openCoverWebPage(url, data.getTitle());
                        } else {
                            openWebPage(url, data.getTitle());
                        }
                    }
                } else if (JsRouterBean.DataBean.WEBVIEW_TYPE_BANNER.equals(webviewType)) {
                    // Serialising the router data and parsing it back as a banner carries over
                    // every field whose JSON name matches, giving the banner path the target URL
                    // and image flag it checks.
                    BannerResp.DataBean banner = JsonUtils.fromJson(JsonUtils.toJson(data), BannerResp.DataBean.class);
                    if (!StringUtils.isEmpty(banner.getTargetUrl()) && banner.isImage()) {
                        WebDelegateCache.getInstance().put(banner.getTargetUrl(), new BannerShareWebClient(banner));
                        WebActivity.start(banner.getTargetUrl());
                    }
                }
                break;
            case "go_stock": //前往-股票行情
                openStockQuotation();
                break;
            case "go_search": //前往-搜索页
                // Search opens nothing here; returning false lets the caller handle it.
                return false;
            case "go_mall": //前往-商城首页
                openMall();
                break;
            default:
                break;
        }
        return true;
    }

    private static void openMall() {
        FragmentActivity.startByName(MallFragment.class.getName(), null);
    }

    private static void openStockQuotation() {
        FragmentActivity.startByName(StockQuotationFragment.class.getName(), null);
    }

    private static void openHome() {
        ActivityUtils.startActivityClearTop(MainActivity.class);
    }

    private static void openScheduleAlbum(int albumId) {
        FragmentActivity.startFragment(ScheduleAlbumDetailFragment.newInstance(albumId));
    }

    /**
     * The parameter receives the router's moduleId.
     */
    private static void openScheduleAlbumList(int userCode) {
        FragmentActivity.startFragment(ScheduleAlbumListFragment.newInstance(userCode));
    }

    private static void openLogin() {
        LoginFragment.start();
    }

    private static void openRankList(int type) {
        FragmentActivity.startFragment(IncomeRankFragment.newInstance(type));
    }

    private static void openAllSubscribe() {
        FragmentActivity.startByName(AllSubscribeFragment.class.getName(), null);
    }

    private static void openCelebrityDetail(int starUserCode) {
        FragmentActivity.startFragment(CelebrityDetailFragment.newInstance(new CelebrityDetailBundle(starUserCode)));
    }

    private static void openRecharge(String tokenId) {
        // Recharge needs a logged-in user, and the login screen opens instead. An empty tokenId
        // falls back to 666; otherwise "3", for example, is parsed to 3, and a non-numeric value
        // throws NumberFormatException.
        if (AppStateManager.getInstance().getLoginUser() == null) {
            LoginFragment.start();
        } else {
            FragmentActivity.startFragment(RechargeFragment.newInstance("banner", StringUtils.isEmpty(tokenId) ? 666 : Integer.valueOf(tokenId)));
        }
    }

    private static void openMessageCenter() {
        // The message center is gated on login the same way as recharge.
        if (AppStateManager.getInstance().getLoginUser() == null) {
            LoginFragment.start();
        } else {
            FragmentActivity.startByName(MessageCenterFragment.class.getName(), null);
        }
    }

    private static void openUserHomepage(int userCode) {
        FragmentActivity.startFragment(UserHomepageFragment.newInstance(userCode));
    }

    private static void openWebPage(String url, String title) {
        // A plain page pairs SimpleTitleWebClient with WebActivity, while openCoverWebPage pairs
        // TitledWebClient with WebCoverDecoratorActivity.
        WebDelegateCache.getInstance().put(url, new SimpleTitleWebClient(title));
        WebActivity.start(url);
    }

    private static void openCoverWebPage(String url, String title) {
        WebDelegateCache.getInstance().put(url, new TitledWebClient(title));
        WebCoverDecoratorActivity.start(url);
    }

    private static void openTokenBill(int tokenType) {
        FragmentActivity.startFragment(TokenBillListFragment.newInstance(tokenType));
    }

    private static void openOrderDetail(String orderId) {
        FragmentActivity.startFragment(MineOrderDetailFragment.newInstance(orderId));
    }

    private static void openProductDetail(int productId) {
        FragmentActivity.startFragment(ProductDetailFragment.newInstance(productId, "2"));
    }

    private static void openScheduleDetail(int scheduleId) {
        FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(scheduleId));
    }

    private static void openNewsDetail(JsRouterBean.DataBean item) {
        FragmentActivity.startFragment(NewsDetailFragment.newInstance(item));
    }

    /**
     * The userCode parameter receives the router's moduleId.
     */
    private static void openNewsList(int userCode, String title) {
        // An empty title falls back to "时空头条", and the first argument is always 0.
        FragmentActivity.startFragment(NewsFragment.newInstance(0, userCode, StringUtils.isEmpty(title) ? "时空头条" :title));
    }

}
