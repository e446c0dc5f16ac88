/*
 * Shows points of interest near the device as a paged list and returns the one the user taps as
 * the hosting activity's result. On view creation it reads the cached location from
 * AppStateManager. If none is cached it asks for location permission and starts a locate whose
 * callback runs the search; otherwise it searches at once. The presenter pushes pages back through
 * the PoiSearchView callbacks, and each of them changes the poiItems list that the adapter reads.
 * Tapping the input box opens LbsTipSearchFragment as a dialog aimed at this fragment with request
 * code 1, and a tip chosen there is forwarded as the activity's result.
 */
package com.torviren.timespace.function.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.location.LocationController;
import com.torviren.timespace.presenter.location.LocationControllerImpl;
import com.torviren.timespace.presenter.location.LocationPermissionHelper;
import com.torviren.timespace.presenter.location.PoiSearchPresenter;
import com.torviren.timespace.presenter.location.PoiSearchView;

import java.util.ArrayList;

public class LbsPoiSearchFragment extends BaseAppFragment implements PoiSearchView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etInput)
    TextView etInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    PoiSearchPresenter presenter;
    Unbinder unbinder;

    /**
     * Handed to the adapter by reference and changed in place by showFirstPage and showMorePages
     * before each notify. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * Built eagerly so onDestroyView can call stop() even when no locate was ever started.
     */
    private LocationController locationProvider = new LocationControllerImpl();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lbs_poi_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("位置");

        // A null value means no fix has been cached yet, so a search cannot start straight away.
        AMapLocation l = AppStateManager.getInstance().getLocation();
        if (l == null) {
            //没有定位，去定位
            LocationPermissionHelper.requestLocationPermission(getActivity(),true, granted -> {
                if (granted) {
                    // The callback discards the location it receives and only calls
                    // startPoiSearch.
                    locationProvider.setCallback(location -> startPoiSearch());
                    locationProvider.start();
                }
            });
        } else {
            startPoiSearch();
        }

        etInput.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LbsTipSearchFragment fragment = new LbsTipSearchFragment();
                // Request code 1 must match the check in onActivityResult. The tip dialog sends
                // its result by calling this fragment's onActivityResult with that same code.
                fragment.setTargetFragment(LbsPoiSearchFragment.this, 1);
                fragment.show(getFragmentManager(), "login");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(createAdapter());
        stateLayout.onStateAction();
    }

    private void startPoiSearch() {
        // Starts the first page with an empty keyword. The load-more listener is installed only
        // here, so pulling up before a search has begun never asks for a next page.
        presenter.search(getContext(), "");
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.searchNextPage(getContext()));
    }

    private BaseAdapter2<PoiItem> createAdapter() {
        return new BaseAdapter2<PoiItem>(getContext(), poiItems, R.layout.item_search_poi) {
            @Override
            public void convert(BaseViewHolder holder, PoiItem item) {
                holder.setText(R.id.tvTitle, item.getTitle());
                // City name and snippet are joined with no separator between them.
                holder.setText(R.id.tvDetail, item.getCityName() + item.getSnippet());
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent();
                        // The picked item is stored under the "result" key, the same key the tip
                        // dialog's result uses, so the caller reads both paths the same way.
                        intent.putExtra("result", PoiSearchPresenter.fromPoiItem(item));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a tip picked with code 1 and RESULT_OK closes this screen. Dismissing the dialog
        // without a pick sends nothing, so the list stays open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the locator before the views are unbound, so a later fix does not run
        // startPoiSearch against cleared view fields.
        locationProvider.stop();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
        // Ends the load-more spinner even when a page comes back empty.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showFirstPage(ArrayList<PoiItem> poiItems) {
        // Clearing first makes the first page replace the old items, while later pages only
        // append. Both paths share one notify.
        this.poiItems.clear();
        showMorePages(poiItems);
    }

    @Override
    public void showNoMorePages() {
        stateLayout.hide();
        // Hides the state overlay but keeps the items already shown. Marking no more data stops
        // further pull-ups from calling searchNextPage.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showMorePages(ArrayList<PoiItem> poiItems) {
        this.poiItems.addAll(poiItems);
        // Redraws the whole list rather than only the appended range.
        recyclerView.getAdapter().notifyDataSetChanged();
        stateLayout.hide();
        refreshLayout.finishLoadMore();
    }
}
