/*
 * Callbacks the share presenter drives: success with an id and count, or failure with a message.
 */
package com.torviren.timespace.presenter.share;

import com.torviren.timespace.common.mvp.BaseView;

public interface ShareView extends BaseView {
    void showShareSuccess(int id, int count);

    void showShareFailed(String msg);
}
