/*
 * Shows one page of a celebrity's schedule list, loaded page by page through
 * CelebrityScheduleListPresenter for the celebrity id and range type taken from its arguments.
 * onViewCreated builds the row adapter, hands the recycler, refresh and state views to the base
 * list class, and then asks the presenter for the first page. The base list hooks reloadList and
 * loadMoreList map to the presenter's refresh and loadNextPage. Tapping a row opens a product
 * detail screen for a result, and a successful result reloads the list from the first page.
 */
package com.torviren.timespace.function.schedule.celebrity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.model.bean.resp.ScheduleInfoResp;

/**
 * 名人日程列表
 */
@Deprecated
public class CelebrityScheduleListFragment extends BaseListView<ScheduleInfoResp.DataBean> implements CelebrityScheduleListView<ScheduleInfoResp.DataBean> {

    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    Unbinder unbinder;
    /**
     * Recreated on every onViewCreated over the inherited items list, so the rows shown are
     * whatever the base class keeps in that list.
     */
    private BaseAdapter2<ScheduleInfoResp.DataBean> adapter;

    private int celebrityId;
    /**
     * Sent unchanged to the presenter with every request; the home fragment passes values 1 to 4.
     */
    private int rangeType;

    /**
     * Assigned by CelebrityScheduleListPresenterBinder, not here; refreshData in onViewCreated
     * expects that assignment to have happened already.
     */
    CelebrityScheduleListPresenter presenter;

    /**
     * The argument keys are private to this class and must match the ones read in onViewCreated;
     * the range key is spelt rangType in both places.
     */
    public static CelebrityScheduleListFragment newInstance(int celebrityId, int rangeType) {
        CelebrityScheduleListFragment f = new CelebrityScheduleListFragment();

        Bundle b = new Bundle();
        b.putInt("CelebrityScheduleListFragment_celebrityId", celebrityId);
        b.putInt("CelebrityScheduleListFragment_rangType", rangeType);
        f.setArguments(b);

        return f;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celebrity_schedule_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // getArguments is null unless the fragment came from newInstance, in which case these
        // reads throw.
        celebrityId = args.getInt("CelebrityScheduleListFragment_celebrityId");
        rangeType = args.getInt("CelebrityScheduleListFragment_rangType");
        adapter = new BaseAdapter2<ScheduleInfoResp.DataBean>(getContext(), items, R.layout.item_all_celebrity_schedule_list) {
            @Override
            public void convert(BaseViewHolder holder, ScheduleInfoResp.DataBean item) {
                // The branch order sets priority: an item marked out shows the out text even if it
                // is also purchased or bookable, and purchased is checked before bookable. Only
                // the bookable branch enables the text views; an item that matches none of the
                // three falls to the last text with its views disabled.
                String statusStr;
                if (item.isOut()) {
                    setItemsEnabled(holder, false);
                    statusStr = getString(R.string.app_schedule_out);
                    holder.setText(R.id.tvStatus, statusStr);
                } else if (item.isPurchase()) {
                    setItemsEnabled(holder, false);
                    statusStr = getString(R.string.app_had_reservation);
                    holder.setText(R.id.tvStatus, statusStr);
                } else if (item.isBookable()) {
                    setItemsEnabled(holder, true);
                    statusStr = getString(R.string.app_make_an_appointment);
                    holder.setText(R.id.tvStatus, statusStr);
                } else {
                    setItemsEnabled(holder, false);
                    statusStr = getString(R.string.app_reserved);
                    holder.setText(R.id.tvStatus, statusStr);
                }

                // The price is formatted by BigDecimalUtils and then suffixed with the unit
                // string; the date and the time both come from the start date, formatted with
                // different patterns.
                String unit = getString(R.string.app_unit_s);
                holder.setText(R.id.tvAmount, BigDecimalUtils.formatMoney(item.getUnitPrice()) + unit);
                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvDate, DateUtils.format(item.getStartDate(), DateUtils.DATE_PATTERN));
                holder.setText(R.id.tvTime, DateUtils.format(item.getStartDate(), DateUtils.TIME_PATTERN));
                // Set on each bind because row views are recycled; the new listener captures the
                // current item, so a recycled row opens the right product.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Request code 1 is the one onActivityResult checks for, so changing one
                        // side means changing the other.
                        FragmentActivity.startForResult(CelebrityScheduleListFragment.this, ProductDetailFragment.newInstance(item.getId(), "1"), 1);
                    }
                });
            }

            // Toggles the enabled state on all five text views together, so every row shows as
            // either fully active or fully inactive.
            private void setItemsEnabled(BaseViewHolder holder, boolean enabled) {
                holder.findView(R.id.tvAmount).setEnabled(enabled);
                holder.findView(R.id.tvTitle).setEnabled(enabled);
                holder.findView(R.id.tvDate).setEnabled(enabled);
                holder.findView(R.id.tvTime).setEnabled(enabled);
                holder.findView(R.id.tvStatus).setEnabled(enabled);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), 1));
        // Hands these widgets to the base list class before refreshData runs, so they are in place
        // when the first result arrives.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        stateLayout.onStateAction();
        refreshData();
    }

    private void refreshData() {
        // Starts again from page 1, because the presenter clears its paging state first.
        presenter.refresh(celebrityId, rangeType);
    }


    @Override
    public void reloadList() {
        refreshData();
    }

    /**
     * Asks for the page after the last one that loaded successfully.
     */
    private void loadNextPage() {
        presenter.loadNextPage(celebrityId, rangeType);
    }

    @Override
    public void loadMoreList() {
        loadNextPage();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound widget fields; the adapter is rebuilt on the next onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed detail screen opened with request code 1 triggers a reload, so any
        // other result leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }
}
