/*
 * View contract for toasts and message dialogs, given as text or a resource id.
 */
package com.torviren.timespace.common.mvp;

public interface MessageView extends BaseView {

    void showToastRes(int resId);

    void showMessageDialog(String message);

    void showToast(String message);

    void showDialog(int message);
}
