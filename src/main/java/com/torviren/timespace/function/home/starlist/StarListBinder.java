/*
 * Shows star rows as a horizontal strip that snaps to its start edge, inside one item of a
 * multitype list. The view holder builds everything once: two spacing decorations, a horizontal
 * layout manager, a "more" button that opens AllSubscribeFragment, and an adapter over its rows
 * list that draws name, price, a cycling bottom image and a cover. Binding only passes the item's
 * rows to setItems. setItems refills rows in place and notifies the adapter, or does nothing when
 * the new rows look the same. Tapping a row opens CelebrityDetailFragment for that row's star id.
 */
package com.torviren.timespace.function.home.starlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.ItemSpacingDecoration;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.function.stock.subscribe.AllSubscribeFragment;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 名人横向滚动列表
 */
@Deprecated
public class StarListBinder extends ItemViewBinder<StarListItem, StarListBinder.StarListViewHolder> {

    @NonNull
    @Override
    protected StarListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new StarListViewHolder(inflater.inflate(R.layout.view_star_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull StarListViewHolder light, @NonNull StarListItem lightItem) {
        light.setItems(lightItem.items);
    }

    static class StarListViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView moreView;
        /**
         * Passed to the adapter at construction. setItems refills this same list before notifying
         * and never reassigns the field.
         */
        private List<NewStarStockResp.RowsBean> rows = new ArrayList<>();
        private final BaseAdapter2<NewStarStockResp.RowsBean> adapter;

        StarListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycle);
            recyclerView.addItemDecoration(
                    new GridSpacingDecoration(DensityUtils.dp(15.0F), DensityUtils.dp(7.0F)));
            recyclerView.addItemDecoration(
                    new ItemSpacingDecoration(DensityUtils.dp(4.0F)));
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            // After a scroll, the nearest item is lined up with the start edge of the strip.
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(GravityCompat.START);
            gravitySnapHelper.attachToRecyclerView(recyclerView);

            moreView = itemView.findViewById(R.id.tv_star_more);
            moreView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    FragmentActivity.startByName(AllSubscribeFragment.class.getName(), null);
                }
            });

            Context context = recyclerView.getContext();
            adapter = new BaseAdapter2<NewStarStockResp.RowsBean>(context, rows,
                    R.layout.view_home_star) {

                @Override
                public void convert(BaseViewHolder holder, NewStarStockResp.RowsBean lib) {
                    holder.setText(R.id.tvName, lib.getStarName());
                    // The price text is the formatted unit token followed by the unit string. The
                    // resources come from the outer row's itemView, not from the adapter's holder.
                    holder.setText(R.id.sell, BigDecimalUtils.formatMoney(lib.getUnitToken()) + StarListViewHolder.this.itemView.getResources().getString(R.string.app_unit_tct_s));

                    //设置底部图标
                    int layoutPosition = holder.getLayoutPosition() % 3;
                    // The image cycles every three rows by layout position: 0 gets lump1, 1 gets
                    // lump2, 2 gets lump3, then 3 goes back to lump1 and 4 to lump2.
                    int defaultResId;
                    switch (layoutPosition) {
                        case 1:
                            defaultResId = R.drawable.bg_color_lump2;
                            break;
                        case 2:
                            defaultResId = R.drawable.bg_color_lump3;
                            break;
                        default:
                            defaultResId = R.drawable.bg_color_lump1;
                            break;
                    }
                    holder.setImageResource(R.id.ivBottom, defaultResId);
                    ImageView imageView = (ImageView) holder.findView(R.id.heard);

                    // The image is cleared first, so a recycled cell whose new row has no cover
                    // does not keep the previous row's image. A load starts only for a non-empty
                    // cover URL.
                    ImageLoader.with(imageView).clear(imageView);

                    if (!StringUtils.isEmpty(lib.getCoverUrl()))
                        ImageLoader.with(imageView).load(lib.getCoverUrl()).
                                into(imageView);
                }
            };

            adapter.setOnItemClickListener(
                    new BaseAdapter2.OnItemClickListener<NewStarStockResp.RowsBean>() {
                        @Override
                        public void onItemClick(View view, BaseViewHolder holder,
                                                @Nullable NewStarStockResp.RowsBean star,
                                                int position) {
                            // A null row, or one whose id is Integer.MIN_VALUE, opens nothing.
                            // Otherwise the detail screen is built from the row's star id, not
                            // from its id.
                            if (star == null) return;
                            if (star.getId() == Integer.MIN_VALUE) return;

                            FragmentActivity.startFragment(CelebrityDetailFragment.newInstance(
                                    new CelebrityDetailBundle(star.getStarId())));
                        }

                        @Override
                        public boolean onItemLongClick(View view, BaseViewHolder holder,
                                                       @Nullable NewStarStockResp.RowsBean star,
                                                       int position) {
                            // Long clicks are reported as not handled.
                            return false;
                        }
                    });

            recyclerView.setAdapter(adapter);
        }

        /**
         * Skips the reload when both lists are non-empty, have the same size and share the same
         * first id. For example, ten rows starting with id 5 replaced by ten rows starting with id
         * 5 change nothing. Eleven rows, a different first id or an empty new list all refill
         * rows. items must not be null, since isEmpty or addAll is called on it.
         */
        public void setItems(List<NewStarStockResp.RowsBean> items) {
            if (!rows.isEmpty() && !items.isEmpty() && items.size() == rows.size()
                    && items.get(0).getId() == rows.get(0).getId())
                return;

            rows.clear();
            rows.addAll(items);
            // A full refresh is used because any row in the list may have changed.
            adapter.notifyDataSetChanged();
        }
    }
}
