/*
 * Builds a product-detail screen: a vertical list of auction sections above a four-tab area whose
 * pages are child fragments in the detailContent container. The list's MultiTypeAdapter maps each
 * item class to its view binder and draws the shared items list, which initItems fills. The tab
 * indicator's clicks go to switchTab, which hides every added page and then shows or adds the
 * chosen one. Views are bound in onCreateView, used in onViewCreated and unbound in onDestroyView.
 * All four tab fragments must exist before the first switchTab call, because hideAllFragments
 * calls isAdded on each of them.
 */
package com.torviren.timespace.function.auction;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.auction.detail.AuctionDetailItem;
import com.torviren.timespace.function.auction.detail.AuctionDetailViewBinder;
import com.torviren.timespace.function.auction.info.AuctionInfoItem;
import com.torviren.timespace.function.auction.info.AuctionInfoViewBinder;
import com.torviren.timespace.function.auction.photo.AuctionPhotoItem;
import com.torviren.timespace.function.auction.photo.AuctionPhotoViewBinder;
import com.torviren.timespace.function.auction.record.AuctionRecordItem;
import com.torviren.timespace.function.auction.record.AuctionRecordViewBinder;
import com.torviren.timespace.function.auction.spec.AuctionSpecItem;
import com.torviren.timespace.function.auction.spec.AuctionSpecViewBinder;
import com.torviren.timespace.function.stock.detail.person.PersonAchievementsFragment;
import com.torviren.timespace.function.stock.detail.person.PersonIntroduceFragment;
import com.torviren.timespace.function.stock.detail.person.PersonNewsFragment;
import com.torviren.timespace.function.stock.detail.person.UseRangeFragment;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuctionProductionFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.detailIndicator)
    MagicIndicator detailIndicator;
    @BindView(R.id.detailContent)
    FrameLayout detailContent;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.secPager)
    LinearLayout secPager;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter keeps a reference to this same list through setItems, so changing it and then
     * calling notifyDataSetChanged is how the displayed rows change.
     */
    private Items items = new Items();
    /**
     * The four tab pages are fields, so they outlive a recreated view; the null checks in
     * onViewCreated create each one only once per fragment instance.
     */
    private PersonIntroduceFragment introduceFragment;
    private PersonAchievementsFragment achievementsFragment;
    private PersonNewsFragment newsFragment;
    private UseRangeFragment useRangeFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_auction_production, null);
        // Fills the annotated view fields from the inflated root; they must not be used before
        // this call or after onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("商品详情");

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter can only draw an item whose class has a binder registered here, so a new
        // item type in initItems needs a matching register call.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(AuctionInfoItem.class, new AuctionInfoViewBinder());
        adapter.register(AuctionSpecItem.class, new AuctionSpecViewBinder());
        adapter.register(AuctionPhotoItem.class, new AuctionPhotoViewBinder());
        adapter.register(AuctionDetailItem.class, new AuctionDetailViewBinder());
        adapter.register(AuctionRecordItem.class, new AuctionRecordViewBinder());
        adapter.register(AuctionFooterItem.class, new AuctionFooterViewBinder());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step and lets parent views intercept touch events again.
                recyclerView.requestDisallowInterceptTouchEvent(false);
            }
        });

        topview.requestFocus();

        // These null checks must run before switchTab(0), since switchTab and hideAllFragments
        // dereference all four pages.
        if (introduceFragment == null) {
            introduceFragment = new PersonIntroduceFragment();
        }
        if (achievementsFragment == null) {
            achievementsFragment = new PersonAchievementsFragment();
        }
        if (newsFragment == null) {
            newsFragment = new PersonNewsFragment();
        }
        if (useRangeFragment == null) {
            useRangeFragment = new UseRangeFragment();
        }

        // The title order has to match the cases in switchTab: clicking the third title passes
        // position 2 and shows newsFragment.
        new IndicatorBuilder(getContext())
                .setTitles(getString(R.string.app_personal_introduce),
                        getString(R.string.app_major_achievements),
                        getString(R.string.app_news_info),
                        getString(R.string.app_use_time_range))
                .setOnItemClickListener(this::switchTab)
                .setSelectedColor(R.color.blue_0094ff)
                .setNormalColor(R.color.white)
                .setIndicatorColor(R.color.blue_0094ff)
                .build()
                .bind(detailIndicator);

        // Opens the first tab (the introduce page) when the view is created.
        switchTab(0);

        // The items field survives view recreation, so it is cleared first; without this a second
        // onViewCreated would leave 14 rows instead of 7.
        items.clear();
        initItems();

        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a fixed sequence of seven rows: info, spec, four photo rows, then the footer.
     */
    private void initItems() {
        items.add(new AuctionInfoItem());
        items.add(new AuctionSpecItem());
        items.add(new AuctionPhotoItem());
        items.add(new AuctionPhotoItem());
        items.add(new AuctionPhotoItem());
        items.add(new AuctionPhotoItem());
        items.add(new AuctionFooterItem());
    }

    // Hides every tab page, then shows the selected one (adding it on first use)
    private void switchTab(int position) {
        Fragment to;
        // Only positions 0 to 3 are valid; any other value, such as 4, throws
        // UnsupportedOperationException before any page is hidden.
        switch (position) {
            case 0:
                to = introduceFragment;
                break;
            case 1:
                to = achievementsFragment;
                break;
            case 2:
                to = newsFragment;
                break;
            case 3:
                to = useRangeFragment;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        hideAllFragments();
        // A page added on an earlier click is only shown again; a page not yet added goes into
        // detailContent through the child fragment manager.
        if (to.isAdded()) {
            FragmentUtils.showFragment(to);
        } else {
            FragmentUtils.addFragment(getChildFragmentManager(), to, R.id.detailContent);
        }
    }

    /**
     * Pages that have never been added are skipped, so only pages already in the child fragment
     * manager get hidden.
     */
    private void hideAllFragments() {
        if (introduceFragment.isAdded()) {
            FragmentUtils.hideFragment(introduceFragment);
        }
        if (achievementsFragment.isAdded()) {
            FragmentUtils.hideFragment(achievementsFragment);
        }
        if (newsFragment.isAdded()) {
            FragmentUtils.hideFragment(newsFragment);
        }
        if (useRangeFragment.isAdded()) {
            FragmentUtils.hideFragment(useRangeFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass call; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
