/*
 * Shows pictures in a pager of zoomable pages, with a transparent dark top bar and an n/total
 * label. newInstance stores the pictures and the start index as arguments. onViewCreated reads
 * them, sets an inline adapter that downloads each page's image to a file, and keeps the label in
 * step through a page change listener. When a file arrives, calculateScale reads only its size to
 * choose a starting zoom that fits the screen width, and that zoom is also the minimum. Tapping
 * any page finishes the hosting activity.
 */
package com.torviren.timespace.function.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.ScreenUtils2;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.bean.resp.PictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewFragment extends BaseAppFragment {

    @BindView(R.id.rvPhoto)
    ViewPager rvPhoto;
    @BindView(R.id.topview)
    ImmersionTopView topview;

    Unbinder unbinder;
    @BindView(R.id.tvPosition)
    TextView tvPosition;

    /**
     * Taken from the activity in onViewCreated and read by calculateScale for the screen size, so
     * calculateScale only works once the view has been created.
     */
    private WindowManager windowManager;

    public static PicturePreviewFragment newInstance(ArrayList<PictureBean> pictureBeans, int position) {
        PicturePreviewFragment f = new PicturePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", pictureBeans);
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_preview_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Replaced by the argument list in onViewCreated; the adapter, getImageUrl and the page label
     * all read it, and its size is the page count.
     */
    private List<PictureBean> pictures = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        windowManager = getActivity().getWindowManager();
        topview.setBackIconEnable(getActivity());
        topview.setTheme("_dark");
        topview.setBgColorRes(R.color.transparent);
        Bundle arguments = getArguments();
        pictures = arguments.getParcelableArrayList("data");
        int position = arguments.getInt("position");
        rvPhoto.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getContext());
                imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                // The image is fetched as a file, which showImage passes to the zoom view by URI
                // so the view decodes it itself.
                ImageLoader.with(PicturePreviewFragment.this.asFragment())
                        .asFile()
                        .load(getImageUrl(position))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .encodeFormat(Bitmap.CompressFormat.WEBP)
                        .applyDefaults()
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                showImage(resource, transition);
                            }

                            public void showImage(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                float fixedScale = calculateScale(resource.getAbsolutePath());
                                // The minimum zoom is the fitted scale and the maximum is two
                                // higher, so a fitted scale of 0.5 allows zooming between 0.5 and
                                // 2.5.
                                imageView.setMaxScale(fixedScale + 2);
                                imageView.setMinScale(fixedScale);
                                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                // Opens at the fitted scale, with centre point (0, 0) and
                                // orientation 0.
                                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(fixedScale, new PointF(0, 0), 0));
                            }
                        });
                // -1, -1 is MATCH_PARENT for both width and height, so each page fills the pager.
                container.addView(imageView, -1, -1);
                imageView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        getActivity().finish();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are not cached: the view is removed here and a new one is built if that
                // page comes back.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        rvPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the pager to the page it already shows, such as index 0, does not call
        // onPageSelected, so the label is set directly first.
        updatePageIndicator(position);
        rvPhoto.setCurrentItem(position);
    }


    /**
     * Decodes only the bounds (inJustDecodeBounds skips the pixels) and returns the zoom that
     * makes the image as wide as the screen. On a 1080 by 1920 screen, a 540 by 800 image gives
     * 2.0 and a 2160 by 4000 image gives 0.5. If the width equals the screen width and the height
     * fits, no branch matches and the result stays 1.0.
     */
    public float calculateScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        float fixScale = 1.0f;

        // 图片宽高都大于屏幕宽高
        if (picWidth > screenWidth && picHeight > screenHeight) {
            fixScale = (screenWidth * 1.0f / picWidth);
        }

        // 图片宽小于屏幕，高不大于屏幕
        if (picWidth < screenWidth && picHeight <= screenHeight) {
            fixScale = (screenWidth * 1.0f / picWidth);
        }

        // 图片宽大于屏幕，高不大于屏幕
        if (picWidth > screenWidth && picHeight <= screenHeight) {
            fixScale = (screenWidth * 1.0f / picWidth);
        }

        // 图片宽不大于屏幕，高大于屏幕
        if (picWidth <= screenWidth && picHeight > screenHeight) {
            // 适配宽
            fixScale = (screenWidth * 1.0f / picWidth);
        }
        return fixScale;
    }


    /**
     * URLs that start with http get a resize parameter carrying the screen width appended. Any
     * other value, including an empty one, is returned as it is.
     */
    private String getImageUrl(int position) {
        String imgUrl = pictures.get(position).getImgUrl();
        if (!StringUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
            imgUrl += String.format("?x-oss-process=image/resize,m_mfit,w_%s", ScreenUtils2.getScreenWidth());
        }
        return imgUrl;
    }

    /**
     * Shows the zero-based index as one-based over the total, so index 0 of 5 pictures reads 1/5.
     */
    private void updatePageIndicator(int position) {
        StringBuilder sb = new StringBuilder();
        ++position;
        sb.append(position).append("/").append(pictures.size());
        tvPosition.setText(sb.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
