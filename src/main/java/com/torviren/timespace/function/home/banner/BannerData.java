/*
 * Carries the banner entries for one carousel row, and BannerBinder reads its package-visible
 * field directly.
 */
package com.torviren.timespace.function.home.banner;

import android.support.annotation.NonNull;

import com.torviren.timespace.model.bean.resp.BannerResp;

import java.util.List;

public class BannerData {
    List<BannerResp.DataBean> banners;

    public BannerData(@NonNull List<BannerResp.DataBean> banners) {
        this.banners = banners;
    }
}
