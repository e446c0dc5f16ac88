/*
 * Gives the multitype list one row per AuctionRecordItem. The holder wraps the static record
 * layout and keeps no view references, so a reused holder needs no reset between items.
 */
package com.torviren.timespace.function.auction.record;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torviren.timespace.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows AuctionRecordItem with R.layout.item_auction_record. The item carries no data, so binding changes nothing.
 */
public class AuctionRecordViewBinder extends ItemViewBinder<AuctionRecordItem, AuctionRecordViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates against parent so the row gets the list's layout params, with attachToRoot
        // false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_auction_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuctionRecordItem item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
