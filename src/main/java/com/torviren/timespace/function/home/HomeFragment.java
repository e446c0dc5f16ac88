/*
 * Builds the home feed as one vertical RecyclerView driven by a MultiTypeAdapter. The feed holds
 * six fixed section rows (banner, menu, star list, recommended products, trading dynamics and the
 * news title), with news rows appended at the tail. onViewCreated fills every section list with
 * fixed entries and then calls requestAllData. Each presenter answers later through its own view
 * callback, which changes the matching list in place and notifies the adapter. A pull refresh
 * repeats that cycle and also reloads the unread count, while load more fetches only the next news
 * page. The top bar turns opaque once the list scrolls past the banner area, and the banner
 * stretches while the refresh header is dragged.
 */
package com.torviren.timespace.function.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.home.banner.BannerBinder;
import com.torviren.timespace.function.home.banner.BannerData;
import com.torviren.timespace.function.home.dynamic.DynamicBinder;
import com.torviren.timespace.function.home.dynamic.DynamicRowGrouper;
import com.torviren.timespace.function.home.menu.MenuBinder;
import com.torviren.timespace.function.home.menu.MenuData;
import com.torviren.timespace.function.home.news.NewsCoverBinder;
import com.torviren.timespace.function.home.news.NewsItem;
import com.torviren.timespace.function.home.recommend.RecommendRows;
import com.torviren.timespace.function.home.recommend.RecommendViewBinder;
import com.torviren.timespace.function.home.starlist.StarListBinder;
import com.torviren.timespace.function.home.starlist.StarListItem;
import com.torviren.timespace.function.home.newstitle.NewsTitleBinder;
import com.torviren.timespace.function.home.newstitle.NewsTitleItem;
import com.torviren.timespace.function.message.MessageCenterFragment;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.model.bean.resp.ProductListResp;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.menu.HomeMenuPresenter;
import com.torviren.timespace.presenter.menu.HomeMenuView;
import com.torviren.timespace.presenter.list.ProductListPresenter;
import com.torviren.timespace.presenter.list.ProductListView;
import com.torviren.timespace.presenter.news.NewsListPresenter;
import com.torviren.timespace.presenter.news.NewsListView;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountView;
import com.torviren.timespace.presenter.trading.TradingDynamicPresenter;
import com.torviren.timespace.presenter.trading.TradingDynamicView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import timber.log.Timber;

/**
 * 首页
 */
@Deprecated
public class HomeFragment extends BaseAppFragment implements HomeView, UserView, TradingDynamicView,
        HomeMenuView, UnreadCountView, NewsListView, ProductListView<ProductListResp.DataBean.RowsBean> {

    /**
     * Set in onCreateView on every view creation so onDestroyView can release the ButterKnife
     * bindings.
     */
    Unbinder unbinder;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Survives view recreation: onCreateView inflates only while this is null and reuses the same
     * view afterwards.
     */
    private View rootView;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The section lists below are handed to their item wrappers once in onViewCreated; later
     * updates clear and refill these same list objects instead of replacing them.
     */
    private List<BannerResp.DataBean> banners = new ArrayList<>();
    /**
     * The adapter's backing list in display order: six section entries, then the news rows.
     */
    private Items items = new Items();
    /**
     * The news entries currently inside items, tracked apart so they can be removed from items as
     * a group before a replacement page is added.
     */
    private Items newsItems = new Items();
    private List<NewStarStockResp.RowsBean> newStarStocks = new ArrayList<>();
    private List<HomeMenuResp.DataBean> menus = new ArrayList<>();
    private List<ProductListResp.DataBean.RowsBean> products = new ArrayList<>();
    /**
     * One grouper instance stays in items for the fragment's life; groupRows refills it rather
     * than a new row being added.
     */
    private DynamicRowGrouper tradingDynamics = new DynamicRowGrouper();
    private TextView titleView, messageCountView;
    /**
     * Also the binder registered for the dynamics row; onResume, onPause and onDestroyView forward
     * their events to it.
     */
    private DynamicBinder bannerHelper;
    /**
     * Screen width in pixels, read in onViewCreated; onHeaderMoving uses it as the base width when
     * stretching the banner.
     */
    private int screenWidth;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Running sum of every dy the list reports; nothing resets it, including a pull refresh.
        private int scrolledDistance = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledDistance += dy;
            // Ratio of scrolled distance to the 187dp banner height minus the top bar height.
            // Example: at 3x density 187dp is 561 px, so with a 201 px bar the bar turns opaque
            // after 360 px of downward scroll.
            float alpha = scrolledDistance * 1.0F / ((DensityUtils.dpToPx(187f) - topview.getHeight()) * 1.0F);
            alpha = alpha > 1.0F ? 1.0F : alpha;
            // The title alpha only ever switches between 0 and 1; the isTransparent checks make
            // each switch run once per crossing instead of on every scroll event.
            if (alpha >= 1.0F) {
                if (topview.isTransparent()) {
                    titleView.setAlpha(1.0f);
                    topview.setIsTransparent(false);
                    topview.setBgColorRes(R.color.app_top_bar_color);
                }
            } else if (!topview.isTransparent()) {
                titleView.setAlpha(0);
                topview.setIsTransparent(true);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public void hideBadge() {
        messageCountView.setVisibility(View.GONE);
    }

    @Override
    public void showUnreadCounts(String imUnread, String appointmentUnread, String orderUnread, String notifyUnread) {
        messageCountView.setVisibility(View.VISIBLE);
        messageCountView.setText(imUnread);
    }

    UnreadCountPresenter homePresenter;
    NewsListPresenter newsPresenter;
    UserPresenter bannerPresenter;
    HomePresenter menuPresenter;
    HomeMenuPresenter stockPresenter;
    TradingDynamicPresenter dynamicPresenter;
    ProductListPresenter productPresenter;

    private boolean firstShow = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search/title layout becomes the top bar's center view, and the title, message icon
        // and badge are then looked up inside it.
        View centerView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_search_view, null);
        topview.setCenterView(centerView);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");
        // Starts transparent with the title hidden, which matches a list at its top; the scroll
        // listener flips both states.
        topview.setIsTransparent(true);
        titleView = centerView.findViewById(R.id.tvTitle);
        titleView.setAlpha(0f);

        final ImageView ivMessage = centerView.findViewById(R.id.ivMessage);
        // The lambda parameter cannot be named view because the method already declares a local of
        // that name.
        ivMessage.setOnClickListener(view1 -> FragmentActivity.startByName(MessageCenterFragment.class.getName(), null));
        messageCountView = centerView.findViewById(R.id.tvMessageCount);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        bannerHelper = new DynamicBinder();
        // Every class later added to items is registered here first, each with its own binder.
        adapter.register(DynamicRowGrouper.class, bannerHelper);
        adapter.register(BannerData.class, new BannerBinder());
        adapter.register(RecommendRows.class, new RecommendViewBinder());
        adapter.register(MenuData.class, new MenuBinder());
        adapter.register(StarListItem.class, new StarListBinder());
        adapter.register(NewsTitleItem.class, new NewsTitleBinder());
        adapter.register(NewsItem.class, new NewsCoverBinder());
        recyclerView.setAdapter(adapter);

        // This order fixes the on-screen order of the sections. News rows go after NewsTitleItem
        // and always at the tail of items.
        items.clear();
        items.add(new BannerData(banners));
        items.add(new MenuData(menus));
        items.add(new StarListItem(newStarStocks));
        items.add(new RecommendRows(products));
        items.add(tradingDynamics);
        items.add(new NewsTitleItem("名人资讯"));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshController) {
                super.onRefresh(refreshController);
                // A pull refresh first resets every section to fixed entries, then re-requests all
                // sections and the unread count.
                fillPlaceholderData();
                requestAllData();
                refreshHomePage();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshController) {
                super.onLoadMore(refreshController);
                // Only the news list pages; the other sections reload only on a full refresh.
                newsPresenter.loadNextPage(0, 0);
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Stretching applies only while the first attached child is a Banner view; once
                // the banner has scrolled away, dragging the header changes nothing.
                View view = layoutManager.getChildAt(0);
                if (view != null && view instanceof Banner) {
                    // The stretch is a quarter of the pull percent. Example: percent 0.4 becomes
                    // 0.1, so on a 1080 px screen the banner is 1188 px wide and shifted left by
                    // 54 px to stay centered; its height grows by the same 10%.
                    percent = percent != 0 ? percent / 4.0f : percent;
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = (int) (DensityUtils.dpToPx(187f) * (1.0f + percent));
                    params.width = (int) (screenWidth * (1.0f + percent));
                    view.setLayoutParams(params);
                    // At rest (percent 0) the width equals screenWidth again, and the horizontal
                    // shift is cleared.
                    if (params.width == screenWidth) {
                        view.setTranslationX(0);
                    } else {
                        view.setTranslationX(-(params.width - screenWidth) / 2);
                    }
                }
            }
        });

        // Removing first keeps a single registration when onViewCreated runs again on the cached
        // rootView.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        // Fixed entries go in before any request, so every section has rows to bind while the
        // responses are pending.
        fillPlaceholderData();
        requestAllData();
    }

    /**
     * Fills five menus, three stars, three products, three dynamics and four news rows, each with
     * Integer.MIN_VALUE as its numeric field. It ends with a single notifyDataSetChanged.
     */
    private void fillPlaceholderData() {
        banners.clear();
        menus.clear();
        menus.add(new HomeMenuResp.DataBean(Integer.MIN_VALUE, "xxxxxxxxx"));
        menus.add(new HomeMenuResp.DataBean(Integer.MIN_VALUE, "xxxxxxxxx"));
        menus.add(new HomeMenuResp.DataBean(Integer.MIN_VALUE, "xxxxxxxxx"));
        menus.add(new HomeMenuResp.DataBean(Integer.MIN_VALUE, "xxxxxxxxx"));
        menus.add(new HomeMenuResp.DataBean(Integer.MIN_VALUE, "xxxxxxxxx"));
        newStarStocks.clear();
        newStarStocks.add(new NewStarStockResp.RowsBean(Integer.MIN_VALUE, "xxxxxxx", 100000000));
        newStarStocks.add(new NewStarStockResp.RowsBean(Integer.MIN_VALUE, "xxxxxxx", 100000000));
        newStarStocks.add(new NewStarStockResp.RowsBean(Integer.MIN_VALUE, "xxxxxxx", 100000000));
        products.clear();
        products.add(new ProductListResp.DataBean.RowsBean("xxxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxx", 1000, Integer.MIN_VALUE));
        products.add(new ProductListResp.DataBean.RowsBean("xxxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxx", 1000, Integer.MIN_VALUE));
        products.add(new ProductListResp.DataBean.RowsBean("xxxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxx", 1000, Integer.MIN_VALUE));
        List<TradingDynamicResp.DataBean.RowsBean> dynamics = new ArrayList<>();
        dynamics.add(new TradingDynamicResp.DataBean.RowsBean(Integer.MIN_VALUE, "xxxxxx", "xxxxxxx"));
        dynamics.add(new TradingDynamicResp.DataBean.RowsBean(Integer.MIN_VALUE, "xxxxxx", "xxxxxxx"));
        dynamics.add(new TradingDynamicResp.DataBean.RowsBean(Integer.MIN_VALUE, "xxxxxx", "xxxxxxx"));
        tradingDynamics.groupRows(dynamics);

        // The previous news rows must leave items before newsItems is cleared; clearing first
        // would leave them in the adapter with no way left to find them.
        items.removeAll(newsItems);
        newsItems.clear();
        newsItems.add(new NewsItem(new NewsResp.DataBean.ContentBean("", Integer.MIN_VALUE)));
        newsItems.add(new NewsItem(new NewsResp.DataBean.ContentBean("x,x,x", Integer.MIN_VALUE)));
        newsItems.add(new NewsItem(new NewsResp.DataBean.ContentBean("", Integer.MIN_VALUE)));
        newsItems.add(new NewsItem(new NewsResp.DataBean.ContentBean("x,x,x", Integer.MIN_VALUE)));
        items.addAll(newsItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fires six independent requests without waiting, and their callbacks may arrive in any order.
     * A callback that is never delivered leaves that section on its fixed entries.
     */
    private void requestAllData() {
        menuPresenter.loadBanner();
        newsPresenter.refresh(0, 0);                        //newsList
        stockPresenter.loadMenu();
        productPresenter.search(100, null, false);          //productsList
        menuPresenter.loadStarList();
        dynamicPresenter.refresh();
    }

    /**
     * Only the unread badge; onResume and pull refresh both call it.
     */
    private void refreshHomePage() {
        homePresenter.loadUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHomePage();
        // bannerHelper is created in onViewCreated, so it can still be null if onResume or onPause
        // comes before that.
        if (bannerHelper != null) {
            bannerHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (bannerHelper != null) {
            bannerHelper.onPause();
        }
        // Releases every video player when the fragment pauses.
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            topview.setTheme("_dark");
            // firstShow limits loadUser to the first time onHiddenChanged reports the fragment as
            // shown.
            if (firstShow) {
                firstShow = false;
                bannerPresenter.loadUser();
            }
        }
    }

    @Override
    public void updateUser(UserInfoTable userInfo) {
    }

    @Override
    public void refreshFailed() {
        stopRefreshing();
    }

    /**
     * finishRefresh(0) ends the header with no delay, and load more is ended as well because
     * either may be running. The banner, news, star list and error callbacks all call this, so the
     * first of them to answer ends a pull refresh while other requests are still pending.
     */
    private void stopRefreshing() {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void updateBanner(List<BannerResp.DataBean> data) {
        // data is dereferenced here, so a null list is not accepted.
        Timber.i("udate banner " + data.size());
        banners.clear();
        banners.addAll(data);
        adapter.notifyDataSetChanged();
        stopRefreshing();
        recyclerView.setEnabled(true);
    }

    @Override
    public void showTokenOut(String msg) {
    }

    @Override
    public void showNewsList(List<NewsResp.DataBean.ContentBean> content, int currentPage) {
        stopRefreshing();
        // Page 1 replaces the current news rows; any other page number is appended after them.
        if (currentPage == 1 && newsItems.size() > 0) {
            items.removeAll(newsItems);
            adapter.notifyDataSetChanged();
            newsItems.clear();
        }
        Items newListItem = new Items();
        for (NewsResp.DataBean.ContentBean item : content) {
            newListItem.add(new NewsItem(item));
        }
        newsItems.addAll(newListItem);
        // Example: with six section entries and four news rows, lastCount is 10, so a page of five
        // rows is announced as inserted at positions 10 to 14.
        int lastCount = items.size();
        items.addAll(newListItem);
        adapter.notifyItemRangeInserted(lastCount, newListItem.size());
        recyclerView.setEnabled(true);
    }

    @Override
    public void onListEnd() {

    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void updateList(List list, int page) {
        // The page argument is not read, so every response replaces the whole product list.
        products.clear();
        products.addAll(list);
        adapter.notifyDataSetChanged();
        recyclerView.setEnabled(true);
    }

    @Override
    public void appendList(List list) {

    }

    @Override
    public void onListFailed(String msg) {

    }

    @Override
    public void onListMoreFailed(String msg) {

    }

    @Override
    public synchronized void showNoMore() {
        // Puts the footer into its no-more-data state, which ends further load-more requests.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showStarListEmpty() {

    }

    @Override
    public void showError(String message) {
        stopRefreshing();
        showToast(message);
    }

    @Override
    public void showLoadMoreError(String message) {
        stopRefreshing();
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        // Stops the dynamics binder's timer before the bound views are released.
        if (bannerHelper != null) {
            bannerHelper.cancelTimer();
        }
        super.onDestroyView();
        // Nulls topview, recyclerView and refreshLayout; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    @Override
    public void updateStarList(List<NewStarStockResp.RowsBean> rows) {
        newStarStocks.clear();
        // Copied into the existing list so the star list wrapper created in onViewCreated keeps
        // the same list object.
        newStarStocks.addAll(rows);
        adapter.notifyDataSetChanged();
        stopRefreshing();
        recyclerView.setEnabled(true);
    }

    @Override
    public void starListFailed(String msg) {
        stopRefreshing();
    }

    @Override
    public void showMenu(List<HomeMenuResp.DataBean> dataList) {
        menus.clear();
        menus.addAll(dataList);
        adapter.notifyDataSetChanged();
        recyclerView.setEnabled(true);
    }

    @Override
    public void showMenuError(String s) {

    }

    @Override
    public void showDynamicEmpty() {

    }

    @Override
    public void showDynamicList(List<TradingDynamicResp.DataBean.RowsBean> tradingDynamics) {
        // The parameter has the same name as the field, so this. is what selects the grouper.
        this.tradingDynamics.groupRows(tradingDynamics);
        adapter.notifyDataSetChanged();
        recyclerView.setEnabled(true);
    }

    @Override
    public void showDynamicError(String errorMessage) {

    }

}
