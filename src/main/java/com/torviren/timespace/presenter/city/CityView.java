/*
 * Callbacks that CityPresenter drives: hot and full city lists, or an error message, plus
 * MessageView's toast and dialog calls.
 */
package com.torviren.timespace.presenter.city;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.CityListResp;

import java.util.List;

public interface CityView extends MessageView {

    void showRegions(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> allCities);

    void showRegionError(String message);
}
