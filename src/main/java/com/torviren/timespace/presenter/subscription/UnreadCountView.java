package com.torviren.timespace.presenter.subscription;

import com.torviren.timespace.common.mvp.BaseView;

/**
 * Unread badge of the message tab. The counts arrive as text, ready for the badge.
 */
public interface UnreadCountView extends BaseView {

    /**
     * Called when nothing is unread, and when no user is logged in.
     */
    void hideBadge();

    void showUnreadCounts(String imUnread, String appointmentUnread, String orderUnread, String notifyUnread);
}
