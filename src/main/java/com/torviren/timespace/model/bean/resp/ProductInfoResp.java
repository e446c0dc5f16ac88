/*
 * Response for one product's detail. Its data extends a product list row, so every list field is
 * present, and adds the banner list. Each banner is a picture or a video, and isImage tells them
 * apart so the display can choose how to show it.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Detail of one product (goodsType "1" is a schedule).
 */
public class ProductInfoResp extends BaseResp<ProductInfoResp.DataBean> {

    /**
     * The product row of the list, with its banner pictures.
     */
    public static class DataBean extends ProductListResp.DataBean.RowsBean {
        /**
         * Null when not set, since no default list is created here; check it before iterating.
         */
        private List<GoodsBannerResponseVoBean> goodsBannerResponseVo;

        public List<GoodsBannerResponseVoBean> getGoodsBannerResponseVo() {
            return goodsBannerResponseVo;
        }

        public void setGoodsBannerResponseVo(List<GoodsBannerResponseVoBean> goodsBannerResponseVo) {
            this.goodsBannerResponseVo = goodsBannerResponseVo;
        }

        /**
         * bannerType 2 is a video with videoImg as its cover; other types are pictures.
         */
        public static class GoodsBannerResponseVoBean {
            private String bannerUrl;
            private int bannerType;
            private String videoImg;

            /**
             * True for every bannerType except 2, including the default 0 of an unset field. For
             * example, type 1 gives true, while type 2 gives false and videoImg is the cover to
             * show.
             */
            public boolean isImage() {
                return bannerType != 2;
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
        }
    }
}
