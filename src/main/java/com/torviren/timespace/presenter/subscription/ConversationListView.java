package com.torviren.timespace.presenter.subscription;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.function.message.adapter.ConversationItem;
import com.torviren.timespace.model.bean.resp.MessageListResp;

import java.util.List;

/**
 * Message center: unread counts of the server message types and the chat conversation rows.
 */
public interface ConversationListView extends BaseView {

    /**
     * type is the server message type ("3" system, "5" order, "6" wallet); dataBean is the first
     * page of its unread messages.
     */
    void updateUnreadCount(String type, int unreadCount, MessageListResp.DataBean dataBean);

    /**
     * tempList holds the conversation rows shown before the reload, conversationList the new rows
     * in display order, unreadCount the unread chat messages over all of them.
     */
    void updateConversationList(List<Object> tempList, List<ConversationItem> conversationList, int unreadCount);
}
