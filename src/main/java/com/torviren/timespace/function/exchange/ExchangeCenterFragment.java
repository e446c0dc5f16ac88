/*
 * Hosts the trading screen as a pager of four child pages (buy, sell, current orders, order
 * history) under a title bar and a tab indicator. All of it is tied to one shared
 * ExchangeCenterBundle that names the selected stock. The bundle comes from the "params" argument
 * or from a stock search result, or else from the last watched exchange stored in AppStateManager.
 * setBundle resolves it, resets the two trade pages and starts presenter polling. Polling results
 * arrive in showStarInfo or showError, which pass them to the buy and sell pages and write the
 * confirmed stock back into the bundle and AppStateManager.
 */
package com.torviren.timespace.function.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.quotation.StockQuotationSelectFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.presenter.stock2.StockDetailView;
import com.torviren.timespace.presenter.stock2.StockQuotationPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import timber.log.Timber;

/**
 * 交易中心
 */
public class ExchangeCenterFragment extends BaseAppFragment implements StockDetailView {
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.content)
    ViewPager viewPager;

    private BuyInFullFragment buyInFragment;
    private SaleOutFullFragment saleOutFragment;
    private CurDelegationFragment curDelegationFragment;
    private HistoryDelegationFragment historyDelegationFragment;
    /**
     * Page order in this list is fixed: index 0 is buy, 1 sell, 2 current orders and 3 history.
     * onPageSelected and updateTitle depend on it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ExchangeCenterBundle exchangeBundle;
    /**
     * Optional listener that receives each title change on the trade tabs, in addition to the
     * title bar.
     */
    private OnTitleChangeListener titleChangeListener;

    /**
     * Stores the bundle under the "params" key, which onViewCreated reads back.
     */
    public static ExchangeCenterFragment newInstance(ExchangeCenterBundle bundle) {
        ExchangeCenterFragment fragment = new ExchangeCenterFragment();
        Bundle args = new Bundle();
        args.putParcelable("params", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exchange_center, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The bus registration made here is undone in onDestroyView.
        RxBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");
        // setBundle must run before the trade pages are built, so they are created with the
        // resolved bundle, including the AppStateManager fallback when no argument was given. On
        // this first call the page fields are still null, so its reset step does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            setBundle((ExchangeCenterBundle) bundle.getParcelable("params"));
        } else {
            setBundle(null);
        }
        buyInFragment = BuyInFullFragment.newInstance(exchangeBundle);
        saleOutFragment = SaleOutFullFragment.newInstance(exchangeBundle);
        //当前委托
        curDelegationFragment = new CurDelegationFragment();
        //历史委托
        historyDelegationFragment = new HistoryDelegationFragment();
        // Clearing first keeps the list at four entries if the view is created again.
        fragments.clear();
        fragments.add(buyInFragment);
        fragments.add(saleOutFragment);
        fragments.add(curDelegationFragment);
        fragments.add(historyDelegationFragment);
        // A limit of 4 keeps every page alive off screen. The trade pages therefore stay added and
        // can receive updates from showStarInfo and showError while another tab is shown.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        IndicatorBuilder builder = new IndicatorBuilder(getContext());
        builder.setTitles(getString(R.string.app_buy_in), getString(R.string.app_sale_out), getString(R.string.app_cur_delegation), getString(R.string.app_history_delegation));
        builder.setIndicatorColor(R.color.red_ec4464)
                .setNormalColor(R.color.white)
                .setSelectedColor(R.color.red_ec4464).build().bindWithPager(indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the trade tabs the title follows the selected stock; the order tabs show
                // their fixed names.
                switch (position) {
                    case 0:
                    case 1:
                        updateTitle();
                        break;
                    case 2:
                        topview.setTitle(getString(R.string.app_cur_delegation));
                        break;
                    case 3:
                        topview.setTitle(getString(R.string.app_history_delegation));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing until the view is bound and the fragment is added. Pages are reset before the
     * bundle is replaced. A null bundle falls back to the last watched exchange, and a non-null
     * one becomes the new last watched exchange. Title and data load only when a bundle was
     * resolved, but the title bar icons are set either way.
     */
    public void setBundle(ExchangeCenterBundle bundle) {
        if (topview != null && isAdded()) {
            clearTradePages();
            exchangeBundle = bundle;
            if (exchangeBundle == null) {
                exchangeBundle = AppStateManager.getInstance().getLastWatchExchange();
            } else {
                AppStateManager.getInstance().setLastWatchExchange(bundle);
            }
            if (exchangeBundle != null) {
                updateTitle();
                loadData();
            }
            topview.setRightImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ico_search_white));
            topview.setRightImageOnClickListener(searchClickListener);
            topview.setLeftImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_back_white));
            topview.setBackIconEnable(getActivity());
        }
    }

    /**
     * The debounced listener ignores rapid repeat taps, so one tap opens one search screen.
     */
    private View.OnClickListener searchClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            openStockSearch();
        }
    };

    public void openStockSearch() {
        Bundle extra = new Bundle();
        extra.putString("from", "exchange_center");
        // Request code 1 is the value onActivityResult checks to recognise the search result.
        FragmentActivity.startFragmentByNameForResult(asFragment(), StockQuotationSelectFragment.class.getName(), extra, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled. The chosen stock arrives as a
        // parcel under "data" and goes through setBundle like any other selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The loading indicator shown here is dismissed in showStarInfo once detail data
            // arrives, or in showError when the request fails.
            DialogManager.getInstance().showLoading(getContext());
            setBundle((ExchangeCenterBundle) data.getParcelableExtra("data"));
        }
    }

    /**
     * Acts only while a trade tab (index 0 or 1) is shown. With a stock name it shows the name and
     * code, for example "ABC(600000)". With no bundle or an empty name it falls back to the fixed
     * center title. The listener, when set, receives the same text.
     */
    private void updateTitle() {
        int index = viewPager.getCurrentItem();
        if (index < 2) {
            if (exchangeBundle != null && !StringUtils.isEmpty(exchangeBundle.getStockName())) {
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChanged(exchangeBundle.getStockName() + "(" + exchangeBundle.getStockCode() + ")");
                }
                topview.setTitle(exchangeBundle.getStockName() + "(" + exchangeBundle.getStockCode() + ")");
            } else {
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChanged("交易中心");
                }
                topview.setTitle("交易中心");
            }
        }
    }

    public interface OnTitleChangeListener {
        void onTitleChanged(String title);
    }

    public void setTitleChangeListener(OnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    /**
     * A logout event on the bus clears the buy and sell pages but keeps the bundle.
     */
    @Subscribe
    public void handleLogout(BaseRxEvent<String> messageEvent) {
        if ("login_out".equals(messageEvent.getType())) {
            clearTradePages();
        }
    }

    /**
     * Each page is touched only when it exists and is attached, because this runs from setBundle,
     * logout and loadData at times when the pages may not be ready.
     */
    private void clearTradePages() {
        if (buyInFragment != null && buyInFragment.isAdded()) {
            buyInFragment.clearData();
        }
        if (saleOutFragment != null && saleOutFragment.isAdded()) {
            saleOutFragment.resetTokenData();
        }
    }

    StockQuotationPresenter presenter;

    private void loadData() {
        if (exchangeBundle != null) {
            clearTradePages();
            // Polling starts from the bundle's type and selected flag, with 10 as the last
            // argument. Results come back through showStarInfo or showError.
            presenter.startPolling(exchangeBundle.getType(), exchangeBundle.isSelected(), 10L);
        }
    }


    /**
     * Polling pauses while the fragment is not in the foreground and resumes in onResume.
     */
    @Override
    public void onPause() {
        presenter.pausePolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumePolling();
        Timber.d("onResume", new Object[0]);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHint:" + isVisibleToUser, new Object[0]);
    }

    /**
     * Unregisters from the bus before the views are released, so no logout event can arrive after
     * unbind.
     */
    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Closes any open dialogs, including the loading indicator shown after a search. It then tells
     * each attached trade page that the stock was cleared, passing along the error text.
     */
    @Override
    public void showError(String errorText) {
        DialogManager.getInstance().dismissAll();
        if (buyInFragment != null && buyInFragment.isAdded()) {
            buyInFragment.onStockCleared(errorText);
        }
        if (saleOutFragment != null && saleOutFragment.isAdded()) {
            saleOutFragment.clearStock(errorText);
        }
    }

    /**
     * Besides feeding both trade pages, it overwrites the bundle with the returned name and code,
     * stores the returned id as its type, marks it selected and saves it as the last watched
     * exchange. The next fallback in setBundle therefore restores this stock. The title is
     * refreshed last so it reflects the new values.
     */
    @Override
    public void showStarInfo(StockQuotationDetailResp.DataBean stockDetail) {
        DialogManager.getInstance().dismissAll();
        if (buyInFragment != null && buyInFragment.isAdded()) {
            buyInFragment.showStockDetail(stockDetail);
        }
        if (saleOutFragment != null && saleOutFragment.isAdded()) {
            saleOutFragment.showStockDetail(stockDetail);
        }
        exchangeBundle.setStockName(stockDetail.getStockName());
        exchangeBundle.setStockCode(stockDetail.getStockCode());
        exchangeBundle.setType(stockDetail.getId());
        exchangeBundle.setSelected(true);
        AppStateManager.getInstance().setLastWatchExchange(exchangeBundle);
        updateTitle();
    }
}
