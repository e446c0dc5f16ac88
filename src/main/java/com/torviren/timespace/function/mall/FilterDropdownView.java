/*
 * A dropdown of product type filters laid out in a four-column grid. setData stores the full list
 * and shows a collapsed preview: the first three types plus a "more" tile. Tapping that tile calls
 * expand, which swaps in every type, animates the content area taller and shows a mask. Picking a
 * type notifies the OnSelectListener and collapses the view; tapping the mask, or touching the
 * grid while expanded, also collapses it. The expanded flag makes expand and collapse do nothing
 * when the view is already in the target state.
 */
package com.torviren.timespace.function.mall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.SimpleGridSpacingDecoration;
import com.torviren.timespace.model.bean.resp.StarTypeResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城筛选下拉框
 */
public class FilterDropdownView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private OnSelectListener listener;
    private BaseAdapter2<StarTypeResp.DataBean> adapter;
    /**
     * This is the list given to the adapter; showPreview and showAll refill it in place, while
     * allItems keeps the full set from setData.
     */
    private List<StarTypeResp.DataBean> items = new ArrayList<>();
    private List<StarTypeResp.DataBean> allItems = new ArrayList<>();
    private View maskView;
    private boolean expanded = false;
    private ViewGroup contentView;

    public FilterDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterDropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_filter_dropdown, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        maskView = view.findViewById(R.id.background);
        contentView = view.findViewById(R.id.content);
        maskView.setOnClickListener(this);
        initRecycler();
    }

    private void initRecycler() {
        adapter = new BaseAdapter2<StarTypeResp.DataBean>(getContext(), items, R.layout.item_mall_filter) {
            @Override
            public void convert(BaseViewHolder holder, StarTypeResp.DataBean item) {
                holder.setText(R.id.text, item.getName());
                // -1000 marks the more tile that showPreview adds; it gets a local icon and
                // expands the view instead of reporting a selection.
                if (item.getId() == -1000) {
                    holder.setImageResource(R.id.icon, R.drawable.ico_mall_more);
                    holder.getItemView().setOnClickListener(v -> expand());
                } else {
                    ImageView view = (ImageView) holder.findView(R.id.icon);
                    ImageLoader.with(view).load(item.getIcon()).centerCrop().into(view);
                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                            collapse();
                        }
                    });

                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new SimpleGridSpacingDecoration(DensityUtils.dp2px(40.0F)));
        recyclerView.setClickable(true);
        // Any press on the grid while expanded starts collapsing. Returning false lets the touch
        // go on, so the tapped item's click still fires, and its own collapse call then returns
        // early.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && expanded) {
                collapse();
            }
            return false;
        });
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void showPreview() {
        items.clear();
        // Requires at least three types in allItems, since subList(0, 3) throws
        // IndexOutOfBoundsException otherwise; three types plus the more tile fill exactly one row
        // of the four-column grid.
        items.addAll(allItems.subList(0, 3));
        items.add(new StarTypeResp.DataBean(-1000, getContext().getString(R.string.app_more)));
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void showAll() {
        items.clear();
        items.addAll(allItems);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Replaces every type and shows them as the collapsed preview row.
     */
    public void setData(List<StarTypeResp.DataBean> data) {
        allItems.clear();
        allItems.addAll(data);
        showPreview();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        // The flag flips before the animation starts, so a second call during the 250ms animation
        // returns at once.
        expanded = false;
        showPreview();
        // Animates from whatever height the content has now down to 77dp, writing each frame's
        // value into the layout params; the list is already back to the preview before the height
        // shrinks.
        ValueAnimator va = ValueAnimator.ofInt(contentView.getLayoutParams().height, DensityUtils.dp2px(77.0F));
        va.addUpdateListener(animation -> {
            contentView.getLayoutParams().height = (int) animation.getAnimatedValue();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        });
        va.setDuration(250);
        va.start();
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        showAll();
        // Grows to 156dp, with the full list already in place before the height starts to change.
        ValueAnimator va = ValueAnimator.ofInt(contentView.getLayoutParams().height, DensityUtils.dp2px(156.0F));
        va.addUpdateListener(animation -> {
            contentView.getLayoutParams().height = (int) animation.getAnimatedValue();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        });
        va.setDuration(250);
        va.start();
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
    }

    @Override
    public void onClick(View v) {
        // Only the mask is registered with this listener, so this handles taps outside the grid.
        if (expanded) {
            collapse();
        }
    }

    public interface OnSelectListener {
        void onItemSelected(StarTypeResp.DataBean item);
    }
}
