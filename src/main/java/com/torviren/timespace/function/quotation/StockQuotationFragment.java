/*
 * Shows quotation lists as pager tabs: one fixed first tab with id -1, plus one tab for each star
 * type that the presenter loads with TYPE_SECONDARY. The presenter answers through updateStarType,
 * which builds the pager once, or through onStarTypeFailed, which shows the state layout's error;
 * its refresh action loads again. Each time the fragment resumes or becomes visible, the current
 * page's list is requested again, and the first page's list as well when another page is current.
 * A retry on the first tab moves the pager to the second tab after a short delay.
 */
package com.torviren.timespace.function.quotation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;
import com.torviren.timespace.function.mall.StarTypePresenter2;
import com.torviren.timespace.function.mall.StarTypeView;
import com.torviren.timespace.model.bean.resp.StarTypeResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import timber.log.Timber;

public class StockQuotationFragment extends BaseAppFragment implements StarTypeView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_stock_exchange, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    StarTypePresenter2 presenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTitle("行情");
        topview.setBackIconEnable(getActivity());
        topview.setRightImageDrawable(getResources().getDrawable(R.drawable.ico_seach_in_quotation));
        topview.setRightImageOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("from", "quotation");
            FragmentActivity.startByName(StockQuotationSelectFragment.class.getName(), bundle);
        });
        topview.setTheme("_dark");
        StateLayoutStyles.applyDefaultStyle(stateLayout);
        // The state layout's refresh action repeats the same presenter request as the initial
        // load.
        stateLayout.setOnRefreshClickListener(v -> loadData());
        stateLayout.onStateAction();
        loadData();
    }

    private void loadData() {
        presenter.loadStarTypes(StarTypePresenter2.TYPE_SECONDARY);
    }

    /**
     * This list outlives the view, so after the view is recreated it may still hold pages while
     * the new pager has no adapter.
     */
    private List<StockListFragment> fragments = new ArrayList<>();

    @Override
    public void onResume() {
        refreshCurrentFragment();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            topview.setTheme("_dark");
            refreshCurrentFragment();
        }
    }

    private void refreshCurrentFragment() {
        // Nothing is requested while the fragment is detached or hidden. This stops onResume from
        // loading data for a hidden tab.
        if (!isAdded() || isHidden()) {
            return;
        }
        // A size of 0 or 1 means the pager has not been built from star types, so nothing is
        // refreshed.
        if (fragments.size() > 1) {
            int currentItem = viewpager.getCurrentItem();
            // List indices equal pager positions, because the adapter's getItem reads this same
            // list.
            StockListFragment stockListFragment = fragments.get(currentItem);
            if (stockListFragment != null && stockListFragment.isAdded()) {
                stockListFragment.requestStockList();
            }
            // Page 0 is refreshed too when another page is current. For example, with page 2
            // showing, pages 2 and 0 are requested; with page 0 showing, only page 0 is requested.
            if (currentItem != 0) {
                StockListFragment stockListFragment0 = fragments.get(0);
                if (stockListFragment0 != null && stockListFragment0.isAdded()) {
                    stockListFragment0.requestStockList();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void updateStarType(List<StarTypeResp.DataBean> list) {
        // The pager is built only from the first list received while this view exists. Later calls
        // only hide the state layout and keep the existing pages.
        synchronized (fragments) {
            stateLayout.hide();
            if (!fragments.isEmpty() && viewpager.getAdapter() != null) {
                return;
            }
            final List<String> titles = new ArrayList<>();
            // Reached with a non-empty list only when the view was recreated and the pager has no
            // adapter. In that case the old pages are dropped and rebuilt.
            fragments.clear();
            for (StarTypeResp.DataBean bean : list) {
                titles.add(bean.getName());
                fragments.add(StockListFragment.newInstance(String.valueOf(bean.getId()), "quotation", true));
            }
            // The title and the -1 fragment are both inserted at index 0, so titles and pages stay
            // aligned. For example, three star types give four tabs, with the star types at
            // positions 1 to 3.
            titles.add(0, getString(R.string.app_mine_checked));
            StockListFragment fragment = StockListFragment.newInstance("-1", "quotation", true);
            fragment.setRetryClickListener(tabClickListener);
            fragments.add(0, fragment);
            // The limit equals the page count, so every page is kept alive while the user switches
            // tabs.
            viewpager.setOffscreenPageLimit(fragments.size());
            viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    // This equals fragments.size() once the fixed first page has been inserted.
                    return list.size() + 1;
                }
            });
            IndicatorBuilder indicatorBuilder = new IndicatorBuilder(getContext())
                    .setTitles(titles)
                    .setIndicatorColor(R.color.transparent)
                    .setNormalColor(R.color.white_a60)
                    .setSelectedColor(R.color.white)
                    .setSelectedTextSize(16)
                    .setNormalTextSize(15)
                    .setAdjustMode(false)
                    .setKeepPadding(true);
            // With five titles or fewer, the tabs are fitted to the indicator width without
            // padding. With more, they keep their padding as set above.
            if (titles.size() <= 5) {
                indicatorBuilder.setAdjustMode(true);
                indicatorBuilder.setKeepPadding(false);
            }
            indicatorBuilder.build().bindWithPager(magicIndicator, viewpager);
        }
    }

    @Override
    public void onStarTypeFailed(String msg) {
        stateLayout.showError(msg);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The jump happens only when at least one star type page exists after the first page.
            if (viewpager.getAdapter().getCount() > 1) {
                try {
                    // The switch is delayed by 100 ms and scheduled through
                    // RxTransformers.applyDefault. The subscription is handed to addDisposable, so
                    // the fragment holds it.
                    addDisposable(Observable.just(Integer.valueOf(0))
                            .delay(100L, TimeUnit.MILLISECONDS)
                            .compose(RxTransformers.applyDefault())
                            .subscribe(integer -> {
                        // Moves to page 1, the first star type tab, without animation.
                        viewpager.setCurrentItem(1, false);
                    }));
                } catch (Exception e) {
                    Timber.i(e);
                }
            }
        }
    };
}
