/*
 * Shows a paged news list with pull-to-refresh for the news type and module id passed as
 * arguments. onViewCreated reads the arguments, builds the adapter over the items list and asks
 * the presenter for the first data. Pull-to-refresh, load-more and the state layout's retry click
 * are passed on to the presenter. Results come back through NewsListView: showNewsList adds or
 * replaces rows and ends both animations, showNoMore stops further loading, and the two error
 * methods show either the error state or a toast.
 */
package com.torviren.timespace.function.home.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.presenter.news.NewsListPresenter;
import com.torviren.timespace.presenter.news.NewsListView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @des 新闻列表页
 */
public class NewsFragment extends BaseAppFragment implements NewsListView {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    private MultiTypeAdapter adapter;
    /**
     * The list the adapter renders; addItems changes it in place and then tells the adapter
     * exactly which range changed.
     */
    private Items items = new Items();

    /**
     * Assigned by NewsFragmentPresenterProvider; it must be set before onViewCreated, which calls
     * refresh on it.
     */
    NewsListPresenter presenter;
    private int newsType; // 新闻类型
    private String title;
    private int moduleId;

    /**
     * The keys written here are the ones onViewCreated reads back.
     */
    public static NewsFragment newInstance(int newsType, int moduleId, String title) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("news_type", newsType);
        args.putInt("moduleId", moduleId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取新闻类型
        Bundle arguments = getArguments();
        // With no arguments at all, the fields keep 0, 0 and a null title; if only the title is
        // missing, it falls back to "时空头条".
        if (arguments != null) {
            newsType = arguments.getInt("news_type", 0);
            title = arguments.getString("title", "时空头条");
            moduleId = arguments.getInt("moduleId");
        }

        adapter = new MultiTypeAdapter();
        adapter.register(NewsItem.class, new NewsItemBinder());
        adapter.setItems(items);
        recycle.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dp2px(15.0F), 1));
        recycle.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(15.0F)));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // 拉取列表数据
        presenter.refresh(newsType, moduleId);

        topview.setBackIconEnable(getActivity());
        topview.setTitle(title);

        stateLayout.onStateAction();
        // Retry clicks and pull-refresh callbacks both end up here, and both reload through
        // presenter.refresh.
        stateLayout.setOnRefreshClickListener(v -> {
            // 如果是智能刷下拉刷新过来的，忽略
            if (!(v instanceof SmartRefreshLayout)) {
                stateLayout.onStateAction();
            }
            presenter.refresh(newsType, moduleId);
        });

        setupRefresh(refreshLayout);
    }

    /**
     * 添加 items.
     */
    private void addItems(List<NewsResp.DataBean.ContentBean> list, int page) {
        // Page 1 replaces the list: the items are cleared, the adapter is notified and scrolling
        // is stopped, so the insert below starts at index 0.
        if (page == 1) {
            // 第 1 页, 清空 items.
            this.items.clear();
            if (this.adapter != null) {
                adapter.notifyDataSetChanged();
                RecyclerViewUtils.stopScroll(recycle);
            }
        }
        // scount is the size before appending, so with 20 rows and a page of 10 the adapter is
        // told about 10 inserts starting at position 20.
        int scount = this.items.size();
        for (NewsResp.DataBean.ContentBean newsBean : list) {
            this.items.add(new NewsItem(newsBean));
        }
        if (this.adapter != null) {
            this.adapter.notifyItemRangeInserted(scount, list.size());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only forwards to the presenter; results arrive later through showNewsList, showNoMore or the
     * error methods, which end the animations.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            presenter.refresh(newsType, moduleId); // 刷新
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            presenter.loadNextPage(newsType, moduleId); // 加载下一页
        }
    };

    /**
     * 设置智妙刷新.
     */
    public void setupRefresh(SmartRefreshLayout refreshLayout) {
        // Called once from onViewCreated; it enables both gestures, ends any pending load-more
        // state and attaches refreshListener.
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setEnableLoadMore(true); // 启用下拉刷新
        this.refreshLayout.setEnableRefresh(true); // 启用上拉加载
        this.refreshLayout.finishLoadMore();
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
    }

    @Override
    public void showNewsList(List<NewsResp.DataBean.ContentBean> list, int page) {
        // Both animations are ended because this one callback handles refresh and load-more
        // results alike; after any page arrives, the state layout is hidden.
        addItems(list, page);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        stateLayout.hide();
    }

    @Override
    public void showNoMore() {
        if (refreshLayout != null) {
            // Ends the footer and marks that no more data is left, so SmartRefreshLayout stops
            // offering load-more.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        stateLayout.hide();
    }


    @Override
    public void showError(String errorMsg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // Covers the list with the error state, whose retry click leads to the listener set in
        // onViewCreated.
        stateLayout.showError(errorMsg);
    }


    @Override
    public void showLoadMoreError(String errorMsg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Keeps the rows already loaded and only shows a toast.
        showToast(errorMsg);
    }
}
