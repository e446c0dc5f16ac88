/*
 * Binds DividerItem rows. The layout is inflated once per holder, and each bind reads the item's
 * flag to show or hide the clear text and to attach or remove the listener given at construction.
 */
package com.torviren.timespace.function.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分隔行, 点击"清除全部消息"交给构造时传入的监听
 */
public class DividerViewBinder extends ItemViewBinder<DividerItem, DividerViewBinder.DividerViewHolder> {

    private final View.OnClickListener clearClickListener;

    public DividerViewBinder(View.OnClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @NonNull
    @Override
    public DividerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_message_center_divider, parent, false);
        return new DividerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DividerViewHolder holder, @NonNull DividerItem item) {
        // INVISIBLE rather than GONE keeps the text's space, so the divider row has the same
        // height in both states.
        holder.tvClear.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set or cleared on every bind because holders are reused between items.
        holder.tvClear.setOnClickListener(item.isVisible() ? clearClickListener : null);
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        TextView tvClear;

        public DividerViewHolder(View itemView) {
            super(itemView);
            tvClear = itemView.findViewById(R.id.tvClear);
        }
    }
}
