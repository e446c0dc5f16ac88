/*
 * Shows a two-page trading screen under a dark top bar, with a tab indicator above a ViewPager
 * whose pages are two BuyinFragment instances. onCreateView inflates the layout and binds the view
 * fields. onViewCreated then reads the "select", "name" and "shareCode" arguments and builds both
 * pages from the same name and share code, differing only in the boolean flag. It wires the pages
 * to the pager and the indicator, and finally moves to the requested page. onDestroyView releases
 * the view bindings.
 */
package com.torviren.timespace.function.stock.detail.exchange;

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
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.timeexchange.BuyinFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalExchangeFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Unbinder unbinder;
    /**
     * Shared between onViewCreated, which fills it, and the pager adapter, which reads it on
     * demand by position.
     */
    private List<BaseMvpFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_personal_exchange, null);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be set before the view is created, because getArguments()
        // returns null when none was supplied.
        int select = getArguments().getInt("select", 0);
        String name = getArguments().getString("name");
        String shareCode = getArguments().getString("shareCode");

        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_time_exchange));
        topview.setBgColorRes(R.color.black);
        topview.setTheme("_dark");

        // Cleared first because this list outlives the view; re-creating the view would otherwise
        // append a second pair and give four pages.
        fragments.clear();
        fragments.add(BuyinFragment.newInstance(name, shareCode, true));
        fragments.add(BuyinFragment.newInstance(name, shareCode, false));

        // With a limit equal to the page count (2), both pages stay alive while the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Uses the child fragment manager because the pages are nested inside this fragment.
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

        // The title order must match the page order: "buy in" labels page 0 (flag true) and "sell
        // out" labels page 1 (flag false).
        new IndicatorBuilder(getContext()).setTitles(
                getString(R.string.app_buy_in),
                getString(R.string.app_sell_out)
        ).setSelectedColor(
                R.color.red
        ).setNormalColor(
                R.color.white
        ).setIndicatorColor(R.color.white).build().bindWithPager(magicIndicator, viewpager);

        // The pager already starts on page 0, so only a non-zero value needs a jump; for example,
        // select = 1 opens the sell-out tab.
        if (select != 0) {
            viewpager.setCurrentItem(select);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
