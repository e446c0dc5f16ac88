/*
 * Base activity for a paged list. Subclasses bind a state layout, a SmartRefreshLayout and a
 * RecyclerView, then implement reloadList and loadMoreList to fetch data. Pull-to-refresh,
 * pull-up, the state layout's retry and, after initLoadMore, scrolling near the end all route into
 * those two methods. Results come back through the ListView callbacks, which rewrite or extend the
 * shared items list, notify the adapter, set the state layout and stop the refresh animations.
 * Each bound view is optional and the callbacks skip any that is null; every callback except
 * onListEnd re-enables scroll loading, while onListEnd turns it off.
 */
package com.torviren.timespace.function.base;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.BaseActivity;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PagedListActivity<T extends Serializable> extends BaseActivity implements ListView<T> {

    private StateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Null until initLoadMore runs, and every use checks for null, so scroll-triggered loading is
     * opt-in.
     */
    protected LoadMoreHelper loadMoreHelper;

    /**
     * Mutated in place by the callbacks, which then notify the RecyclerView's adapter: updateList
     * replaces the contents, appendList adds to the end and onListEmpty clears it.
     */
    protected ArrayList<T> items = new ArrayList<>();

    /*----------------------------------------------------------------------------------------------
     * API FOR SUBCLASS
     *--------------------------------------------------------------------------------------------*/
    public void initLoadMore() {
        // Must follow bindRecyclerView, because the helper registers its scroll listener on the
        // bound view when it is constructed; a second call adds another listener without removing
        // the first.
        if (recyclerView == null) {
            throw new NullPointerException("必须先bindRecyclerView");
        }
        loadMoreHelper = new LoadMoreHelper(recyclerView) {
            @Override
            protected void loadMore() {
                // The scroll-triggered load runs loadMoreList, not reloadList.
                loadMoreList();
            }
        };
    }

    public void bindStateLayout(StateLayout stateLayout) {
        bindStateLayout(stateLayout, false);
    }

    public void bindStateLayout(StateLayout stateLayout, boolean useDefaultStyle) {
        this.stateLayout = stateLayout;
        if (useDefaultStyle) {
            StateLayoutStyles.applyDefaultStyle(this.stateLayout);
        }
        // The state layout's refresh click runs reloadList, so a retry starts again from the first
        // page.
        this.stateLayout.setOnRefreshClickListener(retryListener);
    }

    public void bindStateLayoutColor(StateLayout stateLayout, @ColorRes int color) {
        this.stateLayout = stateLayout;
        // Unlike bindStateLayout, this overload always applies a style, using the given color
        // resource.
        StateLayoutStyles.applyStyle(this.stateLayout, color);
        this.stateLayout.setOnRefreshClickListener(retryListener);
    }

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        bindRefreshLayout(refreshLayout, false);
    }

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout, boolean applyDefaultColors) {
        this.refreshLayout = refreshLayout;
        // One listener serves both directions: pull-down reloads and pull-up loads more.
        this.refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        if (applyDefaultColors) {

            // The two colors are passed in the order transparent, then white.
            this.refreshLayout.setPrimaryColors(
                    ContextCompat.getColor(getContext(), R.color.transparent),
                    ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        bindRecyclerView(recyclerView, false);
    }

    public void bindRecyclerView(RecyclerView recyclerView, boolean animation) {
        this.recyclerView = recyclerView;
        if (animation) {
            this.recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.ScaleInAnimator());
        }
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are rebound; an
        // animator of any other type is left unchanged.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }


    public abstract void loadMoreList();

    public abstract void reloadList();

    public int getPageSize() {
        // Returns the same number that sets how close to the end a scroll load fires: 5 without a
        // helper, otherwise the helper's threshold, which starts at 5.
        return loadMoreHelper == null ? 5 : loadMoreHelper.getThreshold();
    }

    public void startLoadMore() {
        // Subclasses call this when a load begins, so later scrolls don't call loadMoreList again
        // until a list callback runs finishLoading.
        if (loadMoreHelper != null) {
            loadMoreHelper.startLoading();
        }
    }

    /*----------------------------------------------------------------------------------------------
     * LISTENERS
     *--------------------------------------------------------------------------------------------*/
    private View.OnClickListener retryListener = v -> reloadList();
    /**
     * Pull-to-refresh and the state layout's retry both call reloadList; pull-up calls
     * loadMoreList.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            loadMoreList();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            reloadList();
        }
    };

    /*----------------------------------------------------------------------------------------------
     * LIST CALLBACK
     *--------------------------------------------------------------------------------------------*/
    @Override
    public void onListEnd() {
        // Existing items stay on screen, so the state layout is hidden rather than switched to
        // empty; the footer shows no-more-data and scroll loading stops.
        if (stateLayout != null) {
            stateLayout.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(false);
        }

    }

    @Override
    public void onListEmpty() {
        // Items are cleared before the adapter is notified, so no stale rows remain behind the
        // empty view; finishLoading(true) keeps scroll loading available.
        items.clear();

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (stateLayout != null) {
            stateLayout.showEmpty();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(true);
        }


    }

    @Override
    public void updateList(List<T> result, int resultCode) {
        // Replaces the whole list rather than merging into it; a null result throws from addAll
        // before any view is touched.
        items.clear();
        items.addAll(result);

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (stateLayout != null) {
            stateLayout.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(true);
        }

    }

    @Override
    public void appendList(List<T> result) {
        // With 20 items and 10 results, startPosition is 20 and the adapter is told rows 20 to 29
        // were inserted, so existing rows keep their positions without a full rebind.
        int startPosition = items.size();
        items.addAll(result);

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRangeInserted(startPosition, result.size());
        }

        if (stateLayout != null) {
            stateLayout.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(true);
        }


    }


    @Override
    public void onListFailed(String message) {

        // A first-page failure shows the message in the error view, whose retry calls reloadList;
        // items are left as they were.
        if (stateLayout != null) {
            stateLayout.showError(message);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(true);
        }


    }

    @Override
    public void onListMoreFailed(String message) {
        // A failed next page only shows a toast, leaving the state layout and the current rows
        // unchanged; finishLoading(true) lets a later scroll try again.
        showToast(message);

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (loadMoreHelper != null) {
            loadMoreHelper.finishLoading(true);
        }
    }
}
