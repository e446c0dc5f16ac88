/*
 * View contract for one product's screen, showing the loaded details or an error message; the
 * dialog and toast methods come from MessageView.
 */
package com.torviren.timespace.presenter.list;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;

public interface ProductView extends MessageView {

    void showProduct(ProductInfoResp.DataBean data);

    void showError(String message);
}
