/*
 * Hosts a search button in the top bar and six list pages in a ViewPager, with a MagicIndicator
 * tab strip whose titles are matched to pages by position. Each page is a quotation
 * StockListFragment built with a category string and "purchase". The top bar gets the "_dark"
 * theme when the view is created, and again whenever the fragment is shown after being hidden.
 */
package com.torviren.timespace.function.stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.quotation.StockListFragment;
import com.torviren.timespace.function.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Describetion:申购中心 已弃
 */
@Deprecated
public class StockPurchaseFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Unbinder unbinder;

    /**
     * Page list read by the pager adapter; its order sets the page order and must match the title
     * order below.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stock_purchase, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.topview.setBgColorRes(R.color.blue_203141);
        this.topview.setTitle(getString(R.string.app_stock_buy));
        this.topview.setRightImageDrawable(getResources().getDrawable(R.drawable.ico_white_seach));
        this.topview.setRightImageOnClickListener((v) -> {
            FragmentActivity.startByName(SearchFragment.class.getName(), null);
        });
        this.topview.setTheme("_dark");


        // Cleared first so that a recreated view does not add a second set of six pages.
        fragments.clear();
        fragments.add(StockListFragment.newInstance("-10", "purchase", true));
        fragments.add(StockListFragment.newInstance("6", "purchase", true));
        fragments.add(StockListFragment.newInstance("3", "purchase", true));
        fragments.add(StockListFragment.newInstance("1", "purchase", true));
        fragments.add(StockListFragment.newInstance("4", "purchase", true));
        fragments.add(StockListFragment.newInstance("2", "purchase", true));

        // Keeps up to five pages on each side of the current one, which covers all six, so no page
        // is torn down while swiping.
        viewpager.setOffscreenPageLimit(5);
        // Uses the child fragment manager so that the pages belong to this fragment rather than to
        // the activity.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Six titles for six pages; position 0 gets the first title, position 1 the second, and so
        // on.
        new IndicatorBuilder(getContext())
                .setTitles(getString(R.string.app_fengyun_list), "投资人", getString(R.string.app_entrepreneur),
                        getString(R.string.app_star), getString(R.string.app_tutor), getString(R.string.app_potential_stock))
                .setIndicatorColor(R.color.blue_00ffff)
                .setNormalColor(R.color.white)
                .setSelectedColor(R.color.white)
                .setAdjustMode(false)
                .setAdjustMode(false)
                .build()
                .bindWithPager(magicIndicator, viewpager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The theme is set again each time the fragment becomes visible, not only in
        // onViewCreated.
        if (!hidden) {
            this.topview.setTheme("_dark");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
