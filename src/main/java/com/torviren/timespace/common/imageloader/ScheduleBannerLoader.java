/*
 * Banner adapter that builds and fills one page per item. createView picks the view type from the
 * item type, and displayBanner casts the view back, so the two must branch alike. Pictures and
 * plain URL strings load into an ImageView through the image loader. Videos set up a JzvdStd
 * player whose cover loads the same way. The banner is held weakly, and video interaction pauses
 * or restarts its auto play.
 */
package com.torviren.timespace.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.DecodeFormat;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.ScreenUtils2;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.BannerLoaderInterface;

import java.lang.ref.WeakReference;

public class ScheduleBannerLoader implements BannerLoaderInterface<View> {
    /**
     * Null after the no-argument constructor, in which case video events leave auto play alone.
     */
    private WeakReference<Banner> mBanner;

    public ScheduleBannerLoader(Banner banner) {
        mBanner = new WeakReference<>(banner);
    }

    public ScheduleBannerLoader() {
    }

    @Override
    public void displayBanner(Context context, Object path, View view) {
        // Items of any other type leave the view unfilled.
        if (path instanceof PictureBean) {
            PictureBean pictureBean = (PictureBean) path;
            fillImageView(context, pictureBean.getImgUrl(), (ImageView) view);
        } else if (path instanceof VideoBean) {
            VideoBean videoBean = (VideoBean) path;
            fillVideo(context, videoBean.getVideoUrl(), videoBean.getCoverUrl(), (JzvdStd) view);
        } else if (path instanceof String) {
            fillImageView(context, (String) path, (ImageView) view);
        }

    }

    private void fillImageView(Context context, String path, ImageView view) {
        // Clears any earlier request on this view before starting the new one.
        ImageLoader.with(context).clear(view);
        // Appends a resize query sized to the screen width; a width of 1080 gives
        // ?x-oss-process=image/resize,m_mfit,w_1080.
        String imgUrl = path + String.format("?x-oss-process=image/resize,m_mfit,w_%s", ScreenUtils2.getScreenWidth());
        ImageLoader.with(context).load(imgUrl)
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .fitCenter()
                .placeholder(R.color.app_top_bar_color)
                .error(R.color.app_top_bar_color)
                .transform(new CropTransformation())
                .into(view);
    }


    private void fillVideo(Context context, String videoUrl, String coverPath, JzvdStd jzVideoPlayerStandard) {
        // The title is empty and the screen argument is 0.
        jzVideoPlayerStandard.setUp(videoUrl, "", 0);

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
        ImageView imageView;
        JzvdStd jzVideoPlayerStandard;
        // Every non-video item, including strings, gets a FIT_CENTER ImageView.
        if (path instanceof PictureBean) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        } else if (path instanceof VideoBean) {
            jzVideoPlayerStandard = new JzvdStd(context);
            jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return jzVideoPlayerStandard;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }
    }
}
