/*
 * Dialog presenter that only creates an OrderApi model and defines no methods.
 */
package com.torviren.timespace.presenter.dialog;

import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;

public class DialogPresenter extends BasePresenter<DialogView> {

    private OrderApi model = new OrderApi();

}
