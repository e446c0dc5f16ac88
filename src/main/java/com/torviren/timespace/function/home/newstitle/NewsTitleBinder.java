/*
 * Renders a section header row for a multitype list. A NewsTitleItem's title goes into the
 * view_news_title layout, and its "more" view opens NewsFragment in FragmentActivity with fixed
 * arguments. The view holder looks up both views once, and each bind sets the text and a new click
 * listener.
 */
package com.torviren.timespace.function.home.newstitle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.home.news.NewsFragment;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页名人资讯
 */
public class NewsTitleBinder extends ItemViewBinder<NewsTitleItem, NewsTitleBinder.NewsTitleViewHolder> {

    @NonNull
    @Override
    protected NewsTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NewsTitleViewHolder(inflater.inflate(R.layout.view_news_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsTitleViewHolder light, @NonNull NewsTitleItem lightItem) {
        light.titleView.setText(lightItem.title);
        // Set on every bind, so the listener from an earlier bind of a recycled holder is
        // replaced. It captures nothing from the item, so every row opens the same screen.
        light.moreView.setOnClickListener(v -> {
            FragmentActivity.startFragment(
                    NewsFragment.newInstance(0, 1, "名人资讯"));
        });
    }

    static class NewsTitleViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView titleView;
        private TextView moreView;

        NewsTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            moreView = itemView.findViewById(R.id.tv_star_more);
        }
    }
}
