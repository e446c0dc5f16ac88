/*
 * Holds one navigation request as a type string plus a payload object. The type is a route name
 * such as go_search or go_webview, and data carries whatever parameters that route reads. DataBean
 * adds order, webview, album, module and banner fields on top of the news content fields it
 * inherits, so one payload class serves every route. None of the accessors validate or convert
 * anything; they only store and return values.
 */
package com.torviren.timespace.model.bean;

import com.torviren.timespace.model.bean.resp.NewsResp;

/**
 * Plain holder with no logic; callers compare getType() against the JS_ROUTER_TYPE constants to
 * pick a destination.
 */
public class JsRouterBean {
    /**
     * Route names are matched as exact strings, and some are mixed case, such as go_news_Info and
     * go_Album, so a type differing only in case matches none of them.
     */
    public static final String JS_ROUTER_TYPE_SEARCH="go_search";
    public static final String JS_ROUTER_TYPE_PRODUCT="go_product";
    public static final String JS_ROUTER_TYPE_USER_HOMEPAGER="go_star_info";
    public static final String JS_ROUTER_TYPE_TRIP="go_trip";
    public static final String JS_ROUTER_TYPE_ORDER_DETAIL="go_order";
    public static final String JS_ROUTER_TYPE_MESSAGE="go_messages_list";
    public static final String JS_ROUTER_TYPE_NEWS="go_news_Info";
    public static final String JS_ROUTER_TYPE_WEB="go_webview";
    public static final String JS_ROUTER_TYPE_SCHEDULE_ALBUM_DETAIL="go_Album";
    public static final String JS_ROUTER_TYPE_LOGIN="go_login";
    public static final String JS_ROUTER_TYPE_GO_HOME="go_home";
    public static final String JS_ROUTER_TYPE_GO_BILL="go_bill";
    public static final String JS_ROUTER_TYPE_GO_MALL="go_mall";
    public static final String JS_ROUTER_TYPE_GO_STOCK="go_stock";
    public static final String JS_ROUTER_TYPE_RECHARGE="go_recharge";
    public static final String JS_ROUTER_TYPE_ALBUM_SCHEDULE="go_Album_list";
    public static final String JS_ROUTER_TYPE_APPLY="go_apply";
    public static final String JS_ROUTER_TYPE_NEWS_LIST="go_news_list";
    public static final String JS_ROUTER_TYPE_APPLY_LIST="go_apply_list";
    public static final String JS_ROUTER_TYPE_GAIN_RANK="go_rank_list";

    /**
     * May be null or a string matching none of the constants; nothing here restricts it to the
     * values above.
     */
    private String type;
    /**
     * A single payload type is shared by all routes, so most of its fields stay unset for any one
     * route.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends NewsResp.DataBean.ContentBean, so a news route's payload reaches the same object as
     * the other routes' fields through inherited accessors.
     */
    public static class DataBean extends NewsResp.DataBean.ContentBean {
        /**
         * Declared static but not final, so any code can reassign it, and the new value holds for
         * every reader.
         */
        public static String WEBVIEW_TYPE_BANNER="banner";

        /**
         * The String fields here start as null and the int fields start as 0. An int such as
         * albumId therefore reads 0 both when it was set to 0 and when it was never set.
         */
        private String orderNo;
        private String tokenId;

        /**
         * Both are free-form strings. webviewType is compared with nothing in this class;
         * WEBVIEW_TYPE_BANNER is one value it may carry.
         */
        private String navigationStyle;
        private String webviewType;

        /**
         * albumId and moduleType are primitive ints, while moduleId is a String, so these
         * identifiers differ in both type and null handling.
         */
        private int albumId;
        private String moduleId;
        private int moduleType;

        private String bannerUrl;
        private int bannerType;
        private String resourcesId;
        private String url;
        private String videoImg;
        private String userCode;
        private String content;
        private int weight;
        private String targetUrl;
        /**
         * disabled is kept as a String, not a boolean, so callers must compare its text
         * themselves.
         */
        private String disabled;
        private int showType;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public String getNavigationStyle() {
            return navigationStyle;
        }

        public void setNavigationStyle(String navigationStyle) {
            this.navigationStyle = navigationStyle;
        }

        public String getWebviewType() {
            return webviewType;
        }

        public void setWebviewType(String webviewType) {
            this.webviewType = webviewType;
        }

        public int getAlbumId() {
            return albumId;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public String getResourcesId() {
            return resourcesId;
        }

        public void setResourcesId(String resourcesId) {
            this.resourcesId = resourcesId;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getDisabled() {
            return disabled;
        }

        public void setDisabled(String disabled) {
            this.disabled = disabled;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
