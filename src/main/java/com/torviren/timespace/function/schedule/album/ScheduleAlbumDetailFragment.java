/*
 * Shows one album's detail. onViewCreated reads the album id from the arguments and asks
 * AlbumDetailPresenter for it, passing the device location from AppStateManager. The fragment then
 * reacts to the AlbumDetailView callbacks. showDetail tints the scroll background with the album
 * color, loads the top cover and fills a two-column grid of schedules whose cells open
 * ScheduleDetailFragment2. showEmpty and showError switch the StateLayout instead. Views are bound
 * with ButterKnife in onCreateView and released in onDestroyView.
 */
package com.torviren.timespace.function.schedule.album;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageTransform;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.PriceVoBean;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumDetailResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.presenter.schedule.album.AlbumDetailPresenter;
import com.torviren.timespace.presenter.schedule.album.AlbumDetailView;

import java.util.List;

/**
 * 主题专辑详情
 */

@SuppressWarnings("ConstantConditions")
public class ScheduleAlbumDetailFragment extends BaseAppFragment implements AlbumDetailView {

    /**
     * Package-private and unannotated because ScheduleAlbumDetailPresenterBinder, in this package,
     * assigns it directly. It is dereferenced in onViewCreated, so it must be set by then.
     */
    AlbumDetailPresenter presenter;

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    /**
     * Obtained from ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * the bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * The "albumId" key must match the one read in onViewCreated; for example, newInstance(42)
     * leads to presenter.loadDetail(42, latitude, longitude).
     */
    public static ScheduleAlbumDetailFragment newInstance(int albumId) {
        ScheduleAlbumDetailFragment fragment = new ScheduleAlbumDetailFragment();
        Bundle args = new Bundle();
        args.putInt("albumId", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_album_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTheme("_dark");
        topview.setBackIconEnable(getActivity());
        topview.setIsTransparent(true);
        // The two spans here must match the span count given to GridSpacingItemDecoration below,
        // or the spacing is worked out for the wrong number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dip2px(getContext(), 10), false));
        // Called before the request is issued; the state it sets is replaced by hide, showEmpty or
        // showError once a callback arrives.
        stateLayout.onStateAction();
        // Bundle.getInt returns 0 when the key is absent, so a fragment not built through
        // newInstance requests album 0.
        int albumId = getArguments().getInt("albumId");
        // The location is read only once here, so a later change in AppStateManager does not
        // reload the detail.
        presenter.loadDetail(albumId, AppStateManager.getInstance().getLatitude(), AppStateManager.getInstance().getLongitude());
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    @Override
    public void showDetail(ScheduleAlbumDetailResp.DataBean data) {
        String albumColor = data.getAlbumColor();
        // Only strings starting with # are parsed. A value such as "#FF8800" sets the background,
        // while a malformed one such as "#12" makes parseColor throw IllegalArgumentException,
        // which is caught and leaves the background unchanged.
        if (!StringUtils.isEmpty(albumColor) && albumColor.startsWith("#")) {
            try {
                scroll.setBackgroundColor(Color.parseColor(albumColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stateLayout.hide();
        ImageLoader.with(asFragment())
                .load(data.getCoverTop())
                .into(ivCover);

        List<ScheduleListResp2.ScheduleBean> scheduleList = data.getScheduleList();
        // A new adapter is built from the list on every showDetail call rather than updating an
        // existing one.
        recyclerView.setAdapter(createAdapter(scheduleList));
        RecyclerViewUtils.setupForScrollView(recyclerView);
    }

    /**
     * Builds the grid adapter over scheduleList. convert runs for each bound row and redoes the
     * image, texts, price and click listener every time because holders are reused.
     */
    private BaseAdapter2<ScheduleListResp2.ScheduleBean> createAdapter(List<ScheduleListResp2.ScheduleBean> scheduleList) {
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(),
                scheduleList,
                R.layout.item_schedule_album_detail) {
            @Override
            public void convert(final BaseViewHolder holder, final ScheduleListResp2.ScheduleBean bean) {
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // Holders are recycled, so the ImageView is cleared before each load to drop the
                // previous row's image or request.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment())
                        .load(bean.getScheduleImg())
                        // 内存优化
                        .format(DecodeFormat.PREFER_RGB_565)
                        .disableAnimate()
                        .encodeFormat(Bitmap.CompressFormat.WEBP)
                        .transforms(new Transformation[]{new ImageTransform(), new RoundedCornersTransformation(DensityUtils.dp2px(3), 0)})
                        .into(ivCover);
                holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(bean));
                holder.setText(R.id.tvCity, bean.getCityName());

                bindPrice(holder, bean);

                // setOnClickListener replaces the earlier listener on each bind, so a recycled row
                // opens the bean it now shows, which the anonymous class captures as final.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        FragmentActivity.startFragment(ScheduleDetailFragment2.newInstance(bean));
                    }
                });
            }
        };
    }

    /**
     * Writes one spannable into tvPrice. The branches are checked in order, so a price flagged
     * both negotiable and free shows 价格面议, and only the last branch reads the price strings.
     */
    private void bindPrice(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        TextView tvPrice = (TextView) holder.findView(R.id.tvPrice);
        PriceVoBean priceInfo = bean.getPriceInfo();
        String presentPrice = priceInfo.getPresentPrice();
        String originalPrice = priceInfo.getOriginalPrice();
        SpanUtils spanUtils = new SpanUtils();

        if (priceInfo.isNegotiable()) {
            spanUtils.append("价格面议").setFontSize(13, true);
        } else if (priceInfo.isFree()) {
            spanUtils.append("免费").setFontSize(13, true);
        } else {
            // For example, a present price of "88" and an original of "128" give ￥88, then a 4dp
            // space and a struck-through gray ￥128, when lessThan("88", "128") returns true.
            spanUtils.append("￥").setFontSize(13, true).append(presentPrice);
            if (BigDecimalUtils.lessThan(presentPrice, originalPrice)) {
                spanUtils.appendSpace(DensityUtils.dp2px(4))
                        .append("￥".concat(originalPrice)).setStrikethrough().setFontSize(12, true)
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
            }
        }

        tvPrice.setText(spanUtils.create());
    }

    @Override
    public void showError(String message) {
        stateLayout.showError(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once per onCreateView; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }


}
