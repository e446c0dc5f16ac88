/*
 * Describes the banner reply, whose body is a plain list of DataBean entries given as BaseResp's
 * type argument, one entry per banner. Each entry holds what to show: title, content, bannerUrl,
 * and videoImg for videos. It also holds where a tap leads, through moduleType with resourcesId or
 * targetUrl, plus the disabled share flag. isImage is the one derived value, and it separates
 * video entries from picture entries.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Banner list of the home page and the start screen.
 */
public class BannerResp extends BaseResp<List<BannerResp.DataBean>> {

    /**
     * bannerType 2 is a video (bannerUrl is the video, videoImg its cover); every other type is a
     * picture.
     */
    public static class DataBean {
        private String title;
        private String content;
        private String bannerUrl;
        private int bannerType;
        private String videoImg;
        /**
         * 1 web page (targetUrl), 3 product, 4 star, 5 schedule, 102 recharge; resourcesId is the
         * target's id
         */
        private int moduleType;
        /**
         * Holds 0 until set, and it is read with the moduleType codes that name a target; type 1
         * uses targetUrl instead.
         */
        private int resourcesId;
        private String targetUrl;
        /**
         * "1" lets the page be shared
         */
        private String disabled;

        /**
         * Only type 2 counts as video, so 0 (the int field left unset), 1 or any other number
         * gives true. For example, bannerType 2 returns false, and videoImg then holds the cover.
         */
        public boolean isImage() {
            return bannerType != 2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public int getResourcesId() {
            return resourcesId;
        }

        public void setResourcesId(int resourcesId) {
            this.resourcesId = resourcesId;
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
    }
}
