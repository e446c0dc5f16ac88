/*
 * Banner adapter for two response bean types and plain URL strings. Each bean carries an isImage
 * flag that both createView and displayBanner consult. An image item gets an ImageView with a
 * centre-cropped picture, and any other item gets a JzvdStd player whose cover loads the same way.
 * Images bypass the memory cache and show a no-banner drawable while loading or on error. The
 * banner is held weakly, and video interaction pauses or restarts its auto play.
 */
package com.torviren.timespace.common.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.torviren.timespace.R;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;
import com.youth.banner.Banner;
import com.youth.banner.loader.BannerLoaderInterface;

import java.lang.ref.WeakReference;

public class SksBannerLoader implements BannerLoaderInterface<View> {
    /**
     * Null after the no-argument constructor; video events then leave auto play alone.
     */
    private WeakReference<Banner> mBanner;

    public SksBannerLoader(Banner banner) {
        mBanner = new WeakReference<>(banner);
    }

    public SksBannerLoader() {
    }

    @Override
    public void displayBanner(Context context, Object path, View view) {
        // The view passed in must be the type createView chose for the same item, or the cast
        // throws.
        if (path instanceof BannerResp.DataBean) {
            BannerResp.DataBean pictureBean = (BannerResp.DataBean) path;
            if (pictureBean.isImage()) {
                fillImageView(context, pictureBean.getBannerUrl(), (ImageView) view);
            } else {
                // For a video item, the banner URL is the playback source and getVideoImg supplies
                // the cover.
                fillVideo(context, pictureBean.getBannerUrl(), pictureBean.getVideoImg(), (JzvdStd) view);
            }
        } else if (path instanceof ProductInfoResp.DataBean.GoodsBannerResponseVoBean) {
            ProductInfoResp.DataBean.GoodsBannerResponseVoBean bannerBean = (ProductInfoResp.DataBean.GoodsBannerResponseVoBean) path;
            if (bannerBean.isImage()) {
                fillImageView(context, bannerBean.getBannerUrl(), (ImageView) view);
            } else {
                fillVideo(context, bannerBean.getBannerUrl(), bannerBean.getVideoImg(), (JzvdStd) view);
            }
        } else if (path instanceof String) {
            fillImageView(context, (String) path, (ImageView) view);
        }

    }

    private void fillImageView(Context context, String path, ImageView view) {
        // Cancels any earlier load into this view first.
        ImageLoader.with(context).clear(view);
        ImageLoader.with(context).load(path)
                .placeholder(R.drawable.no_banner)
                .error(R.drawable.no_banner)
                .skipMemoryCache(true)
                .centerCrop()
                .into(view);
    }


    /**
     * The imagePath argument goes to setUp as the player's source URL, with an empty title and
     * screen 0.
     */
    private void fillVideo(Context context, String imagePath, String coverPath, JzvdStd jzVideoPlayerStandard) {
        jzVideoPlayerStandard.setUp(imagePath, "", 0);
        fillImageView(context, coverPath, jzVideoPlayerStandard.thumbImageView);
        // Pause the banner's auto play while the user interacts with the video, resume it otherwise
        Jzvd.setJzUserAction((event, data, screen, objects) -> {
            switch (event) {
                case 0:
                case 1:
                case 2:
                case 4:
                    if (mBanner != null && mBanner.get() != null)
                        mBanner.get().stopAutoPlay();
                    break;
                default:
                    if (mBanner != null && mBanner.get() != null) {
                        mBanner.get().setDelayTime(5000);
                        mBanner.get().startAutoPlay();
                    }
                    break;
            }
        });
    }

    @Override
    public View createView(Context context, Object path) {
        if (path instanceof BannerResp.DataBean) {
            BannerResp.DataBean pictureBean = (BannerResp.DataBean) path;
            if (pictureBean.isImage()) {
                return new ImageView(context);
            } else {
                return new JzvdStd(context);
            }
        } else if (path instanceof ProductInfoResp.DataBean.GoodsBannerResponseVoBean) {
            ProductInfoResp.DataBean.GoodsBannerResponseVoBean bannerBean = (ProductInfoResp.DataBean.GoodsBannerResponseVoBean) path;
            if (bannerBean.isImage()) {
                return new ImageView(context);
            } else {
                return new JzvdStd(context);
            }
        }
        // Strings and any unrecognised type get a plain ImageView; displayBanner fills only the
        // strings.
        return new ImageView(context);
    }
}
