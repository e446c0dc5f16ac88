/*
 * Shows a dropdown-style popup holding a vertical RecyclerView of items. Each row shows an item's
 * text. onCreatePopupView inflates the layout, binds a freshly built adapter to the items list and
 * installs a linear layout manager. The inflated root it keeps is the view returned by
 * getClickToDismissView. Item types must extend the nested Item class so the adapter can read
 * their text.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 下拉列表弹窗
 */

public class SpinnerPopupWindow<T extends SpinnerPopupWindow.Item> extends BasePopupWindow {

    /**
     * Stays null until onCreatePopupView() runs, where an empty list is substituted.
     */
    private List<T> items;
    /**
     * Replaced with a new instance each time onCreatePopupView runs.
     */
    private BaseAdapter2<T> adapter;

    private View contentView;
    private RecyclerView recyclerView;

    /**
     * Protected, so the popup is created through a subclass.
     */
    protected SpinnerPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        // No show animation is supplied.
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return this.contentView;
    }

    @Override
    public View onCreatePopupView() {
        // Builds the content view and list each time onCreatePopupView() runs;
        // getClickToDismissView() returns null until then.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_follow, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        if (items == null) {
            items = new ArrayList<>();
        }

        adapter = new BaseAdapter2<T>(getContext(), items, R.layout.spinner_list_item) {
            @Override
            public void convert(BaseViewHolder holder, T item) {
                // Each row shows the item's text in the spinner list item's text view.
                holder.setText(R.id.text_view_spinner, item.text);
            }
        };

        recyclerView.setAdapter(adapter);
        // Uses the default LinearLayoutManager, which is a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return contentView;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    public static class Item {
        /**
         * Label rendered for the item in its row.
         */
        public String text;
    }

}
