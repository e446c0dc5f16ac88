/*
 * Abstract fragment base that drives a list screen from the ListView callbacks. Subclasses supply
 * reloadList and loadMoreList, and the state layout, pull-to-refresh layout, recycler view and
 * optional paging helper are attached through the setters before data arrives. Refresh and retry
 * gestures run reloadList, while load-more gestures and the paging helper run loadMoreList.
 * Results come back through updateList, appendList and the end, empty and failure callbacks, which
 * change items and the visible page and then stop the refresh and paging indicators. Each callback
 * null-checks the widgets it touches, so any of them may be left unset.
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
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * 带刷新组件，分页对象的列表
 *
 * @param <T> item类型
 */
public abstract class BaseListView<T> extends BaseAppFragment implements ListView<T> {
    private StateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Null until initPaging runs; each result callback calls its finishLoading only when it has
     * been set.
     */
    protected LoadMoreHelper paging;
    /**
     * updateList refills this same instance in place and appendList adds to its end, so neither
     * replaces the list object.
     */
    protected List<T> items = new ArrayList<>();

    /**
     * The retry click on the state layout runs the same reloadList hook as the refresh listener's
     * onRefresh, so a failed first load can be retried without pulling.
     */
    private View.OnClickListener retryListener = view -> reloadList();
    /**
     * Registered on the refresh layout in setRefreshLayout. onRefresh routes to reloadList and
     * onLoadMore routes to loadMoreList, so subclasses only implement the two abstract hooks.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout controller) {
            reloadList();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout controller) {
            loadMoreList();
        }
    };

    public abstract void reloadList();

    public abstract void loadMoreList();

    /**
     * Must be called after setRecyclerView, otherwise it throws. Calling it again replaces the
     * helper. The helper's own load trigger runs loadMoreList, the same hook as onLoadMore.
     */
    public void initPaging() {
        if (recyclerView == null) {
            throw new NullPointerException("必须先bindRecyclerView");
        }
        paging = new LoadMoreHelper(recyclerView) {
            @Override
            protected void loadMore() {
                loadMoreList();
            }
        };
    }

    public void setStateLayout(StateLayout stateLayout) {
        setStateLayout(stateLayout, false);
    }

    /**
     * layout must be non-null because it is dereferenced here. Its refresh click is wired to
     * reloadList.
     */
    public void setStateLayout(StateLayout layout, boolean applyDefaultStyle) {
        this.stateLayout = layout;
        if (applyDefaultStyle) {
            StateLayoutStyles.applyDefaultStyle(layout);
        }
        this.stateLayout.setOnRefreshClickListener(retryListener);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        setRefreshLayout(refreshLayout, false);
    }

    public void setRefreshLayout(SmartRefreshLayout layout, boolean applyDefaultColors) {
        this.refreshLayout = layout;
        this.refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        if (applyDefaultColors) {
            // Resolving these colors needs the fragment's context.
            this.refreshLayout.setPrimaryColors(ContextCompat.getColor(getContext(), R.color.transparent),
                    ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView, false);
    }

    public void setRecyclerView(RecyclerView recyclerView, boolean hasAnim) {
        this.recyclerView = recyclerView;
        if (hasAnim) {
            this.recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.ScaleInAnimator());
        }

        // The animator is read after the optional swap, and change animations are turned off only
        // when it is a DefaultItemAnimator, so rows do not play a change animation when they are
        // notified as changed.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Hides the state layout, lets the refresh layout show its no-more-data footer and calls
     * finishLoading(false), the only callback here that passes false. Unlike the other callbacks
     * it does not call finishRefresh.
     */
    @Override
    public void onListEnd() {
        if (stateLayout != null) {
            stateLayout.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (paging != null) {
            paging.finishLoading(false);
        }
    }

    /**
     * Shows the empty page and hides the recycler view; updateList and appendList make it visible
     * again only when it has an adapter.
     */
    @Override
    public void onListEmpty() {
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
        if (paging != null) {
            paging.finishLoading(true);
        }
    }

    @Override
    public void updateList(List<T> data, int total) {
        // The list is refilled in place and then redrawn whole with notifyDataSetChanged. An empty
        // data list still hides the state layout rather than showing the empty page.
        items.clear();
        items.addAll(data);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyDataSetChanged();
            RecyclerViewUtils.fixScrollState(recyclerView);
        }
        if (stateLayout != null) {
            stateLayout.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (paging != null) {
            paging.finishLoading(true);
        }
    }

    @Override
    public void appendList(List<T> data) {
        // positionStart is read before addAll, so with 10 existing items and 5 new ones the
        // adapter is told of 5 insertions starting at position 10.
        int positionStart = items.size();
        items.addAll(data);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyItemRangeInserted(positionStart, data.size());
        }
        if (stateLayout != null) {
            stateLayout.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (paging != null) {
            paging.finishLoading(true);
        }
    }

    /**
     * Shows the error page with message and hides the recycler view; the state layout's retry
     * click then runs reloadList.
     */
    @Override
    public void onListFailed(String message) {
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
        if (paging != null) {
            paging.finishLoading(true);
        }
    }

    /**
     * The current list and page stay as they are; message is only shown as a toast before the
     * indicators stop.
     */
    @Override
    public void onListMoreFailed(String message) {
        showToast(message);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (paging != null) {
            paging.finishLoading(true);
        }
    }

}
