/*
 * Renders BillDetailItem rows for a MultiType RecyclerView adapter. Creating a row inflates the
 * row layout into a BillDetailViewHolder, which looks up its two text views once. Binding copies
 * an item's title and value into those views. The item's color paints both texts, and the color
 * value -1 falls back to two resource colors, one for each text.
 */
package com.torviren.timespace.common.view.billdetail;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.AppContextHolder;

import me.drakeet.multitype.ItemViewBinder;

public class BillDetailBinder extends ItemViewBinder<BillDetailItem, RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull BillDetailItem item) {
        // The cast always holds because onCreateViewHolder only returns holders built by
        // createViewHolder, whose declared type is BillDetailViewHolder.
        this.bindItem((BillDetailBinder.BillDetailViewHolder) holder, item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @NonNull
    protected BillDetailBinder.BillDetailViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.item_bill_detail_item, parent, false);
        return new BillDetailViewHolder(itemView);
    }

    protected void bindItem(@NonNull BillDetailBinder.BillDetailViewHolder holder, @NonNull BillDetailItem item) {
        holder.bind(item);
    }

    static class BillDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final TextView valueView;

        BillDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tvName);
            this.valueView = itemView.findViewById(R.id.tvValue);
        }

        public void bind(BillDetailItem item) {
            this.titleView.setText(item.getTitle());
            this.valueView.setText(item.getValue());
            // Both views are recolored on every bind because holders are recycled and would
            // otherwise keep the previous item's color. As an ARGB int, -1 is also opaque white,
            // so an item given white gets the default colors.
            if(item.getColor() != -1) {
                this.titleView.setTextColor(item.getColor());
                this.valueView.setTextColor(item.getColor());
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.gray_7E8186));
                this.valueView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.gray_4F4F53));
            }
        }
    }
}
