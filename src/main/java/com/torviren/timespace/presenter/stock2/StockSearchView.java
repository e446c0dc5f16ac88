/*
 * View contract for stock search: a list of matching stocks, an empty result, or an error message.
 */
package com.torviren.timespace.presenter.stock2;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

import java.util.List;

/**
 * 股票搜索v接口
 */

public interface StockSearchView extends BaseView {

    void showSearchResults(List<StockQuotationDetailResp.DataBean> stocks);

    void showSearchEmpty();

    void showError(String message);
}
