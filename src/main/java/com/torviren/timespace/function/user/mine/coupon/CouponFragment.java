/*
 * Hosts three coupon lists in a ViewPager with a sliding tab strip above it. onCreateView builds
 * one CouponPagerFragment per coupon state (1, 2 and 3), gives each its tab title and stores them
 * in fragments. onViewCreated then hands that list to a pager adapter and links the tab strip to
 * the pager. Both the tab order and the page order follow the order of the list.
 */
package com.torviren.timespace.function.user.mine.coupon;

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

public class CouponFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.viewTab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Page source for the adapter: index 0 holds state 1, index 1 holds state 2 and index 2 holds
     * state 3.
     */
    private List<BaseMvpFragment> fragments = new ArrayList<>();

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, null);
        unbinder = ButterKnife.bind(this, view);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_coupon));
        CouponPagerFragment unuse = CouponPagerFragment.newInstance(1);
        unuse.setPageTitle(getString(R.string.app_coupon_unuse));
        CouponPagerFragment used = CouponPagerFragment.newInstance(2);
        used.setPageTitle(getString(R.string.app_coupon_used));
        CouponPagerFragment timeout = CouponPagerFragment.newInstance(3);
        timeout.setPageTitle(getString(R.string.app_coupon_timeout));
        // Cleared before refilling because onCreateView runs again whenever the view is recreated
        // on the same instance. Without the clear, the list would grow to six pages.
        fragments.clear();
        fragments.add(unuse);
        fragments.add(used);
        fragments.add(timeout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getPageTitle();
            }
        });
        // Called after setAdapter because the tab strip builds its tabs from the adapter's page
        // titles.
        tab.setViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
