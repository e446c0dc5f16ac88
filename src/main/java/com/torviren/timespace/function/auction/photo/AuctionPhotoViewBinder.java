/*
 * MultiType binder that inflates R.layout.item_auction_photo for each AuctionPhotoItem. Everything
 * the row shows is fixed in that layout, and its holder keeps no view references.
 */
package com.torviren.timespace.function.auction.photo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torviren.timespace.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows AuctionPhotoItem with R.layout.item_auction_photo. The item carries no data, so binding changes nothing.
 */
public class AuctionPhotoViewBinder extends ItemViewBinder<AuctionPhotoItem, AuctionPhotoViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params and RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_auction_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuctionPhotoItem item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
