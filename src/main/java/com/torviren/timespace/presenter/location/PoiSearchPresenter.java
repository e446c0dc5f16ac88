/*
 * Runs paged AMap POI searches around the last fix stored in AppStateManager and pushes the
 * results to the view state. search starts at page 0 and remembers the keyword; searchNextPage
 * reuses it with lastPage + 1. lastPage advances only when a search succeeds, so after a failure
 * the next call asks for the same page again. Page 0 results go to showFirstPage or showEmpty,
 * later pages to showMorePages or showNoMorePages. fromPoiItem and fromTip convert search hits
 * into SearchAddressBean.
 */
package com.torviren.timespace.presenter.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.region.SearchAddressBean;
import com.torviren.timespace.model.AppStateManager;

import java.util.ArrayList;

public class PoiSearchPresenter extends BasePresenter<PoiSearchView> {


    /**
     * Keyword of the latest search as passed in, possibly empty; searchNextPage repeats it.
     */
    private String keyword;
    /**
     * Index of the last page that came back successfully; it starts at 0, so calling
     * searchNextPage before any search asks for page 1.
     */
    private int lastPage = 0;


    public void search(Context context, String keyword) {
        doSearch(context, keyword, 0);
    }

    public void searchNextPage(Context context) {
        doSearch(context, keyword, lastPage + 1);
    }

    private void doSearch(Context context, String keyword, int page) {
        // The raw keyword is stored before the AOI fallback below, so later pages apply the same
        // fallback again.
        this.keyword = keyword;
        AMapLocation curLocation = AppStateManager.getInstance().getLocation();
        // Without a stored fix nothing is searched, and the view gets no callback at all.
        if (curLocation != null) {
            if (StringUtils.isEmpty(keyword)) {
                // An empty keyword falls back to the AOI name of the current fix; the null check
                // in the query covers an AOI name that is null.
                keyword = curLocation.getAoiName();
            }
            LatLonPoint curLatLonPoint = new LatLonPoint(curLocation.getLatitude(), curLocation.getLongitude());
            PoiSearch.Query query = new PoiSearch.Query(keyword == null ? "" : keyword, getPoiTypes());
            // Results are not limited to one city and are ordered by distance from the current
            // point.
            query.setCityLimit(false);
            query.setDistanceSort(true);
            query.setLocation(curLatLonPoint);
            // Each page holds up to 50 POIs, and the page number is passed through unchanged.
            int pageSize = 50;
            query.setPageNum(page);
            query.setPageSize(pageSize);

            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    // Only code 1000 counts as success; any other code shows a toast and leaves
                    // lastPage unchanged.
                    if (resultCode == 1000) {
                        // Set even when the page is empty, so another searchNextPage after
                        // showNoMorePages asks for the following page.
                        lastPage = page;
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        if (pois == null || pois.isEmpty()) {
                            // An empty first page means no matches at all, while an empty later
                            // page means the list is exhausted.
                            if (page == 0) {
                                getViewState().showEmpty();
                            } else {
                                getViewState().showNoMorePages();
                            }
                        } else {
                            if (page == 0) {
                                getViewState().showFirstPage(pois);
                            } else {
                                getViewState().showMorePages(pois);
                            }
                        }
                    } else {
                        getViewState().showToast("搜索失败了");
                    }
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    // doSearch never requests single-item lookups, so this callback only logs.
                    timber.log.Timber.i("onPoiItemSearched " + JsonUtils.toJson(poiItem));
                }
            });
            // Asynchronous: the listener fires later, possibly after another search has changed
            // keyword.
            poiSearch.searchPOIAsyn();
        }
    }


    // POI type codes to search, separated by '|'
    private String getPoiTypes() {
        // Joins twenty fixed codes, with no trailing separator.
        StringBuilder sb = new StringBuilder();
        sb.append("050000");
        sb.append("|");
        sb.append("060000");
        sb.append("|");
        sb.append("070000");
        sb.append("|");
        sb.append("080000");
        sb.append("|");
        sb.append("090000");
        sb.append("|");
        sb.append("100000");
        sb.append("|");
        sb.append("110000");
        sb.append("|");
        sb.append("120000");
        sb.append("|");
        sb.append("130000");
        sb.append("|");
        sb.append("140000");
        sb.append("|");
        sb.append("150000");
        sb.append("|");
        sb.append("160000");
        sb.append("|");
        sb.append("170000");
        sb.append("|");
        sb.append("180000");
        sb.append("|");
        sb.append("190000");
        sb.append("|");
        sb.append("200000");
        sb.append("|");
        sb.append("220000");
        sb.append("|");
        sb.append("990000");
        sb.append("|");
        sb.append("991000");
        sb.append("|");
        sb.append("991001");
        return sb.toString();
    }

    /**
     * The address joins city name and snippet with no separator, so city X and snippet Y give XY;
     * the city name also fills detail.
     */
    public static SearchAddressBean fromPoiItem(PoiItem poiItem) {
        SearchAddressBean bean = new SearchAddressBean();
        bean.setAddress(poiItem.getCityName() + poiItem.getSnippet());
        bean.setName(poiItem.getTitle());
        bean.setDetail(poiItem.getCityName());
        bean.setPoint(poiItem.getLatLonPoint());
        bean.setCity(poiItem.getCityName());
        return bean;
    }

    /**
     * The district fills both detail and city, since only the district is read from the tip.
     */
    public static SearchAddressBean fromTip(Tip tip) {
        SearchAddressBean bean = new SearchAddressBean();
        bean.setAddress(tip.getAddress());
        bean.setName(tip.getName());
        bean.setDetail(tip.getDistrict());
        bean.setPoint(tip.getPoint());
        bean.setCity(tip.getDistrict());
        return bean;
    }
}
