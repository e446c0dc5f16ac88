/*
 * Feeds a ViewPager one fragment per entry in GUIDE_IMAGES. getItem packs the drawable id and a
 * last-page flag into the fragment's arguments, and GuidePageFragment reads them back to build a
 * center-cropped ImageView. Only the last page gets a click listener, which hides the view two
 * levels above the image.
 */
package com.torviren.timespace.function.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

/**
 * 首次启动的引导页: 每页一张全屏图片, 点击最后一页关闭引导。
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    /**
     * Both the page count and the last-page index come from this array, so adding an image adds a
     * page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3};

    private final Context context;

    public GuidePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The values go into arguments rather than fields so they survive when the framework
        // recreates the fragment; these keys must match the ones read in onCreateView.
        args.putInt("image", GUIDE_IMAGES[position]);
        args.putBoolean("last", position == GUIDE_IMAGES.length - 1);
        // Fragment.instantiate builds the page by class name, which requires GuidePageFragment to
        // be a public static class with a no-argument constructor.
        return Fragment.instantiate(context, GuidePageFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    /**
     * 引导页的一页
     */
    public static class GuidePageFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(args.getInt("image"));
            if (args.getBoolean("last")) {
                imageView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 页面的父 View 是 ViewPager, 再上一层是整个引导页
                        View pager = (View) v.getParent();
                        // Both null checks keep a click on a detached page from failing.
                        if (pager != null && pager.getParent() instanceof View) {
                            ((View) pager.getParent()).setVisibility(View.GONE);
                        }
                    }
                });
            }
            return imageView;
        }
    }
}
