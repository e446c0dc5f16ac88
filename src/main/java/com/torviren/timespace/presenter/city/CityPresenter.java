/*
 * Loads the city list once through ModelApi, keeps a hot list and a full list in fields, and
 * filters the full list by typed text for CityView. loadCityList subscribes an Observer and passes
 * its disposable to addDisposable. A successful response replaces both fields and shows them. A
 * failed response, or a ResponseThrowable, goes to showRegionError. filterCities reads only those
 * two fields, so before a load succeeds it searches the empty starting list, and clearing the text
 * shows the stored lists again.
 */
package com.torviren.timespace.presenter.city;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.CityListResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CityPresenter extends BasePresenter<CityView> {
    private ModelApi cityModel = new ModelApi();
    /**
     * Both fields start as empty lists and each successful load replaces them rather than
     * refilling them; filterCities reads whatever they hold at the time.
     */
    private List<CityListResp.DataBean.CityListBean> hotCities = new ArrayList<>();
    private List<CityListResp.DataBean.CityListBean> allCities = new ArrayList<>();

    public void loadCityList() {
        cityModel.loadCityList(new Observer<CityListResp>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CityListResp response) {
                handleResponse(response);
            }

            // When both lists are null, nothing reaches the view, not even an error. When only the
            // full list is present, hotCities becomes null and is passed to showRegions as it is.
            public void handleResponse(CityListResp response) {
                if (response.isSuccess()) {
                    if (response.getData().getIsHosCityList() != null || response.getData().getAllCityList() != null) {
                        List<CityListResp.DataBean.CityListBean> allCityListBeans = response.getData().getAllCityList();
                        // A missing full list becomes an empty one, so the loop below and later
                        // filtering always have a list to walk.
                        if (allCityListBeans == null) {
                            allCityListBeans = new ArrayList<>();
                        }
                        // cities of the full list are never marked as hot
                        for (CityListResp.DataBean.CityListBean u:allCityListBeans) {
                            u.setIsHot(0+"");
                        }
                        List<CityListResp.DataBean.CityListBean> isHosCityListBeans = response.getData().getIsHosCityList();
                        hotCities = isHosCityListBeans;
                        allCities = allCityListBeans;
                        getView().showRegions(hotCities, allCities);
                    }
                } else {
                    showError(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResponseThrowable reaches the view; any other Throwable ends the stream
                // with no view call.
                if (e instanceof ResponseThrowable) {
                    ResponseThrowable error = (ResponseThrowable) e;
                    showError(error.message);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showError(String message) {
        getView().showRegionError(message);
    }

    public void filterCities(String text) {
        if (StringUtils.isEmpty(text)) {
            getView().showRegions(hotCities, allCities);
        } else {
            // cities starting with the text come first, then cities containing it
            List<CityListResp.DataBean.CityListBean> filtered = new ArrayList<>();
            List<CityListResp.DataBean.CityListBean> filteredCapture = new ArrayList<>();
            List<CityListResp.DataBean.CityListBean> filteredNormal = new ArrayList<>();
            for (CityListResp.DataBean.CityListBean c : allCities) {
                // Pattern.quote keeps characters such as . or ( in the typed text from acting as
                // regex syntax, and the ^ anchors the pattern at the start of the city name.
                if (PhoneUtil.matches("^" + Pattern.quote(text), c.getCity())) {
                    filteredCapture.add(c);
                } else if (c.getCity().contains(text)) {
                    filteredNormal.add(c);
                }
            }
            filtered.addAll(filteredCapture);
            filtered.addAll(filteredNormal);

            // The hot list is empty during a search, and the result is a new list, so allCities
            // keeps its order for the next search or reset.
            getView().showRegions(new ArrayList<CityListResp.DataBean.CityListBean>(), filtered);
        }
    }
}
