/*
 * Runs two order actions against OrderApi and reports each outcome to OrderActionView through the
 * view state. confirmOrder adds an order to the schedule, and cancelOrder cancels one by its order
 * number. Each subscription is handed to addDisposable. resp.isSuccess() routes the reply either
 * to a success callback or to the matching failed callback with the server message.
 */
package com.torviren.timespace.presenter.order;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;

public class OrderActionPresenter extends BasePresenter<OrderActionView> {
    public void confirmOrder(Integer orderId, String token) {
        // A new OrderApi is built for each call, and the orderId and token are passed back
        // unchanged to onConfirmSuccess.
        addDisposable(new OrderApi().addOrderToSchedule(orderId, token)
                .subscribe(
                        resp -> {
                            if (resp.isSuccess()) {
                                getViewState().onConfirmSuccess(orderId, token);
                            } else {
                                showConfirmError(resp.getMsg());
                            }
                        },
                        e -> {
                            // Only ResponseThrowable errors reach the view, with their message; an
                            // error of any other type produces no callback.
                            if (e instanceof ResponseThrowable) {
                                showConfirmError(((ResponseThrowable) e).message);
                            }
                        }));
    }

    private void showConfirmError(String msg) {
        getViewState().onConfirmFailed(msg);
    }

    public void cancelOrder(String orderNo) {
        addDisposable(new OrderApi().cancelOrder(orderNo)
                .subscribe(
                        resp -> {
                            if (resp.isSuccess()) {
                                getViewState().onCancelSuccess(orderNo);
                            } else {
                                showCancelError(resp.getMsg());
                            }
                        },
                        e -> {
                            // As in confirmOrder, other error types give no callback.
                            if (e instanceof ResponseThrowable) {
                                showCancelError(((ResponseThrowable) e).message);
                            }
                        }));
    }

    private void showCancelError(String msg) {
        getViewState().onCancelFailed(msg);
    }
}
