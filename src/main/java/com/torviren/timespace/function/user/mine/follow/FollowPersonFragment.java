/*
 * Lists followed celebrities in a paged, pull-to-refresh RecyclerView and opens a tapped one as
 * CelebrityDetailFragment for a result. onViewCreated builds the adapter over persons, wires the
 * retry button and the refresh layout to refresh() and loadPage(), and starts the first load.
 * loadPage requests page + 1 from BankCardModel.getFollowStars; only a successful response
 * advances page, and a page-1 success replaces the list instead of appending to it. When the
 * detail screen returns RESULT_OK under request code 1000, the list reloads from page 1.
 */
package com.torviren.timespace.function.user.mine.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.SpaceItemDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.bean.HomeStarListResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的名人
 */
public class FollowPersonFragment extends BaseMvpFragment {
    Unbinder unbinder;
    private BaseAdapter2<HomeStarListResp.ContentBean> adapter;
    private BankCardModel personApi = new BankCardModel();
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<HomeStarListResp.ContentBean> persons = new ArrayList<>();
    /**
     * Last page that loaded successfully, 0 before the first; loadPage always requests page + 1.
     * Example: with pages 1 and 2 loaded, page is 2, so load-more asks for 3, and a reply that is
     * not a success keeps page at 2.
     */
    private int page;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_person, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first refresh below, because a successful response
        // calls adapter.notifyDataSetChanged.
        initRecycler();
        stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                stateLayout.onStateAction();
                refresh();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPage();
            }
        });
        // First load, with onStateAction called on the state layout before the request, the same
        // order as in the retry handler.
        stateLayout.onStateAction();
        refresh();
    }

    private void initRecycler() {
        adapter = new BaseAdapter2<HomeStarListResp.ContentBean>(getContext(), persons, R.layout.item_star_follow_list) {
            @Override
            public void convert(BaseViewHolder holder, HomeStarListResp.ContentBean contentBean) {
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // The header image is drawn circle-cropped.
                ImageLoader.with(ivCover)
                        .load(contentBean.getStarHeader())
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivCover);
                holder.setText(R.id.tvName, contentBean.getStarName());
                holder.setText(R.id.tvIntroduction, contentBean.getStarField());
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail fragment receives these string extras plus a
                        // CelebrityDetailBundle built from the same key.
                        bundle.putString("url", contentBean.getUserUrl());
                        bundle.putString("startName", contentBean.getStarName());
                        bundle.putString("starHeader", contentBean.getStarHeader());
                        bundle.putString("key", contentBean.getKey());
                        // getKey must hold a decimal integer, otherwise Integer.parseInt throws
                        // NumberFormatException inside the click handler.
                        bundle.putParcelable("data", new CelebrityDetailBundle(Integer.parseInt(contentBean.getKey())));
                        // Request code 1000 is the one onActivityResult checks before reloading
                        // the list.
                        FragmentActivity.startFragmentByNameForResult(FollowPersonFragment.this, CelebrityDetailFragment.class.getName(), bundle, 1000);
                    }
                });

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Separates rows with 0.5 dp of space, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(0.5f)));
        recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        // Resetting to 0 makes loadPage request page 1, so a success replaces persons instead of
        // appending.
        page = 0;
        loadPage();
    }

    private void loadPage() {
        // Captured for each call so the callbacks test the page this request asked for, not
        // whatever the field holds when the reply arrives.
        int nextPage = 1 + page;
        personApi.getFollowStars(nextPage, new Observer<HomeStarListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(HomeStarListResp homeStarListResp) {
                handleResponse(homeStarListResp);
            }

            public void handleResponse(HomeStarListResp resp) {
                // Both indicators are finished before the outcome is handled, for pull-down and
                // pull-up alike.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (resp.isSuccess()) {
                    // A page-1 success, such as after pull-down or a return from the detail
                    // screen, replaces the list.
                    if (nextPage == 1) {
                        persons.clear();
                    }
                    persons.addAll(resp.getContent());
                    adapter.notifyDataSetChanged();
                    page = nextPage;
                    stateLayout.hide();
                } else if (resp.isDataNomore()) {
                    if (nextPage == 1) {
                        stateLayout.showEmpty();
                    } else {
                        refreshLayout.finishLoadmoreByEmpty();
                    }
                } else {
                    showError(resp.getStatusMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only ResponseThrowable errors are shown; any other throwable just ends the
                // indicators.
                if (throwable instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Errors always go to the state layout, whichever page was requested.
     */
    private void showError(String error) {
        stateLayout.showError(error);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen started with request code 1000 returns
        // RESULT_OK.
        if (1000 == requestCode && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
