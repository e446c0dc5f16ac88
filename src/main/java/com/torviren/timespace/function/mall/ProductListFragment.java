/*
 * Shows a two-column grid of products and lets a parent filter it by keyword. Rows come from a
 * ProductListPresenter through the paged-list base class, which owns the shared items list that
 * the adapter draws; setupList binds refresh, load-more and state views to that base. On first
 * creation the list is built and a first request is sent. On restore the saved rows are reused
 * without a request. A search copies the current rows into originalList, and clearing the keyword
 * puts that copy back without asking the presenter.
 */
package com.torviren.timespace.function.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DecodeFormat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.SpacingItemDecoration;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListActivity;
import com.torviren.timespace.model.bean.resp.ProductListResp;
import com.torviren.timespace.presenter.list.ProductListPresenter;
import com.torviren.timespace.presenter.list.ProductListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends PagedListActivity<ProductListResp.DataBean.RowsBean> implements ProductListView<ProductListResp.DataBean.RowsBean> {

    ProductListPresenter presenter;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    private BaseAdapter2<ProductListResp.DataBean.RowsBean> adapter;
    /**
     * Copy of the rows shown before the current search started. search with an empty keyword
     * copies it back into items.
     */
    private List<ProductListResp.DataBean.RowsBean> originalList = new ArrayList<ProductListResp.DataBean.RowsBean>();
    /**
     * Read from the "key" argument in setupList. It is -1 when the argument is absent, which is
     * also the value SearchMallFragment passes.
     */
    private int categoryId = -1;
    private String keyword;
    /**
     * True while a keyword search is active. It is passed to the presenter with every request, and
     * it decides whether search takes a snapshot or restores one.
     */
    private boolean searching = false;

    /**
     * Stores the category id under "key", the same key setupList reads back.
     */
    public static ProductListFragment newInstance(int categoryId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the adapter over the inherited items list, configures the grid and binds the views to
     * the base class. inRecreated true means the rows are already present (or deliberately empty),
     * so neither the state action nor the first request is started.
     */
    private void setupList(boolean inRecreated) {
        categoryId = getArguments().getInt("key", -1);
        adapter = new BaseAdapter2<ProductListResp.DataBean.RowsBean>(getContext(), items, R.layout.item_product) {
            @Override
            public void convert(BaseViewHolder holder, ProductListResp.DataBean.RowsBean item) {
                ImageView imageView = (ImageView) holder.findView(R.id.ivCover);
                // 图片过度
                ViewCompat.setTransitionName(imageView, String.valueOf(item.getId()));
                // 清除之前的资源
                ImageLoader.with(asFragment()).clear(imageView);
                RecyclerViewUtils.prepareView(imageView);
                // Loads the cover center-cropped with 3 dp rounded corners. It decodes as RGB_565,
                // two bytes a pixel instead of four, and caches as WEBP.
                ImageLoader.with(asFragment())
                        .load(item.getGoodsCover())
                        .centerCrop()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .encodeFormat(Bitmap.CompressFormat.WEBP)
                        .transform(new RoundedCornersTransformation(DensityUtils.dp2px(3.0F), 0))
                        .into(imageView);
                holder.setText(R.id.tvTitle, item.getGoodsName());
                TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
                tvTitle.setMaxLines(2);
                // A price of exactly zero shows the booking label "立即预约" instead of an amount. Any
                // other price shows a size-13 ￥ sign followed by the price formatted to at most
                // two decimals. So 0 gives the label, and 9.9 gives ￥ plus the formatted 9.9.
                if (item.getGoodsPrice() == 0) {
                    SpanUtils mSpanUtils = new SpanUtils();
                    mSpanUtils.append("立即预约");
                    holder.setText(R.id.tvPrice, mSpanUtils.create());
                } else {
                    SpanUtils mSpanUtils = new SpanUtils();
                    mSpanUtils.append("￥")
                            .setFontSize(13, true)
                            .append(BigDecimalUtils.formatUpToTwo(String.valueOf(item.getGoodsPrice())));
                    holder.setText(R.id.tvPrice, mSpanUtils.create());
                }
                // Debounced so a quick double tap opens one detail screen. The title, price and
                // whole item view are passed as shared elements named "title", "price" and
                // "content".
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ProductDetailFragment fragment = ProductDetailFragment.newInstance(item.getId(), item.getGoodsType(), item);
                        Pair<View, String> pairTitle = new Pair<>(holder.findView(R.id.tvTitle), "title");
                        Pair<View, String> pairContent = new Pair<>(holder.getItemView(), "content");
                        Pair<View, String> pairPrice = new Pair<>(holder.findView(R.id.tvPrice), "price");
                        FragmentActivity.startFragmentFromActivity(getActivity(), fragment, pairTitle, pairPrice, pairContent);


                    }
                });
            }
        };
        recycle.setItemAnimator(new DefaultItemAnimator());
        // Both decorations are given 10 dp, and the grid below has two columns.
        recycle.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(10.0F)));
        recycle.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(10.0F)));
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycle.setAdapter(adapter);
        // Hands the three views to the paged-list base class. reloadList and loadMoreList below
        // are the overrides it works through.
        bindRecyclerView(recycle);
        bindRefreshLayout(refreshLayout);
        bindStateLayout(stateLayout);
        if (!inRecreated) {
            // Puts the state layout into its action state before the first request, as search and
            // onActivityResult also do before theirs.
            stateLayout.onStateAction();
            presenter.search(this.categoryId, this.keyword, this.searching);
        }
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        // The three views are assigned here from the content layout, before setupList uses them.
        setContentLayout(R.layout.fragment_product_list);
        recycle = (RecyclerView) findView(R.id.recycle);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        stateLayout = (StateLayout) findView(R.id.stateLayout);
        if (bundle != null) {
            // Rows saved by onSaveInstanceState under "data"; this is null if nothing was saved.
            items = (ArrayList) bundle.getSerializable("data");
            // A restore with no rows builds the list without a first request and shows the empty state.
            boolean inRecreated = items != null && !items.isEmpty();
            if (inRecreated) {
                setLazyLoadEnabled(false);
                setupList(true);
            } else {
                if (items == null) {
                    // Keeps items non-null, because the adapter is built over it and search clears
                    // and refills it.
                    items = new ArrayList<>();
                }
                setupList(true);
                stateLayout.showEmpty();
            }
        } else {
            setupList(false);
        }

    }

    @Override
    public void onListEmpty() {
        super.onListEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10000 reloads the list, using the current
        // category, keyword and search mode.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            stateLayout.onStateAction();
            presenter.search(this.categoryId, this.keyword, this.searching);
        }
    }

    /**
     * An empty keyword acts only while a search is active: it restores the pre-search rows, ends
     * any refresh or load-more and hides the state view, with no request. A non-empty keyword
     * sends a search. For example, typing "a" then "ab" takes the snapshot once, on "a", and both
     * keywords are sent with searching true.
     */
    public void search(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            if (searching) {
                searching = false;
                items.clear();
                items.addAll(originalList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                stateLayout.hide();
            }
        } else {
            if (!searching) {
                // The snapshot is taken only when entering search mode, so a second keyword does
                // not overwrite the pre-search rows with search results.
                originalList.clear();
                originalList.addAll(items);
            }
            // The keyword is stored so loadMoreList and onActivityResult repeat the same search.
            this.keyword = keyword;
            this.stateLayout.onStateAction();
            this.searching = true;
            presenter.search(this.categoryId, this.keyword, this.searching);
        }
    }


    @Override
    public void updateList(List<ProductListResp.DataBean.RowsBean> records, int total) {
        super.updateList(records, total);
        RecyclerViewUtils.prepareView(recycle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current rows under "data" for onCreateContent, including search results if a
        // search is active. originalList and the searching flag are not saved.
        outState.putSerializable("data", items);
    }

    @Override
    public void loadMoreList() {
        // Unlike reloadList, this passes no category, keyword or mode to the presenter.
        presenter.loadMore();
    }

    @Override
    public void reloadList() {
        // Repeats the request with the stored category, keyword and search mode.
        presenter.search(this.categoryId, this.keyword, this.searching);
    }
}
