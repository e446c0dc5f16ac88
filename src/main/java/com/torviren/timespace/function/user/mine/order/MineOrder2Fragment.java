/*
 * Screen that lists the user's orders in five tabs: all, awaiting payment, in fulfilment,
 * completed and refunds. onCreateView inflates the layout and binds the views. onViewCreated then
 * sets the title bar, builds one MineOrderListFragment per tab with the status strings "0" to "4",
 * wires a tab indicator to the ViewPager and sets an adapter that serves those fragments. Tab
 * titles and the fragment list are matched by position, so both must keep the same length and
 * order.
 */
package com.torviren.timespace.function.user.mine.order;

import android.graphics.Typeface;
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
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的订单
 */

public class MineOrder2Fragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Set in onCreateView and released in onDestroyView; the view fields are null after that.
     */
    Unbinder unbinder;

    List<BaseAppFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("我的订单");

        // The list outlives the view, and onViewCreated runs again each time the view is rebuilt.
        // Without this clear, the list would grow to 10 and then 15 entries, and the pager would
        // show repeated pages.
        fragments.clear();
        // Position i gets status "i"; for example, the third tab, 履约中, gets "2".
        fragments.add(MineOrderListFragment.newInstance("0"));
        fragments.add(MineOrderListFragment.newInstance("1"));
        fragments.add(MineOrderListFragment.newInstance("2"));
        fragments.add(MineOrderListFragment.newInstance("3"));
        fragments.add(MineOrderListFragment.newInstance("4"));

        // Five titles match the five fragments above. The underline is 3 dp converted to pixels,
        // and the selected tab is bold at size 16 against 15 for the others.
        new IndicatorBuilder(getContext())
                .setTitles(getString(R.string.app_all), "待付款", "履约中", "已成交", "退款单")
                .setIndicatorColor(R.color.colorAccent)
                .setAdjustMode(true)
                .setKeepPadding(false)
                .setIndicatorMode(2)
                .setNormalColor(R.color.black_4A4A4A)
                .setLineHeight((float) DensityUtils.dp2px(3.0F))
                .setSelectedColor(R.color.colorAccent)
                .setNormalTextSize(15.0F)
                .setSelectedTextSize(16.0F)
                .setSelectedTypeface(Typeface.DEFAULT_BOLD)
                .build()
                .bindWithPager(indicator, viewpager);

        // Pages live in the child fragment manager, tied to this fragment; getItem returns the
        // prebuilt instances rather than creating new ones.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
