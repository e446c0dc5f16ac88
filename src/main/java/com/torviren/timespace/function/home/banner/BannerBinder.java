/*
 * Shows a list item of banner entries as an image carousel inside a RecyclerView row, under the
 * multitype ItemViewBinder contract. Creating a holder inflates the carousel once, and each bind
 * casts the item to BannerData and restarts the carousel with that item's entries and a click
 * listener that sends the tapped entry to NavigationRouter.
 */
package com.torviren.timespace.function.home.banner;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.SksBannerLoader;
import com.torviren.timespace.presenter.navigation.NavigationRouter;
import com.youth.banner.Banner;

import me.drakeet.multitype.ItemViewBinder;

public class BannerBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((BannerViewHolder) holder, (BannerData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BannerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The root of view_banner must itself be a Banner, or this cast throws.
        Banner banner = (Banner) inflater.inflate(R.layout.view_banner, parent, false);
        return new BannerViewHolder(banner);
    }

    protected void bindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerData item) {
        Banner banner = holder.banner;
        // Autoplay is stopped before the images and listener are replaced, and start() at the end
        // resumes it with the new list.
        banner.stopAutoPlay();
        banner.setOnBannerListener( position -> {
            // A tap is ignored unless its position lies inside the list: with three entries,
            // positions 0 to 2 navigate and any other position does nothing.
            if (item.banners != null && !item.banners.isEmpty() && item.banners.size() > position) {
                NavigationRouter.openBanner(item.banners.get(position));
            }
        });
        banner.setImages(item.banners).setImageLoader(new SksBannerLoader(banner)).start();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final Banner banner;

        BannerViewHolder(@NonNull Banner bannerView) {
            super(bannerView);
            this.banner = bannerView;
            // Set once per holder, giving five seconds between slides.
            banner.setDelayTime(5000);
        }
    }
}
