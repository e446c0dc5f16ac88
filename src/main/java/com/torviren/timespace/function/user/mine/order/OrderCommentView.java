/*
 * Callbacks the comment screen gets after a submit succeeds or fails with a message.
 */
package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.common.mvp.BaseView;

/**
 * @Description: 订单评论
 */
public interface OrderCommentView extends BaseView {


    void showCommentSuccess();

    void showCommentFailed(String message);
}
