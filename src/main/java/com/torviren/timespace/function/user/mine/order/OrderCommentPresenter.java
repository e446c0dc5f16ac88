/*
 * Sends an order comment with its score through OrderApi and reports the outcome to the comment
 * view through its view state.
 */
package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;

public class OrderCommentPresenter extends BasePresenter<OrderCommentView> {

    /**
     * 提交评论
     *
     * @param orderId orderId
     * @param content content
     * @param score   score
     */
    public void submitComment(String orderId, String content, Integer score) {
        OrderApi orderApi = new OrderApi();
        // A new OrderApi is built for each submit. A response that is not a success shows its msg
        // as a failure, and a thrown ResponseThrowable shows its message. Any other error type
        // reaches neither view callback.
        addDisposable(orderApi.submitAppraise(orderId, content, score)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showCommentSuccess();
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
        getViewState().showCommentFailed(message);
    }


}
