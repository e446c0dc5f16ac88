/*
 * Shows a swipeable pager of pictures, starting at a chosen index, with a label that tracks the
 * current page. onViewCreated reads the picture list and start index from the arguments. It then
 * installs a PagerAdapter that inflates one zoomable PhotoView page per picture and fills it with
 * Glide, and adds a page listener that rewrites the label on each selection. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.torviren.timespace.function.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.FontTextView;
import com.torviren.timespace.model.bean.resp.PictureBean;

import java.util.List;

/**
 * 相片查看器
 */
public class UserPicturePreviewFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    com.torviren.timespace.common.view.ImmersionTopView topview;
    @BindView(R.id.rvPhoto)
    ViewPager rvPhoto;
    @BindView(R.id.tvPosition)
    FontTextView tvPosition;
    Unbinder unbinder;

    /**
     * The adapter's page count and pages read this list, so it must be filled before the adapter
     * is attached.
     */
    private List<PictureBean> pictures;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_picture_preview_viewpager, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("相册");
        topview.setBackIconEnable(getActivity());
        //获取图片列表
        Bundle args = getArguments();
        // args is dereferenced directly, so the fragment needs arguments holding the list under
        // "data"; getInt falls back to 0 when "position" is absent.
        pictures = args.getParcelableArrayList("data");
        int initialIndex = args.getInt("position");

        rvPhoto.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own inflated view, so a page matches by identity.
                return view == object;
            }

            @Override
            public int getCount() {
                return pictures.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent and added below with -1 for width and height, which is
                // MATCH_PARENT, so every page fills the pager.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_in_gallery, null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Cancels any request Glide still holds for this view before the new load starts.
                Glide.with(asFragment()).clear(photoView);
                // dontTransform leaves the bitmap untransformed, so the CENTER_CROP scale type set
                // on the view decides how it is shown.
                Glide.with(asFragment()).load(pictures.get(position).getImgUrl()).apply(new RequestOptions().dontTransform()).into(photoView);
                container.addView(view, -1, -1);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view object that instantiateItem returned as the page key.
                container.removeView((View) object);
            }
        });
        rvPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePositionText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The label is set directly because moving to index 0 is no page change, so onPageSelected
        // would never fill it.
        updatePositionText(initialIndex);
        rvPhoto.setCurrentItem(initialIndex);
    }

    /**
     * Builds the label from three characters, each followed by a 4dp gap, then the 1-based index;
     * for index 2 the label shows the characters and then "3".
     */
    private void updatePositionText(int index) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("N").appendSpace(DensityUtils.dpToPx(4.0F));
        spanUtils.append("O").appendSpace(DensityUtils.dpToPx(4.0F));
        spanUtils.append(".").appendSpace(DensityUtils.dpToPx(4.0F));
        spanUtils.append(String.valueOf(index + 1));
        tvPosition.setText(spanUtils.create());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the destroyed view.
        unbinder.unbind();
    }
}
