/*
 * Fetches star types of the given kind through ModelApi and reports them to the view state. A
 * successful response passes its data to updateStarType, and a failed response passes its message
 * to onStarTypeFailed.
 */
package com.torviren.timespace.function.mall;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class StarTypePresenter2 extends BasePresenter<StarTypeView> {
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 2;

    public void loadStarTypes(int type) {
        addDisposable(new ModelApi().getStarType(type).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().updateStarType(resp.getData());
            } else {
                getViewState().onStarTypeFailed(resp.getMsg());
            }
        }, throwable -> {
            // Only ResponseThrowable errors reach the view; any other throwable ends without a
            // callback.
            if (throwable instanceof ResponseThrowable) {
                getViewState().onStarTypeFailed(((ResponseThrowable) throwable).message);
            }
        }));
    }
}
