/*
 * Loads stock data for one star and tells the view whether the star is on the market. onMarket is
 * true only for a successful reply whose data has stock status "3". A successful reply with null
 * data or any other status, and a non-success empty reply, all show the data with false. Other
 * failures appear as a message dialog.
 */
package com.torviren.timespace.presenter.star;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.StarStockResp;

public class StarStockPresenter extends BasePresenter<StarStockView> {
    private final ModelApi starStockModel = new ModelApi();

    public void loadStarStock(Integer starId) {
        addDisposable(starStockModel.getStarStock(starId).subscribe(resp -> {
            if (resp.isSuccess()) {
                // Checked first so that getStockStatus is never called on null data.
                if (resp.getData() == null) {
                    getViewState().showStarStock(resp.getData(), false);
                } else if ("3".equals(resp.getData().getStockStatus())) {
                    getViewState().showStarStock(resp.getData(), true);
                } else {
                    getViewState().showStarStock(resp.getData(), false);
                }
            } else if (resp.isEmpty()){
                // The reply's data is passed on as it is, with onMarket false.
                getViewState().showStarStock(resp.getData(), false);
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            // Other throwables reach no view method.
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    private void showError(String error) {
        getViewState().showMessageDialog(error);
    }
}
