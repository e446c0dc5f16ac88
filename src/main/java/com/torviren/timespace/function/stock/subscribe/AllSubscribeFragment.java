/*
 * Hosts a two-page pager for star-coin subscription, with NewStockListFragment as page 0 and
 * StockSubscribeOrderFragment as page 1. The top bar's center is replaced by a custom view that
 * holds a back button and a MagicIndicator, and IndicatorBuilder ties that indicator to the pager
 * so the tab titles follow page changes. newInstance stores a start page under "index", and
 * onViewCreated reads it only after the adapter is set, so the pager can jump there. Butter Knife
 * binds the fields in onCreateView, and the unbinder releases them in onDestroyView.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.base.BaseListView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 星币认购列表 & 我的星币认购订单
 */
public class AllSubscribeFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    private MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;

    /**
     * Passing 1 opens the order page; StockSubscribeFragment does this after a successful payment.
     */
    public static AllSubscribeFragment newInstance(int index) {
        AllSubscribeFragment fragment = new AllSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_subscribe, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup of R.id.indicator below searches topview, so it has to run after this view
        // becomes topview's center.
        View topCenterView = LayoutInflater.from(getContext()).inflate(R.layout.view_all_subscribe_top, null);
        topview.setCenterView(topCenterView);
        topCenterView.findViewById(R.id.ivBack).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        magicIndicator = topview.findViewById(R.id.indicator);

        // The child fragment manager keeps the pages scoped to this fragment, and getItem is asked
        // for a new page only when that manager has none for the position.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                BaseListView fragment = null;
                switch (i) {
                    case 0:
                        fragment = new NewStockListFragment();
                        break;
                    case 1:
                        fragment = new StockSubscribeOrderFragment();
                        break;
                    default:
                        // getCount returns 2, so this branch runs only on a position outside 0 and
                        // 1.
                        throw new IndexOutOfBoundsException("");
                }
                return fragment;
            }
        });

        // Titles are given in pager order. Selected and normal colors are the same, so only the
        // text size (16 against 14) marks the current tab.
        IndicatorBuilder builder = new IndicatorBuilder(getContext());
        (builder.setTitles("名人申购", "我的申购"))
                .setSelectedColor(R.color.black_4A4A4A).setNormalColor(R.color.black_4A4A4A)
                .setSelectedTextSize(16.0F).setNormalTextSize(14.0F)
                .build();
        builder.bindWithPager(magicIndicator, viewpager);

        Bundle arguments = getArguments();
        // Missing arguments or a missing key fall back to page 0, which the pager already shows,
        // so no jump happens then. ViewPager clamps any other value into 0..1.
        int index = arguments != null ? arguments.getInt("index", 0) : 0;
        if (index != 0) {
            viewpager.setCurrentItem(index, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
