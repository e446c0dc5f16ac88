/*
 * View callbacks for paged POI results: first page or empty, then further pages or end; failures
 * use the inherited toast.
 */
package com.torviren.timespace.presenter.location;

import com.amap.api.services.core.PoiItem;
import com.torviren.timespace.common.mvp.MessageView;

import java.util.ArrayList;

public interface PoiSearchView extends MessageView {

    void showFirstPage(ArrayList<PoiItem> list);

    void showEmpty();

    void showMorePages(ArrayList<PoiItem> list);

    void showNoMorePages();
}
