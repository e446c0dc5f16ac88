/*
 * Drops a panel of five filter chips down from above and reports which chip the user taps.
 * onCreatePopupView builds the chip list and its adapter, and the constructor then marks the chip
 * whose value matches the current filter. Tapping an unselected chip dismisses the popup and
 * passes that FilterItem to the listener. The popup never changes its own selection;
 * TokenBillListFragment creates a new one each time it opens the filter.
 */
package com.torviren.timespace.function.user.bill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class TokenBillFilterPopup extends razerdp.basepopup.BasePopupWindow {
    private List<FilterItem> filterItems;
    private RecyclerView filterRecycler;
    private View contentView;
    private TokenBillFilterPopup.OnFilterSelectedListener listener;

    public TokenBillFilterPopup(Context context, String filter, TokenBillFilterPopup.OnFilterSelectedListener listener) {
        super(context);
        this.listener = listener;
        // Reads filterItems and filterRecycler, which only onCreatePopupView sets, so it depends
        // on super(context) having built the popup view first.
        updateSelection(filter);

    }

    private void updateSelection(String filter) {
        // Marks the item whose value equals filter and clears every other. For example, filter "3"
        // selects the 交易 (trade) chip. A value that matches no item leaves every chip unselected.
        for (FilterItem item : filterItems) {
            if (StringUtils.equals(filter, item.value)) {
                item.selected = true;
                continue;
            }
            item.selected = false;
        }
        filterRecycler.getAdapter().notifyDataSetChanged();
    }

    // Slides the animated panel (the base class's mAnimaView) down from above its own height.
    @Override
    protected Animator initShowAnimator() {
        Animator animator;
        if (mAnimaView == null) {
            animator = super.initShowAnimator();
        } else {
            // The measured height sets how far above its resting place the panel starts. The
            // decelerating interpolator eases it into position.
            int h = mAnimaView.getMeasuredHeight();
            ObjectAnimator objectAnimator =
                    ObjectAnimator.ofFloat(mAnimaView, View.TRANSLATION_Y, -h, 0);
            objectAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            animator = objectAnimator;
        }
        return animator;
    }

    // Slides the animated panel back up out of sight.
    @Override
    protected Animator initExitAnimator() {
        Animator animator;
        if (mAnimaView == null) {
            animator = super.initExitAnimator();
        } else {
            // Mirrors the show animation: the panel moves from rest to one full height up,
            // speeding up as it leaves.
            int h = mAnimaView.getMeasuredHeight();
            ObjectAnimator objectAnimator =
                    ObjectAnimator.ofFloat(mAnimaView, View.TRANSLATION_Y, 0, -h);
            objectAnimator.setInterpolator(new FastOutLinearInInterpolator());
            animator = objectAnimator;
        }
        return animator;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // Tapping this view dismisses the popup; it is the whole inflated layout.
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_token_bill_filter, null);
        mAnimaView = contentView.findViewById(R.id.anim_view);
        filterRecycler = contentView.findViewById(R.id.recyclerView);
        // Touches on the chip list are also passed to contentView's own touch handling, so the
        // list area does not swallow them.
        filterRecycler.setOnTouchListener((v, event) -> contentView.onTouchEvent(event));
        filterRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F)));
        filterRecycler.setLayoutManager(createLayoutManager());
        // The adapter holds this same list, so selection flags changed by updateSelection appear
        // after notifyDataSetChanged.
        filterItems = createFilterItems();
        filterRecycler.setAdapter(createFilterAdapter(getContext(), filterItems));
        return contentView;
    }

    /**
     * The values are the filter strings that TokenBillListFragment sends to the presenter. "0"
     * (全部, all) is also the value it uses when nothing has been chosen, and it starts selected.
     * The other chips are activity rewards, trade, withdrawal and top-up.
     */
    private List<FilterItem> createFilterItems() {
        List<FilterItem> list = new ArrayList<>();
        list.add(new FilterItem("全部", "0", true));
        list.add(new FilterItem("活动奖励", "4"));
        list.add(new FilterItem("交易", "3"));
        list.add(new FilterItem("提现", "2"));
        list.add(new FilterItem("充值", "1"));
        return list;
    }

    private ChipsLayoutManager createLayoutManager() {
        // Allows at most five chips per row, which fits all five items on one row. Scrolling is
        // off and each chip is centred in its slot.
        return ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
    }

    private BaseAdapter2<FilterItem> createFilterAdapter(Context context, List<FilterItem> filterItems) {
        return new BaseAdapter2<FilterItem>(context, filterItems, R.layout.item_token_bill_filter) {
            @Override
            public void convert(BaseViewHolder holder, FilterItem item) {
                // Both branches set background and text colour, so a recycled holder never keeps
                // the previous item's look.
                if (item.selected) {
                    holder.setBackgroundResource(R.id.text, R.drawable.draw_token_bill_filter_item_bg_selected);
                    holder.setTextColorRes(R.id.text, R.color.white);
                } else {
                    holder.setBackgroundResource(R.id.text, R.drawable.draw_token_bill_filter_item_bg_normal);
                    holder.setTextColorRes(R.id.text, R.color.gray_4F4F53);
                }
                holder.setText(R.id.text, item.name);
                holder.setOnClickListener(R.id.text, new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Tapping the chip that is already selected does nothing. Any other chip
                        // closes the popup before the listener runs, and the listener may be null.
                        if (!item.selected) {
                            TokenBillFilterPopup.this.dismiss();
                            if (listener != null)
                                listener.onFilterSelected(item);
                        }
                    }
                });
            }
        };
    }

    @Override
    public View initAnimaView() {
        return mAnimaView;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem item);
    }

    public static class FilterItem {
        public String name;
        public String value;
        public boolean selected;

        /**
         * Starts unselected. The three-argument form is used only for the default chip.
         */
        public FilterItem(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public FilterItem(String name, String value, boolean selected) {
            this.selected = selected;
            this.name = name;
            this.value = value;
        }
    }
}
