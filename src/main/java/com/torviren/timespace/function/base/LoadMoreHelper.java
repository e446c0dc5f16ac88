/*
 * Watches a RecyclerView's scrolling and calls the subclass's loadMore when the last visible row
 * comes close to the end of the adapter. Every scroll event runs the check. The loading and
 * loadEnabled flags gate that call, so a caller must call startLoading when a load begins and
 * finishLoading when it ends; otherwise loadMore fires again on each scroll.
 */
package com.torviren.timespace.function.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreHelper {

    private boolean hasMore = true;
    private int threshold = 5;
    private boolean loading = false;
    private boolean loadEnabled = true;
    private RecyclerView recyclerView;

    public LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMore();
            }
        });
    }

    public int getThreshold() {
        return threshold;
    }


    // loads more once fewer than threshold items remain after the last visible one
    private void checkLoadMore() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Stays -1 unless the layout manager is a LinearLayoutManager, which makes the remaining
        // count itemCount + 1.
        int lastItem = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With the default threshold 5: 20 items and a last visible position of 17 leave 3, so a
        // load is tried; at position 14 the gap is 6 and nothing happens.
        if (adapter != null &&
                hasMore &&
                (adapter.getItemCount() - lastItem < threshold)) {
            tryLoadMore();
        }
    }

    public void startLoading() {
        loading = true;
    }

    public void finishLoading(boolean hasMore) {
        loading = false;
        // A false value blocks every later scroll-triggered load until finishLoading(true) runs
        // again.
        loadEnabled = hasMore;
    }

    private void tryLoadMore() {
        if (loadEnabled && !loading) {
            loadMore();
        }
    }

    protected abstract void loadMore();
}
