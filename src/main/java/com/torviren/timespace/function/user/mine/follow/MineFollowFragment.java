/*
 * Hosts the followed-celebrity and followed-news lists as two swipeable pages under a tab strip
 * placed in the top bar. onCreateView binds the views and rebuilds the page list, and
 * onViewCreated, which runs after it, attaches the pager adapter and the tabs. The adapter reads
 * fragments by position, so the tab titles must follow the same order.
 */
package com.torviren.timespace.function.user.mine.follow;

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

/**
 * 我的关注
 */
public class MineFollowFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Not bound by ButterKnife: it is inflated from view_tab in onViewCreated and shown as the top
     * view's center.
     */
    SlidingTabLayout tabLayout;
    List<BaseMvpFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_follow, null);
        unbinder = ButterKnife.bind(this, view);
        // Cleared before adding so that a recreated view does not append a second pair of pages.
        fragments.clear();
        fragments.add(new FollowPersonFragment());
        fragments.add(new FollowNewsFragment());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        tabLayout = (SlidingTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab, null);
        topview.setCenterView(tabLayout);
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
        // With only two pages, a limit of 2 keeps both fragments alive while the other is on
        // screen, so neither view is destroyed when swiping.
        viewpager.setOffscreenPageLimit(2);
        // Titles go by position: index 0 is the celebrity list and index 1 is the news list.
        tabLayout.setViewPager(viewpager, new String[]{getString(R.string.app_celebrity), getString(R.string.app_star_news)});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
