/*
 * Lists the schedules of one user, whose code comes from the arguments set by newInstance.
 * onViewCreated reads that code, titles the screen as the viewer's own or another user's, hands
 * the list views to BaseListView and starts the first load. reloadList and loadMoreList both pass
 * the user code and the last known location to ScheduleListPresenter, using 0, 0 when no location
 * exists. Each row shows a cover, a price label, a title and a city, and opens the schedule detail
 * when clicked.
 */
package com.torviren.timespace.function.schedule.list;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.DecodeFormat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.schedule.ScheduleListPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleListView;

import java.util.List;

public class UserScheduleListFragment extends BaseListView<ScheduleListResp2.ScheduleBean> implements ScheduleListView<ScheduleListResp2.ScheduleBean> {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    ScheduleListPresenter scheduleListPresenter;
    Unbinder unbinder;
    private int userCode;

    /**
     * The "user_code" key must match the one read in onViewCreated. A fragment built without these
     * arguments would get null from getArguments() there.
     */
    public static UserScheduleListFragment newInstance(int userCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_code", userCode);
        UserScheduleListFragment fragment = new UserScheduleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        // Must be read before the title check and before reloadList, since both use userCode.
        userCode = getArguments().getInt("user_code");
        if (isOwnSchedule()) {
            topview.setTitle("我的行程");
        } else {
            topview.setTitle("TA的行程");
        }
        setupRecyclerView();
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        stateLayout.onStateAction();
        // The first load goes through reloadList, which here reloads the list from the start.
        reloadList();
    }

    /**
     * Returns false when no user is logged in, so a signed-out viewer always sees the other-user
     * title.
     */
    private boolean isOwnSchedule() {
        UserInfoTable user = AppStateManager.getInstance().getUserInfo();
        return user != null && user.getUserCode() == userCode;
    }

    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the inherited items list directly, so it shows whatever the base class
        // stores there.
        recyclerView.setAdapter(createAdapter());
    }

    private BaseAdapter2<ScheduleListResp2.ScheduleBean> createAdapter() {
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), items, R.layout.item_user_schedule_list) {

            @Override
            public void convert(BaseViewHolder holder, ScheduleListResp2.ScheduleBean item) {
                /* 首图 */
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // Row views are reused, so any earlier image request on ivCover is cleared before
                // this item's cover loads.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment())
                        .load(item.getScheduleIcon())
                        .format(Bitmap.CompressFormat.WEBP)
                        .decodeFormat(DecodeFormat.PREFER_RGB_565)
                        .dontAnimate()
                        .transform(
                                new ImageLoaderOptions(),
                                new RoundedCornersTransformation(DensityUtils.dpToPx(2), 0))
                        .into(ivCover);
                /* 价格 */
                if (item.getPriceInfo() != null) {
                    SpanUtils spanUtils = new SpanUtils();
                    // Negotiable takes precedence over free when both are set, and only the
                    // remaining case shows a currency sign before the present price. A null price
                    // info sets empty text so a reused row does not keep an earlier price.
                    if (item.getPriceInfo().isNegotiable()) {
                        spanUtils.append("价格面议").setFontSize(13, true);
                    } else if (item.getPriceInfo().isFree()) {
                        spanUtils.append("免费").setFontSize(13, true);
                    } else {
                        spanUtils.append("￥").setFontSize(13, true)
                                .append(item.getPriceInfo().getPresentPrice());
                    }
                    holder.setText(R.id.tvPrice, spanUtils.create());
                } else {
                    holder.setText(R.id.tvPrice, "");
                }
                /* 标题 */
                holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(item));
                /* 位置 */
                holder.setText(R.id.tvCity, item.getCityName());

                /* 点击 */
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The listener is set again on every convert and captures the item bound
                        // at that moment, so it opens the schedule the row currently shows.
                        ScheduleDetailFragment2 scheduleDetailFragment = (ScheduleDetailFragment2) ScheduleDetailFragment2.newInstanceById(item.getId());
                        FragmentActivity.startFragment(scheduleDetailFragment);
                    }
                });
            }
        };
    }

    @Override
    public void updateList(List<ScheduleListResp2.ScheduleBean> data, int total) {
        // Passes the page and total straight to BaseListView unchanged.
        super.updateList(data, total);
    }

    @Override
    public void reloadList() {
        AMapLocation location = AppStateManager.getInstance().getLocation();
        if (location == null) {
            // A missing location is sent as longitude 0 and latitude 0 rather than skipping the
            // request; the presenter takes longitude before latitude.
            scheduleListPresenter.reload(userCode, 0, 0);
        } else {
            scheduleListPresenter.reload(userCode, location.getLongitude(), location.getLatitude());
        }
    }

    @Override
    public void loadMoreList() {
        // Loads the next page using the same location fallback as reloadList.
        AMapLocation location = AppStateManager.getInstance().getLocation();
        if (location == null) {
            scheduleListPresenter.loadMore(userCode, 0, 0);
        } else {
            scheduleListPresenter.loadMore(userCode, location.getLongitude(), location.getLatitude());
        }
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs while the bound views are still set; unbind then nulls them.
        super.onDestroyView();
        unbinder.unbind();
    }

}
