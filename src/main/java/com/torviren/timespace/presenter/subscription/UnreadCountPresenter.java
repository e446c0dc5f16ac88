package com.torviren.timespace.presenter.subscription;

import cn.jpush.im.android.api.JMessageClient;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.resp.UnreadMessageCountResp;

import timber.log.Timber;

/**
 * Loads the unread counts for the message badge: the chat count from JMessage and the server's
 * appointment, order and notice counts.
 */
public class UnreadCountPresenter extends BasePresenter<UnreadCountView> {

    private MessageRepository messageModel = new MessageRepository();

    public void loadUnreadCount() {
        // 未登录时不显示角标
        if (AppStateManager.getInstance().getUserInfo() == null) {
            getViewState().hideBadge();
            return;
        }
        addDisposable(messageModel.getUnreadMessageCount().subscribe(resp -> {
            int imCount = JMessageClient.getAllUnReadMsgCount();
            if (resp.isSuccess() && resp.getData() != null) {
                UnreadMessageCountResp.DataBean data = resp.getData();
                showCounts(imCount, data.getAppointmentCount(), data.getOrderCount(), data.getNotifyCount());
            } else {
                // A failed response still shows the chat count.
                showCounts(imCount, 0, 0, 0);
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                Timber.w(((ResponseThrowable) throwable).message);
            }
            Timber.i(throwable);
        }));
    }

    private void showCounts(int imCount, int appointmentCount, int orderCount, int notifyCount) {
        if (imCount + appointmentCount + orderCount + notifyCount <= 0) {
            getViewState().hideBadge();
        } else {
            getViewState().showUnreadCounts(String.valueOf(imCount), String.valueOf(appointmentCount),
                    String.valueOf(orderCount), String.valueOf(notifyCount));
        }
    }
}
