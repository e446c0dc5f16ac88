/*
 * Fragment version of the paged-list base. Subclasses bind a state layout, a SmartRefreshLayout
 * and a RecyclerView and implement reloadList and loadMoreList, which the refresh header, the
 * pull-up footer and the state layout's retry call. Results arrive through the ListView callbacks,
 * which rewrite or extend items, notify the adapter and stop the refresh and load-more animations.
 * Loading is never triggered by scrolling here. An empty or failed first load hides the
 * RecyclerView, and updateList or appendList makes it visible again.
 */
package com.torviren.timespace.function.base;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListFragment<T> extends BaseMvpFragment implements ListView<T> {

    private StateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Changed only by updateList (replace) and appendList (add at the end); onListEmpty leaves it
     * untouched, so old rows stay in memory while the list is hidden.
     */
    protected List<T> items = new ArrayList<>();

    /*----------------------------------------------------------------------------------------------
     * API FOR SUBCLASS
     *--------------------------------------------------------------------------------------------*/
    public void bindStateLayout(StateLayout stateLayout) {
        bindStateLayout(stateLayout, false);
    }

    public void bindStateLayout(StateLayout stateLayout, boolean useDefaultStyle) {
        this.stateLayout = stateLayout;
        if (useDefaultStyle) {
            StateLayoutStyles.applyDefaultStyle(this.stateLayout);
        }
        // Retry from the error or empty state runs reloadList.
        this.stateLayout.setOnRefreshClickListener(retryListener);
    }

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout, boolean applyDefaultColors) {
        this.refreshLayout = refreshLayout;
        // One listener serves both directions: pull-down reloads and pull-up loads more.
        this.refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        if (applyDefaultColors) {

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
        // Disabling change animations stops rebound rows from cross-fading; animators of other
        // types are left as they are.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }


    public abstract void loadMoreList();

    public abstract void reloadList();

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
        // Marks the footer as having no more data. Then, after 300 ms, it posts
        // finishLoadMore(false); the lambda reads the field when it runs, not when it is posted.
        if (stateLayout != null) {
            stateLayout.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.postDelayed(() -> refreshLayout.finishLoadMore(false), 300);
        }

    }

    @Override
    public void onListEmpty() {
        // Shows the empty view and hides the list, but neither items nor the adapter is cleared.
        if (stateLayout != null) {
            stateLayout.showEmpty();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }


    }

    @Override
    public void updateList(List<T> result, int resultCode) {
        // Replaces all items; a null result throws from addAll before any view changes.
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

    }

    @Override
    public void appendList(List<T> result) {
        // With 20 items and 10 results, rows 20 to 29 are reported as inserted, so rows already
        // shown keep their positions.
        int startPosition = items.size();
        items.addAll(result);

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyItemRangeInserted(startPosition, result.size());
        }

        if (stateLayout != null) {
            stateLayout.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }


    }


    @Override
    public void onListFailed(String message) {

        // A first-page failure shows the message in the error view, whose retry calls reloadList,
        // and hides the list.
        if (stateLayout != null) {
            stateLayout.showError(message);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }



    }

    @Override
    public void onListMoreFailed(String message) {
        // A failed next page only shows a toast and stops the footer animation; the list and state
        // layout stay as they were.
        showToast(message);

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }
}
