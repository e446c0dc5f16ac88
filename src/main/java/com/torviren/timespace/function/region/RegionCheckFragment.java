/*
 * A city picker that loads the city list through CityPresenter and shows hot cities first, then
 * the rest, under section headers, returning the tapped city to the activity. A search box placed
 * in the title bar forwards each text change to presenter.filterCities. Results arrive in
 * showRegions, which rebuilds the cities list read by the adapter, the header decoration and the
 * index bar, all by position. The side index bar scrolls to the first city whose label matches the
 * tapped entry, using the same hot-or-pinyin rule as the headers.
 */
package com.torviren.timespace.function.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.characterindex.IndexLayout;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.decoration2.SectionHeaderDecoration;
import com.torviren.timespace.common.view.statelayout.SearchEmptyState;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.resp.CityListResp;
import com.torviren.timespace.presenter.city.CityPresenter;
import com.torviren.timespace.presenter.city.CityView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class RegionCheckFragment extends BaseAppFragment implements CityView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexLayout)
    IndexLayout indexLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    CityPresenter presenter;

    Unbinder unbinder;

    /**
     * Ordered hot cities first, then the rest. The header decoration and the index scan both index
     * into it by adapter position.
     */
    private List<CityListResp.DataBean.CityListBean> cities = new ArrayList<>();
    private BaseAdapter2<CityListResp.DataBean.CityListBean> cityAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View titleSearchView = LayoutInflater.from(getContext()).inflate(R.layout.view_region_search_view, topview, false);
        EditText tvSearch = titleSearchView.findViewById(R.id.tvSearch);
        topview.setCenterView(titleSearchView);
        // Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
        titleSearchView.findViewById(R.id.tvCancel).setOnClickListener(v -> getActivity().finish());
        // textChanges emits the current, empty text on subscribe, so filterCities("") runs before
        // loadCityList below.
        addDisposable(RxTextView.textChanges(tvSearch)
                .subscribe(charSequence -> presenter.filterCities(charSequence.toString())));

        // The first label is the hot string, followed by A to Z. A letter matches only cities
        // whose pinyin value equals that letter exactly.
        List<String> list = Arrays.asList(getString(R.string.app_hot), "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

        SectionHeaderDecoration headerDecoration = new SectionHeaderDecoration() {
            @Override
            public String getHeaderTitle(int pos) {
                CityListResp.DataBean.CityListBean cityBean = cities.get(pos);
                // Cities flagged "1" are grouped under the hot-city title whatever their pinyin;
                // every other city is grouped by its pinyin value.
                return "1".equals(cityBean.getIsHot()) ? getString(R.string.app_hot_city) : cityBean.getCityPinYin();
            }
        };
        // Converts 24dp of header height and 10dp of text size to pixels.
        headerDecoration.setHeaderHeight(DensityUtils.dpToPx(24));
        headerDecoration.setTextSize(DensityUtils.dpToPx(10));
        headerDecoration.setTextColor(getResources().getColor(R.color.gray_666666));
        headerDecoration.setBackgroundColor(getResources().getColor(R.color.gray_ececec));

        mRecyclerView.addItemDecoration(headerDecoration);
        mRecyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));

        // 用于滑动到指定位置
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置recyclerview
        mRecyclerView.setLayoutManager(layoutManager);
        // Kept as a field so showRegions can notify it after refilling cities.
        cityAdapter = new BaseAdapter2<CityListResp.DataBean.CityListBean>(getContext(), cities, R.layout.item_text) {
            @Override
            public void convert(BaseViewHolder holder, CityListResp.DataBean.CityListBean o) {
                holder.setText(R.id.text, o.getCity());
            }
        };
        cityAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<CityListResp.DataBean.CityListBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, @Nullable CityListResp.DataBean.CityListBean cityBean, int position) {
                Intent intent = new Intent();
                // The tapped bean is returned under the "result" key and the activity closes at
                // once.
                intent.putExtra("result", cityBean);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable CityListResp.DataBean.CityListBean cityBean, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(cityAdapter);

        indexLayout.getIndexBar().setIndexTextSize(DensityUtils.dpToPx(12));
        indexLayout.getIndexBar().setNorTextColor(getResources().getColor(R.color.black_33));
        indexLayout.getIndexBar().setIndexsList(list);
        indexLayout.getIndexBar().setIndexChangeListener(index -> {
            // A linear scan from the top where the first match wins. For index "C" it scrolls the
            // first city whose pinyin is "C" to the top edge. Hot cities compare against the
            // app_hot string, the first index label, so that label jumps to position 0. No match
            // means no scroll.
            for (int i = 0; i < cities.size(); i++) {
                CityListResp.DataBean.CityListBean cityBean = cities.get(i);
                if (index.equals("1".equals(cityBean.getIsHot()) ? getString(R.string.app_hot) : cityBean.getCityPinYin())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        stateLayout.setEmptyView(new SearchEmptyState());
        // The error state's refresh action reloads the full list.
        stateLayout.setOnRefreshClickListener(v -> this.presenter.loadCityList());
        stateLayout.onStateAction();

        presenter.loadCityList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showRegions(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> cities) {
        // Hides the state first, then shows the empty state only if both lists were empty, so an
        // unmatched filter shows the search-empty view.
        stateLayout.hide();
        this.cities.clear();
        this.cities.addAll(hotCities);
        this.cities.addAll(cities);
        cityAdapter.notifyDataSetChanged();
        if(this.cities.isEmpty()) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void showRegionError(String msg) {
        stateLayout.showError(msg);
    }
}
