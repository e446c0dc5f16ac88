/*
 * These are the calls the chat presenter makes on its screen: single and batch message appends,
 * send results keyed by a local String id, a title with user info, read receipts by server Long
 * ids, and deletion by an int message id.
 */
package com.torviren.timespace.function.chat;

import cn.jpush.im.android.api.model.UserInfo;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;

import java.util.List;

public interface ChatView extends BaseView {

    void showToast(String text);

    void appendMessage(ChatRoomMsg message);

    void appendMessages(List<ChatRoomMsg> messages);

    void showSendSuccess(String messageId);

    void showSendFailed(String messageId, String error);

    void setupImmersiveStatusBar();

    void showTitle(UserInfo info, String title);

    void updateReceipts(List<Long> ids);

    void deleteMessage(int messageId);
}
