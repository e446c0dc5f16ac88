/*
 * Draws a RecommendRows item as one block that holds its own vertical list of products. Each view
 * holder builds that inner list and its adapter once, over a rowItems list it owns. Every bind
 * passes the item's rows to updateRows, which refills rowItems and notifies the adapter only when
 * the rows look different. Each product shows its name, address, duration, price with a unit, and
 * cover image, and a tap opens the product detail screen.
 */
package com.torviren.timespace.function.home.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.model.bean.resp.ProductListResp;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendViewBinder extends ItemViewBinder<RecommendRows, RecommendViewBinder.RecommendViewHolder> {

    @NonNull
    @Override
    protected RecommendViewBinder.RecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                              @NonNull ViewGroup parent) {
        // Hands off to createViewHolder, and binding likewise hands off to bindViewHolder; both
        // are protected, so a subclass can override them.
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected RecommendViewBinder.RecommendViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                                            @NonNull ViewGroup parent) {
        return new RecommendViewBinder.RecommendViewHolder(inflater.inflate(R.layout.view_home_recommend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecommendViewHolder holder, @NonNull RecommendRows item) {
        bindViewHolder(holder, item);
    }

    protected void bindViewHolder(@NonNull RecommendViewHolder holder, @NonNull RecommendRows item) {
        holder.updateRows(item.rows);
    }


    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView titleView;
        private TextView moreView;
        private final BaseAdapter2<ProductListResp.DataBean.RowsBean> adapter;
        /**
         * updateRows refills this list in place rather than replacing it, and then notifies the
         * adapter that was built over it.
         */
        private List<ProductListResp.DataBean.RowsBean> rowItems = new ArrayList<>();

        RecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycle);
            titleView = itemView.findViewById(R.id.tvTitle);
            titleView.setText("墙裂推荐");
            // With nested scrolling off, the inner list does not take part in nested scrolling
            // with its parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(15.0F)));
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            moreView = itemView.findViewById(R.id.tv_star_more);
            moreView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
            final Context context = recyclerView.getContext();
            // convert runs for each row shown; because holders are reused, every text, image and
            // click listener is set again on each call.
            adapter = new BaseAdapter2<ProductListResp.DataBean.RowsBean>(context, rowItems, R.layout.item_home_recommend_product) {
                @Override
                public void convert(BaseViewHolder holder, final ProductListResp.DataBean.RowsBean row) {
                    holder.setText(R.id.tvTitle, row.getGoodsName());
                    holder.setText(R.id.tvAddress, "地址: " + row.getGoodsAddr());
                    SpanUtils spanUtils = new SpanUtils();
                    // The formatted price comes first, and then a unit chosen by whether the row
                    // is a schedule.
                    spanUtils.append(BigDecimalUtils.formatMoney(row.getGoodsPrice()));
                    if (row.isSchedule()) {
                        spanUtils.append(itemView.getResources().getString(R.string.app_unit_s));
                        holder.setText(R.id.tvTime, "行程时长: " + row.getGoodsTimeString() +"分钟");
                    } else {
                        holder.setText(R.id.tvTime, "时间: " + row.getGoodsTimeString() + "分钟");
                        spanUtils.append(itemView.getResources().getString(R.string.app_tct));
                    }
                   // 价格为 0 时显示 --
                    if(row.getGoodsPrice() == 0){
                        holder.setText(R.id.tvPrice, "--");
                    } else {
                        holder.setText(R.id.tvPrice, spanUtils.create());
                    }

                    ImageView image = (ImageView) holder.findView(R.id.image);
                    // Clearing the image first stops a reused image view from keeping the previous
                    // row's cover when this row has none.
                    ImageLoader.with(context).clear(image);
                    if (!StringUtils.isEmpty(row.getPushCover())) {
                        ImageLoader.with(context).load(row.getPushCover()).into(image);
                    }
                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Rows whose id equals Integer.MIN_VALUE ignore taps.
                            if (row.getId() != Integer.MIN_VALUE) {
                                FragmentActivity.startFragment(ProductDetailFragment.newInstance(row.getId(), row.getGoodsType()));
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }

        public void updateRows(List<ProductListResp.DataBean.RowsBean> rows) {
            // The emptiness checks come first, so get(0) is reached only when both lists have an
            // element; the first bind always loads, because rowItems starts empty. Beyond that,
            // only the size and the first id are compared: four new rows whose first id matches
            // the four shown leave the adapter untouched.
            if (rowItems.isEmpty() ||
                    rows.isEmpty() ||
                    rows.size() != rowItems.size() ||
                    rows.get(0).getId() != rowItems.get(0).getId()
                    ) {
                rowItems.clear();
                rowItems.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
