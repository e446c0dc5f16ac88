/*
 * Lists recent trade details in a RecyclerView, at most ten rows. Each row shows the time, price
 * and quantity, plus a status letter: a red "B" when the type is 1, otherwise a green "S".
 * setDetails copies the head of the incoming list into a list the adapter already wraps, then
 * refreshes the adapter if it exists.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.decoration.SpaceItemDecoration;
import com.torviren.timespace.model.bean.StockDataResp;

import java.util.ArrayList;
import java.util.List;

public class MinuteDetailFragment extends BaseMvpFragment {
    @BindView(R.id.fmdRecycleView)
    RecyclerView fmdRecycleView;
    Unbinder unbinder;

    private BaseAdapter2<StockDataResp.ContentBean.StockDetail> adapter;

    /**
     * The adapter is built on this exact list object, so setDetails must change it in place and
     * never replace it.
     */
    private List<StockDataResp.ContentBean.StockDetail> details = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_minute_detail, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        adapter = new BaseAdapter2<StockDataResp.ContentBean.StockDetail>(getContext(), details, R.layout.item_minute_detail) {
            @Override
            public void convert(BaseViewHolder holder, StockDataResp.ContentBean.StockDetail stockDetail) {
                holder.setText(R.id.tvTime, stockDetail.getDate());
                holder.setText(R.id.tvPrice, String.valueOf(stockDetail.getPrice()));
                holder.setText(R.id.tvNumber, String.valueOf(stockDetail.getNumber()));
                // Only type 1 counts as a buy; any other value, including 0, is shown as a sell.
                if (stockDetail.getType() == 1) {
                    holder.setText(R.id.tvStatus, "B");
                    holder.setTextColorRes(R.id.tvStatus, R.color.red);
                } else {
                    holder.setText(R.id.tvStatus, "S");
                    holder.setTextColorRes(R.id.tvStatus, R.color.green);
                }
            }
        };

        // Spacing of 12 dp, converted to pixels for the current screen density.
        fmdRecycleView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(12f)));
        fmdRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        fmdRecycleView.setAdapter(adapter);
    }

    /**
     * detailDatas must not be null, and an empty list simply clears the rows. For example, 25
     * entries keep indices 0 to 9, while 4 entries keep all 4. addAll copies the element
     * references out of the subList view.
     */
    public void setDetails(List<StockDataResp.ContentBean.StockDetail> detailDatas) {
        details.clear();
        int count = detailDatas.size() > 10 ? 10 : detailDatas.size();
        details.addAll(detailDatas.subList(0, count));

        // Before onViewCreated the adapter is null, but the data is still stored and shows up once
        // the adapter is built on the same list.
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears fmdRecycleView; the adapter and the details list stay on the fragment.
        unbinder.unbind();
    }


}
