/*
 * Hosts a celebrity's schedule as four swipeable pages under a row of four tab labels, and each
 * page is a CelebrityScheduleListFragment for the same celebrity id with a different range type.
 * The id and name come from the arguments that newInstance writes and onViewCreated reads back, so
 * the fragment must be created through newInstance. Tab clicks and page swipes both end in the
 * same styling pair: resetTabStyles clears all four labels, then one highlight method marks the
 * active one. Position 0 is the all tab, followed by today, week and month, and the click handler
 * and the page listener must keep that same order.
 */
package com.torviren.timespace.function.schedule.celebrity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CelebrityScheduleHomeFragment extends BaseAppFragment {

    /**
     * Bound by CelebrityScheduleHomeFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and set back to null by unbind, so these fields are only usable between those two calls.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Held so onDestroyView can release the bindings created in onCreateView.
     */
    Unbinder unbinder;

    private String celebrityName;
    private int celebrityId;

    /**
     * Both values go into the argument Bundle rather than into fields, so they are still there
     * when the system recreates the fragment; the keys must match the ones read in onViewCreated.
     */
    public static CelebrityScheduleHomeFragment newInstance(int celebrityId, String celebrityName) {
        CelebrityScheduleHomeFragment f = new CelebrityScheduleHomeFragment();

        Bundle b = new Bundle();
        b.putInt("celebrityId", celebrityId);
        b.putString("celebrityName", celebrityName);
        f.setArguments(b);

        return f;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celebrity_schedule_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setBackIconEnable(getActivity());
        topview.setTheme("_dark");

        // getArguments is null unless newInstance was used, and then getInt would throw; a missing
        // name leaves the title null.
        Bundle args = getArguments();
        celebrityId = args.getInt("celebrityId");
        celebrityName = args.getString("celebrityName");

        topview.setTitle(celebrityName);

        // The list index is the page position: index 0 gets range type 4 and pairs with the all
        // tab, and indexes 1 to 3 get range types 1 to 3 and pair with today, week and month,
        // matching the positions used in onPageSelected and onViewClicked.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CelebrityScheduleListFragment.newInstance(celebrityId, 4));
        fragments.add(CelebrityScheduleListFragment.newInstance(celebrityId, 1));
        fragments.add(CelebrityScheduleListFragment.newInstance(celebrityId, 2));
        fragments.add(CelebrityScheduleListFragment.newInstance(celebrityId, 3));

        // With a limit of 4 and only four pages, every page stays attached while swiping, so no
        // list has its view recreated, which would rerun its first load.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Uses the child fragment manager so the pages belong to this fragment; getItem hands back
        // the prebuilt instances rather than creating new ones.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        viewpager.addOnPageChangeListener(pageChangeListener);

        // The pager starts on position 0, which fires no page-selected event, so the all tab is
        // highlighted directly.
        highlightAll();

    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab row in step when the user swipes; positions beyond 3 throw, and the
            // adapter's four pages never produce them.
            switch (position) {
                case 0://全部
                    resetTabStyles();
                    highlightAll();
                    break;
                case 1://今日
                    resetTabStyles();
                    highlightToday();
                    break;
                case 2://本周
                    resetTabStyles();
                    highlightWeek();
                    break;
                case 3://本月
                    resetTabStyles();
                    highlightMonth();
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @OnClick({R.id.tvToday, R.id.tvWeek, R.id.tvMonth, R.id.tvAll})
    public void onViewClicked(View view) {
        // Styles the tab at once and then animates the pager; the onPageSelected call that follows
        // repeats the same styling, which changes nothing.
        switch (view.getId()) {
            case R.id.tvToday:
                resetTabStyles();
                highlightToday();
                viewpager.setCurrentItem(1, true);
                break;
            case R.id.tvWeek:
                resetTabStyles();
                highlightWeek();
                viewpager.setCurrentItem(2, true);
                break;
            case R.id.tvMonth:
                resetTabStyles();
                highlightMonth();
                viewpager.setCurrentItem(3, true);
                break;
            case R.id.tvAll:
                resetTabStyles();
                highlightAll();
                viewpager.setCurrentItem(0, true);
                break;
        }
    }

    /**
     * Returns every label to red text on a transparent background, so exactly one label shows as
     * active after the following highlight call.
     */
    private void resetTabStyles() {
        tvToday.setTextColor(getResources().getColor(R.color.red_FF387D));
        tvToday.setBackgroundResource(R.color.transparent);

        tvWeek.setTextColor(getResources().getColor(R.color.red_FF387D));
        tvWeek.setBackgroundResource(R.color.transparent);

        tvMonth.setTextColor(getResources().getColor(R.color.red_FF387D));
        tvMonth.setBackgroundResource(R.color.transparent);

        tvAll.setTextColor(getResources().getColor(R.color.red_FF387D));
        tvAll.setBackgroundResource(R.color.transparent);
    }

    /**
     * Today and week get a plain red fill, while month and all use drawable backgrounds instead.
     */
    private void highlightToday() {
        tvToday.setTextColor(getResources().getColor(R.color.white));
        tvToday.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_FF387D));
    }

    private void highlightWeek() {
        tvWeek.setTextColor(getResources().getColor(R.color.white));
        tvWeek.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_FF387D));
    }

    private void highlightMonth() {
        tvMonth.setTextColor(getResources().getColor(R.color.white));
        tvMonth.setBackgroundResource(R.drawable.draw_main_radius_3_right_solid);
    }

    private void highlightAll() {
        tvAll.setTextColor(getResources().getColor(R.color.white));
        tvAll.setBackgroundResource(R.drawable.draw_main_radius_3_left_solid);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before unbind because unbind sets viewpager to null; the null
        // check covers a view that was never bound.
        if (viewpager != null) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView binds again.
        unbinder.unbind();
    }

}
