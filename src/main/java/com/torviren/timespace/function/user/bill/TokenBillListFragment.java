/*
 * Lists the bills of one token page by page, with a filter by bill kind and a way into each bill's
 * detail. The token ID arrives in the arguments from newInstance. onViewCreated builds the row
 * adapter over the inherited items list, hands the views to BaseListView and calls reloadList.
 * reloadList and loadMoreList pass the token ID and the selected filter value to the presenter,
 * whose results come back through updateList. The filter popup stores the chosen FilterItem in
 * selectedFilter and reloads, and tapping a row opens TokenBillDetailFragment with that bill's
 * trade number and type.
 */
package com.torviren.timespace.function.user.bill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.base.ListView;
import com.torviren.timespace.model.bean.resp.TokenBillResp;
import com.torviren.timespace.presenter.account.TokenBillPresenter;

import java.util.List;

public class TokenBillListFragment extends BaseListView<TokenBillResp.DataBean.RowsBean> implements ListView<TokenBillResp.DataBean.RowsBean> {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    TokenBillPresenter presenter;
    private int tokenId;
    private TokenBillFilterPopup.FilterItem selectedFilter;

    /**
     * Opens a fresh popup each time, given the current filter value, or "0" when nothing has been
     * chosen, so the 全部 chip starts marked.
     */
    private DebouncedClickListener filterClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            String filter = selectedFilter != null ? selectedFilter.value : "0";
            TokenBillFilterPopup popup = new TokenBillFilterPopup(getContext(), filter, filterSelectListener);
            popup.showPopupWindow(topview);
        }
    };

    /**
     * The popup calls this only for a chip that was not already selected, so the list reloads only
     * when the filter changes.
     */
    private TokenBillFilterPopup.OnFilterSelectedListener filterSelectListener = item -> {
        selectedFilter = item;
        reloadList();
    };

    public TokenBillListFragment() {
    }

    public static Fragment newInstance(int tokenId) {
        Fragment fragment = new TokenBillListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tokenId", tokenId);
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
        topview.setTitle("账单");
        SpanUtils spanUtils = new SpanUtils();
        // Builds the top bar's right-hand text: the word 筛选 (filter), a 4dp gap and a filter icon.
        spanUtils.append("筛选").appendSpace(DensityUtils.dp2px(4.0F)).appendImage(R.drawable.ic_filter);
        topview.setRightText(spanUtils.create());
        topview.setOnClickListener(filterClickListener);
        // The adapter reads the items list inherited from BaseListView, so it renders whatever the
        // base class puts into that list.
        recyclerView.setAdapter(new BaseAdapter2<TokenBillResp.DataBean.RowsBean>(getContext(), items, R.layout.item_token_bill_list) {
            @Override
            public void convert(BaseViewHolder holder, TokenBillResp.DataBean.RowsBean item) {
                String price = item.getViewNum();
                holder.setText(R.id.tvTitle, item.getBillName());
                holder.setText(R.id.tvTime, DateUtils.formatTime(item.getTime()));
                holder.setText(R.id.tvPrice, price);

                // Rows are reused, so the block-time view is hidden or shown explicitly every time
                // a row is bound.
                if (StringUtils.isEmpty(item.getDeblockingTime())) {
                    holder.setVisible(R.id.tvBlockTime, false);
                } else {
                    holder.setVisible(R.id.tvBlockTime, true);
                    holder.setText(R.id.tvBlockTime, item.getDeblockingTime());
                }

                // A price starting with "+" turns both the price and the block time red; anything
                // else, including an empty price, is grey. For example, "+12.5" is red and "-3" is
                // grey.
                if (!StringUtils.isEmpty(price) && price.startsWith("+")) {
                    holder.setTextColorRes(R.id.tvPrice, R.color.red);
                    holder.setTextColorRes(R.id.tvBlockTime, R.color.red);
                } else {
                    holder.setTextColorRes(R.id.tvPrice, R.color.gray_4F4F53);
                    holder.setTextColorRes(R.id.tvBlockTime, R.color.gray_4F4F53);
                }
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The bill type becomes the detail screen's trade type, which
                        // TokenBillDetailFragment checks to choose its price hint.
                        FragmentActivity.startFragment(TokenBillDetailFragment.newInstance(item.getTradeNo(), item.getBillType()));
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(10.0F)));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), 1));
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        // Assumes the fragment was created through newInstance; a missing key reads as 0.
        tokenId = getArguments().getInt("tokenId");
        stateLayout.onStateAction();
        reloadList();
    }

    @Override
    public void reloadList() {
        // When no filter has been chosen yet, "0" is sent, the same value the popup treats as the
        // default chip.
        if (selectedFilter != null)
            presenter.refresh(tokenId, selectedFilter.value);
        else
            presenter.refresh(tokenId, "0");
    }

    @Override
    public void loadMoreList() {
        // Uses the same filter rule as reloadList, so further pages match the list already shown.
        if (selectedFilter != null)
            presenter.loadMore(tokenId, selectedFilter.value);
        else
            presenter.loadMore(tokenId, "0");
    }

    @Override
    public void updateList(List<TokenBillResp.DataBean.RowsBean> data, int totalCount) {
        super.updateList(data, totalCount);
        // Posted so it runs after the new rows are laid out. With an empty list there is no first
        // child, so no guide is shown.
        recyclerView.post(() -> {
            View firstRow = recyclerView.getChildAt(0);
            if (firstRow == null) return;
            // Highlights the first row under the label guide_bill_list. Tapping elsewhere does not
            // cancel it; the button2 view in its layout closes it. It runs after every update, so
            // how often it appears depends on how NewbieGuide handles the label.
            NewbieGuide.with(asFragment())
                .setLabel("guide_bill_list")
                .anchor(refreshLayout)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(firstRow)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_guide_token_bill, R.id.button2))
                .show();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields through TokenBillListFragment_ViewBinding.
        unbinder.unbind();
    }
}
