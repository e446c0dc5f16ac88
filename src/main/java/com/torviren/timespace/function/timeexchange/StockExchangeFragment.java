/*
 * Builds the main exchange screen with four parts: a top bar with search and a message badge, an
 * auto-scrolling carousel of top stocks, a tab indicator, and a ViewPager of six StockListFragment
 * pages. The presenter loads the carousel once the view is created and answers through setData,
 * showEmpty or showError; an empty or failed result hides the carousel and stops its timer. A
 * repeating five-second timer, held in one disposable, advances the carousel. Touching the
 * carousel restarts the timer. On resume, the visible page and the last page are asked to reload
 * their lists.
 */
package com.torviren.timespace.function.timeexchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.presenter.message.MessageCountView;
import com.torviren.timespace.presenter.stock.StockExchangePresenter;
import com.torviren.timespace.presenter.stock.StockExchangeView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.ScrollSpeedLinearLayoutManger;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.message.MessageListFragment;
import com.torviren.timespace.function.order.StockOrderFragment;
import com.torviren.timespace.function.quotation.StockListFragment;
import com.torviren.timespace.function.search.SearchFragment;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.StockResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockExchangeFragment extends BaseMvpFragment implements MessageCountView, StockExchangeView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    Unbinder unbinder;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.topRecyclerView)
    RecyclerView topRecyclerView;
    StockExchangePresenter presenter;
    StockRepository stockExchangeRepository;
    /**
     * Filled only once, so when the view is recreated the same page fragments are reused. onResume
     * casts its entries to StockListFragment.
     */
    private List<Fragment> pages = new ArrayList<>();
    private ScrollSpeedLinearLayoutManger topLayoutManager;
    /**
     * Shared with the carousel adapter; setData replaces its contents and then notifies the
     * adapter.
     */
    private List<StockResp.ContentBean> topStocks = new ArrayList<>();
    private BaseAdapter2<StockResp.ContentBean> topAdapter;
    /**
     * Holds the running carousel timer. startAutoScroll disposes it before creating a new one, so
     * only one timer runs at a time.
     */
    private Disposable autoScrollDisposable;
    private TextView messageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_exchange, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTitle(getString(R.string.app_time_exchange));
        topview.setRightImageDrawable(getResources().getDrawable(R.drawable.ico_white_seach));
        topview.setRightImageOnClickListener(view1 -> {
            FragmentActivity.startByName(SearchFragment.class.getName(), null);
        });
        topview.setTheme("_dark");
        // The message badge is a separate inflated view added to the right side of the top bar;
        // its count text is kept in messageCount.
        View mesCount = LayoutInflater.from(getContext()).inflate(R.layout.view_message_count, null);
        topview.addRightView(mesCount);
        messageCount = mesCount.findViewById(R.id.tvMessageCount);
        mesCount.setOnClickListener(v -> FragmentActivity.startByName(MessageListFragment.class.getName(), null));
        // The guard keeps repeated onViewCreated calls from adding duplicate pages. The last page,
        // key "-1", gets a listener that switches the pager back to the first tab.
        if (pages.isEmpty()) {
            pages.add(StockListFragment.newInstance("6", "quotation", true));
            pages.add(StockListFragment.newInstance("3", "quotation", true));
            pages.add(StockListFragment.newInstance("1", "quotation", true));
            pages.add(StockListFragment.newInstance("4", "quotation", true));
            pages.add(StockListFragment.newInstance("2", "quotation", true));
            StockListFragment lastPage = StockListFragment.newInstance("-1", "quotation", true);
            lastPage.setRetryClickListener(this.backToFirstListener);
            pages.add(lastPage);
        }
        // A limit of 5 on each side of the current page keeps all six pages alive, whichever tab
        // is selected.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter returns the prebuilt instances, so pages only holds
                // StockListFragment objects. onResume depends on this when it casts them.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The six titles map one to one, in order, onto the six pages above.
        new IndicatorBuilder(getContext())
                .setTitles("投资人", getString(R.string.app_entrepreneur), getString(R.string.app_star), getString(R.string.app_tutor), getString(R.string.app_potential_stock), "自选")
                .setNormalColor(R.color.white).setSelectedColor(R.color.white)
                .setIndicatorColor(R.color.white)
                .build().bindWithPager(magicIndicator, viewpager);
        presenter.loadStocks(-10, 0);
        topAdapter = new BaseAdapter2<StockResp.ContentBean>(getContext(), topStocks, R.layout.item_stock_purchase_in_top) {
            @Override
            public void convert(BaseViewHolder holder, StockResp.ContentBean item) {
                bindTopStockItem(holder, item);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Maps the very large virtual position onto a real item, so with 3 items position
                // 7 binds item 7 % 3 = 1. The size check avoids a modulo by zero when the list is
                // empty.
                super.onBindViewHolder(holder, mDatas.size() > 0 ? position % topStocks.size() : position);
            }

            // more than two items repeat endlessly so the carousel can keep scrolling
            @Override
            public int getItemCount() {
                // With 0, 1 or 2 items the real count is used. With 3 or more, Integer.MAX_VALUE
                // positions are reported and folded back by the modulo above.
                return mDatas.size() <= 2 ? mDatas.size() : Integer.MAX_VALUE;
            }
        };
        topRecyclerView.setAdapter(topAdapter);
        topLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        topRecyclerView.setLayoutManager(topLayoutManager);
        // Any touch restarts the timer, so the next automatic step comes five seconds after the
        // last touch. Returning false lets the RecyclerView still handle the touch itself.
        topRecyclerView.setOnTouchListener((v, event) -> {
            startAutoScroll();
            return false;
        });
        // After a fling or scroll, the snap helper settles the carousel on a single item.
        new LinearSnapHelper().attachToRecyclerView(topRecyclerView);
    }

    private void bindTopStockItem(BaseViewHolder holder, StockResp.ContentBean item) {
        ImageView ivHeader = holder.findView(R.id.ivHeader);
        TextView tvName = holder.findView(R.id.tvName);
        TextView tvStockCode = holder.findView(R.id.tvStockCode);
        TextView tvPrice = holder.findView(R.id.tvPrice);
        TextView tvStockApply = holder.findView(R.id.tvStockApply);
        ImageLoader.with(ivHeader).load(item.getStarHeader()).circleCrop().into(ivHeader);
        tvName.setText(item.getStarName());
        tvStockCode.setText(item.getProductCode());
        // The issue price is followed by a smaller per-share unit suffix, using a font size of 9.
        tvPrice.setText(new SpanUtils().append(String.valueOf(item.getIssueMoney())).append("元/股").setFontSize(9, true).create());
        tvStockApply.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", item.getStarName());
            bundle.putString("headerUrl", item.getStarHeader());
            bundle.putString("shareCode", item.getProductCode());
            bundle.putString("price", String.valueOf(item.getIssueMoney()));
            // The apply button opens the order screen with the name, header, code and price as
            // strings.
            FragmentActivity.startByName(StockOrderFragment.class.getName(), bundle);
        });
        holder.getItemView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", item.getUserUrl());
            bundle.putString("startName", item.getStarName());
            bundle.putString("productCode", item.getProductCode());
            bundle.putString("starHeader", item.getStarHeader());
            bundle.putString("key", item.getKey());
            // The key must be numeric text, since Integer.parseInt throws NumberFormatException
            // otherwise.
            bundle.putParcelable("data", new CelebrityDetailBundle(Integer.parseInt(item.getKey())));
            FragmentActivity.startByName(CelebrityDetailFragment.class.getName(), bundle);
        });
    }

    @Override
    public void onResume() {
        // Reloads only while this fragment is attached, not hidden and visible.
        if (isAdded() && !isHidden() && isVisible()) {
            int position = viewpager.getCurrentItem();
            // The current page is skipped when it is the last one, because the last page is
            // reloaded below anyway. With six pages, position 5 is not requested twice.
            if (position != pages.size() - 1) {
                StockListFragment current = (StockListFragment) pages.get(position);
                if (current != null && current.isAdded() && !current.isHidden() && current.isVisible()) {
                    current.requestStockList();
                }
            }
            StockListFragment last = (StockListFragment) pages.get(pages.size() - 1);
            if (last != null && last.isAdded()) {
                last.requestStockList();
            }
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Puts back the dark top-bar theme each time the fragment is shown again.
        if (!hidden) {
            topview.setTheme("_dark");
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before unbinding, because a later tick would call scrollToNext on
        // the carousel after its field is nulled.
        stopAutoScroll();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showError(String message) {
        hideTopList();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void setData(List<? extends StockResp.ContentBean> newItems) {
        // An empty result hides the carousel. Otherwise the list is replaced, shown and the timer
        // restarted.
        if (newItems.size() <= 0) {
            hideTopList();
        } else {
            topRecyclerView.setVisibility(View.VISIBLE);
            topStocks.clear();
            topStocks.addAll(newItems);
            topAdapter.notifyDataSetChanged();
            startAutoScroll();
        }
    }

    // advances the top carousel every five seconds
    private void startAutoScroll() {
        stopAutoScroll();
        // No timer is started for zero or one item. The first tick comes five seconds after
        // subscription.
        if (topStocks.size() > 1) {
            autoScrollDisposable = Observable.interval(5L, 5L, TimeUnit.SECONDS)
                    .compose(RxTransformers.applyDefault()).subscribe(l -> {
                        scrollToNext();
                    });
        }
    }

    private void stopAutoScroll() {
        if (autoScrollDisposable != null) {
            autoScrollDisposable.dispose();
        }
    }

    private void scrollToNext() {
        // Moves to the item after the last visible one, wrapped by the item count. With 2 items, a
        // last visible position of 1 gives (1 + 1) % 2 = 0, so the carousel scrolls back to the
        // start.
        int currentVisible = topLayoutManager.findLastVisibleItemPosition();
        topRecyclerView.smoothScrollToPosition((currentVisible + 1) % topAdapter.getItemCount());
    }

    @Override
    public void appendData(List<? extends StockResp.ContentBean> moreItems) {

    }

    @Override
    public void showEmpty() {
        hideTopList();
    }

    /**
     * Stops the timer as well as hiding the carousel, so no scrolling happens while it is gone.
     */
    private void hideTopList() {
        stopAutoScroll();
        topRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Given to the last page; it switches the pager to the first tab.
     */
    private View.OnClickListener backToFirstListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(0);
        }
    };

    @Override
    public void setMessageCount(int count) {
        messageCount.setVisibility(View.VISIBLE);
        messageCount.setText(String.valueOf(count));
    }

    @Override
    public void hideMessageCount() {
        // INVISIBLE keeps the badge's space in the top bar, unlike GONE.
        messageCount.setVisibility(View.INVISIBLE);
    }
}
