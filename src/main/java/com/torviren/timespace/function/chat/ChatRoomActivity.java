/*
 * Runs a one-to-one chat screen as the view half of an MVP pair. start packs the peer's user name
 * and an optional proxy user into the intent; onCreate reads them back, sets the title, builds the
 * adapter, then asks the presenter to enter the chat. The presenter drives the screen through the
 * ChatView callbacks: it appends history, updates send status by message id, updates receipts and
 * removes messages. onSendClicked builds an outgoing text message locally and hands it to the
 * presenter. The adapter, proxyUserInfo and presenter fields must be set by onCreate before the
 * list callbacks run.
 */
package com.torviren.timespace.function.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.model.UserInfo;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;
import com.torviren.timespace.function.chat.viewbinder.TextChatMsgSend;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.List;

/**
 * 单聊页面: 显示与 userName 的会话消息并发送文字消息; 代理会话只显示属于该代理用户的消息。
 */
public class ChatRoomActivity extends BaseMvpActivity implements ChatView {

    /**
     * start writes the extras and onCreate reads them with these same keys, so a key must change
     * in both places together.
     */
    private static final String EXTRA_USER_NAME = "chat_user_name";
    private static final String EXTRA_PROXY_USER = "chat_proxy_user";

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvSend)
    TextView tvSend;

    /**
     * Set by ChatRoomPresenterBinder while super.onCreate runs.
     */
    ChatPresenter presenter;

    private ChatRoomAdapter adapter;
    private ProxyUserInfo proxyUserInfo;

    public static void start(String userName) {
        start(userName, null);
    }

    /**
     * 打开与 userName 的聊天; proxyUserInfo 为 null 时是普通会话
     */
    public static void start(String userName, ProxyUserInfo proxyUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_NAME, userName);
        // This is left out for a normal chat, so getParcelableExtra in onCreate reads
        // proxyUserInfo back as null.
        if (proxyUserInfo != null) {
            bundle.putParcelable(EXTRA_PROXY_USER, proxyUserInfo);
        }
        ActivityUtils.startActivity(bundle, ChatRoomActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must come first because the presenter field is filled during it and
        // enterChat below needs it; setContentView must come before ButterKnife.bind so the bound
        // ids exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);

        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // This is read before the title is set because titleOf consults proxyUserInfo.
        proxyUserInfo = getIntent().getParcelableExtra(EXTRA_PROXY_USER);

        topview.setBackIconEnable(this);
        topview.setTitle(titleOf(userName));
        adapter = new ChatRoomAdapter(recyclerView, proxyUserInfo);

        // The presenter outlives a recreated activity and its view state replays the messages
        // already shown, so the chat is entered only once.
        if (savedInstanceState == null) {
            presenter.enterChat(userName, proxyUserInfo);
        }
    }

    private String titleOf(String name) {
        // Only a proxy with a non-empty proxy user code gets the decorated title; a proxy object
        // with an empty code shows the bare name.
        if (proxyUserInfo != null && !StringUtils.isEmpty(proxyUserInfo.getProxyUserCode())) {
            return ChatManager.appendProxyName(proxyUserInfo, name);
        }
        return name;
    }

    /**
     * 发送文字消息: 先加入列表(发送中), 发送结果再按消息 id 更新状态
     */
    void onSendClicked(View view) {
        // The text is trimmed, so input made only of spaces sends nothing and the field is left as
        // typed.
        String text = etInput.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        TextChatMsgSend msg = new TextChatMsgSend();
        msg.setMessageType(ChatRoomMsg.MSG_TYPE_TEXT);
        msg.setFromType(ChatRoomMsg.FROM_SEND);
        msg.setMsgStatus(ChatRoomMsg.MSG_STATUS_SENDING);
        msg.setJsonObj(text);
        msg.setCreateTime(System.currentTimeMillis());
        msg.setProxyUserInfo(proxyUserInfo);
        // Sender details come from the logged-in user; with no stored user the sender stays an
        // empty ChatRoomInfo.
        ChatRoomInfo me = new ChatRoomInfo();
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            me.setUserName(String.valueOf(userInfo.getUserCode()));
            me.setNickname(userInfo.getNickName());
            me.setAvatar(userInfo.getHeaderUrl());
        }
        msg.setChatUser(me);

        adapter.addMessage(msg);
        presenter.sendTextMessage(msg);
        // The field is cleared only after the hand-off, when the typed text is already held in
        // msg.
        etInput.setText("");
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * History arrives from an io thread, so list changes are moved to the main thread.
     */
    @Override
    public void appendMessage(ChatRoomMsg message) {
        runOnUiThread(() -> adapter.addMessage(message));
    }

    @Override
    public void appendMessages(List<ChatRoomMsg> messages) {
        // A batch of messages is added in one posted call instead of one call per message.
        runOnUiThread(() -> adapter.addMessages(messages));
    }

    @Override
    public void showSendSuccess(String messageId) {
        adapter.markSendSuccess(messageId);
    }

    @Override
    public void showSendFailed(String messageId, String error) {
        // The bubble is marked failed even when no error text comes back; a toast appears only for
        // a non-empty error.
        adapter.markSendFailed(messageId);
        if (!StringUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }

    /**
     * 没有登录时聊天无法进行(登录页已打开), 关闭本页
     */
    @Override
    public void setupImmersiveStatusBar() {
        finish();
    }

    @Override
    public void showTitle(UserInfo info, String title) {
        if (!StringUtils.isEmpty(title)) {
            // An empty title keeps the current one, which onCreate set from the user name.
            topview.setTitle(titleOf(title));
        }
    }

    @Override
    public void updateReceipts(List<Long> ids) {
        adapter.refreshAll(ids);
    }

    @Override
    public void deleteMessage(int messageId) {
        adapter.removeMessageById(messageId);
    }
}
