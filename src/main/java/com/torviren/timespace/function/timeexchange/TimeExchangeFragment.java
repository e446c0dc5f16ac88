/*
 * Hosts a five-page tabbed screen: two BuyinFragment pages that differ only in their boolean flag,
 * an OrderFragment, a MeetingFragment and a RechargeFragment, with a SlidingTabLayout placed in
 * the top bar as the tab strip. onCreateView inflates the layout and the tab strip and binds the
 * views. onViewCreated fills the page and title lists, attaches the adapter and links the tab
 * strip to the pager. The adapter reads both lists by position, so they must stay in the same
 * order and length.
 */
package com.torviren.timespace.function.timeexchange;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TimeExchangeFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Unbinder unbinder;

    SlidingTabLayout tabLayout;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_time_interactive, null);
        // The tab strip is inflated separately from the fragment layout because it is later
        // installed as the top view's center view rather than bound by ID.
        tabLayout = (SlidingTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an arguments bundle carrying "name" and "stockCode"; both buy pages receive the
        // same pair.
        Bundle b = getArguments();
        // A rebuilt view keeps the pages: the child manager holds them and the pager reuses them.
        if (fragments.isEmpty()) {
            fragments.add(BuyinFragment.newInstance(b.getString("name"), b.getString("stockCode"), true));
            fragments.add(BuyinFragment.newInstance(b.getString("name"), b.getString("stockCode"), false));
            fragments.add(new OrderFragment());
            fragments.add(new MeetingFragment());
            fragments.add(RechargeFragment.newInstance("RC", 666));
        }
        titles.clear();
        titles.add(getString(R.string.app_buy_in));
        titles.add(getString(R.string.app_sale_out));
        titles.add(getString(R.string.app_order_search));
        titles.add(getString(R.string.app_meeting));
        titles.add(getString(R.string.app_recharge));
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit of 5 covers the four pages beside the current one, so every page stays alive
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(5);
        topview.setCenterView(tabLayout);
        // Runs after setAdapter because the tab strip builds its tabs from the adapter's page
        // titles.
        tabLayout.setViewPager(viewpager);
        topview.setTheme("_light");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the light theme each time the fragment is shown again after being hidden.
        if (!hidden) {
            topview.setTheme("_light");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
