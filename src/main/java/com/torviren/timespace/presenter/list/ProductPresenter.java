/*
 * Loads a single product's details into a ProductView and shares a product from the list through
 * ShareHelper. loadProduct sends successful data to showProduct, and server messages or
 * ResponseThrowable messages to showError. shareProduct builds the share content, opens sharing,
 * and then sends a request whose result is only logged. Both requests are registered as
 * disposables with the base presenter.
 */
package com.torviren.timespace.presenter.list;

import android.app.Activity;
import android.content.Context;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.ProductListResp;

import timber.log.Timber;

public class ProductPresenter extends BasePresenter<ProductView> {

    private ModelApi productApi;

    public ProductPresenter() {
        productApi = new ModelApi();
    }

    public void loadProduct(int id, String productType) {
        addDisposable(productApi.getProductInfo(id,productType).subscribe(
                resp -> {
                    if (resp.isSuccess()) {
                        getView().showProduct(resp.getData());
                    } else {
                        getView().showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Throwables of any other type are not reported to the view.
                    if (throwable instanceof ResponseThrowable) {
                        getView().showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    /**
     * A null product does nothing. The context is cast to Activity, so it must be one.
     */
    public void shareProduct(Context context, ProductListResp.DataBean.RowsBean product) {
        if (product != null) {
            // String concatenation turns a null goods name into the text "null" in the title,
            // while the content stays null.
            String title = "" + product.getGoodsName();
            String content = product.getGoodsName();
            String url;
            // isSchedule picks which web page the link points to, and the product id is filled
            // into its query.
            if (product.isSchedule()){
                url=String.format("https://web.example/#/starTrip/yuYue?id=%s", product.getId());
            }else {
                url=String.format("https://web.example/#/kechengxiangqing?id=%s", product.getId());
            }
            String imgUrl = product.getGoodsCover();
            ShareContent shareContent = new ShareContent();
            shareContent.setText(content);
            shareContent.setTitle(title);
            shareContent.setImageUrl(imgUrl);
            shareContent.setUrl(url);
            ShareHelper.share((Activity) context, shareContent);
            //record the forward
            addDisposable(productApi.likeGoods(product.getId()).subscribe(resp -> {
                Timber.i("shareAdd goods forward result is " + resp.getStatus());
            }, throwable -> Timber.i(throwable)));
        }

    }
}
