/*
 * Loads one order's details through OrderApi and reports one of three outcomes to OrderDetailView:
 * the detail data, an empty order, or a failure message.
 */
package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private OrderApi orderRepository;

    public OrderDetailPresenter() {
        this.orderRepository = new OrderApi();
    }

    /**
     * 查询订单信息
     */
    public void loadOrderDetail(String orderId) {
        // The checks run in order: success wins, then the response's empty flag, and otherwise its
        // msg is shown as a failure. Of the thrown errors, only ResponseThrowable reaches the
        // view; other types are dropped.
        addDisposable(orderRepository.getOrderDetail(orderId)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().updateOrderDetail(resp.getData());
                    } else if (resp.isEmpty()) {
                        getViewState().showOrderEmpty();
                    } else {
                        showError(resp.getMsg());
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void showError(String message) {
        getViewState().showOrderDetailFailed(message);
    }
}
