/*
 * Shows an order list as two swipeable tabs, each a MineOrderListFragment created with a status
 * argument and given a localized title. onCreateView binds the views, sets up the top bar and
 * fills the shared fragments list. onViewCreated then gives the ViewPager an adapter that reads
 * that list, and links the tab strip to the pager. The list must therefore be filled before
 * onViewCreated runs. Tab order follows list order, so the success tab comes first.
 */
package com.torviren.timespace.function.user.mine.order;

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

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MineOrderFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.viewTab)
    SlidingTabLayout viewTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    /**
     * Written in onCreateView and read by the pager adapter on every getItem, getCount and
     * getPageTitle call, so changing this list changes the pages shown.
     */
    private List<BaseMvpFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container passed in is not used here.
        View view = inflater.inflate(R.layout.fragment_mine_order, null);
        unbinder = ButterKnife.bind(this, view);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_order_list));
        // "2" lists the successful orders, "1" the failed ones
        MineOrderListFragment fragment1 = MineOrderListFragment.newInstance("2");
        fragment1.setTitle(getString(R.string.app_success));
        MineOrderListFragment fragment2 = MineOrderListFragment.newInstance("1");
        fragment2.setTitle(getString(R.string.app_failed));
        // Cleared first because onCreateView runs again each time the view is recreated; without
        // it, a second pass would append two more fragments and show four tabs.
        fragments.clear();
        fragments.add(fragment1);
        fragments.add(fragment2);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title set through setTitle in onCreateView becomes the tab label.
                return fragments.get(position).getTitle();
            }
        });
        // Called after setAdapter, because the tab strip builds its tabs from the pager's adapter
        // and its page titles.
        viewTab.setViewPager(viewpager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so no callback may touch them after the view is
        // destroyed.
        unbinder.unbind();
    }
}
