/*
 * Runs one single-user chat screen. enterChat logs in through ChatManager, and only inside the
 * login callback does it build the conversation, show its title, load converted history off the
 * main thread and post an unread count on RxBus. The send methods hand local messages to
 * ChatManager and report the result back by the message's local id. JMessage events for the
 * current target (new, offline, receipt and retract) are converted and forwarded to the view. The
 * constructor registers the event receiver and onDestroy removes it, so each presenter must be
 * destroyed to undo its registration.
 */
package com.torviren.timespace.function.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgSend;
import com.torviren.timespace.function.chat.viewbinder.TextChatRoomMsg;
import com.torviren.timespace.model.AppStateManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatPresenter extends BasePresenter<ChatView> {

    /**
     * This is the username the event filters compare against. It stays null until enterChat runs,
     * although the receiver is already registered by then.
     */
    private String targetUsername;
    /**
     * Created on the first successful login and reused after that. History loading and both send
     * methods read it, so they need enterChat's login callback to have run first.
     */
    private Conversation conversation;
    private ProxyUserInfo userInfo;
    /**
     * Holds only the title countdown subscription, which onDestroy disposes; the other streams are
     * passed to addDisposable instead.
     */
    private Disposable disposable;

    public ChatPresenter() {
        // Registering here means the onEventMainThread handlers can fire before enterChat has set
        // targetUsername.
        registerEventReceiver();
    }

    public void enterChat(String username, ProxyUserInfo info) {
        this.targetUsername = username;
        this.userInfo = info;

        // Every later step runs inside this callback, so nothing is loaded or shown when login
        // does not return 0.
        ChatManager.getInstance().login(new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                if (code == 0) {
                    // 登录成功
                    if (conversation == null) {
                        // Built only when null, so a later enterChat with a different username
                        // keeps the first conversation.
                        conversation = Conversation.createSingleConversation(username);
                    }
                    refreshTitle(conversation);
                    loadHistory(info);
                    postUnreadCount();
                } else if (code == -10001) {
                    // Result code -10001 gets its own branch; any other non-zero code just toasts
                    // the message the SDK returned.
                    handleLoginExpired();
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void loadHistory(ProxyUserInfo info) {
        // Observable.just(0) only starts the chain. The conversion runs on the io scheduler and
        // reads the conversation field set just before this call, and the converted list reaches
        // appendMessages on the main thread.
        addDisposable(
                Observable.just(0).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map((Integer integer) -> {
                            // 转化历史消息
                            return ChatManager.getInstance().convertMessages(conversation, info);
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(msgs -> appendMessages(msgs)));
    }

    private void postUnreadCount() {
        // Once the timer fires, this publishes AppStateManager's notification count on RxBus;
        // subscribers match on this exact type string.
        addDisposable(
                RxTransformers.timer(800L, TimeUnit.MICROSECONDS)
                        .subscribe((Integer integer) -> {
                            // 更新会话页面的未读信息
                            BaseRxEvent event = new BaseRxEvent<>();
                            event.setType("updata_conversation_message_count");
                            event.setT(AppStateManager.getInstance().getNotificationCount());
                            RxBus.getDefault().post(event);
                        }));
    }

    private void refreshTitle(Conversation conversation) {
        // Each value the countdown emits re-applies the conversation's target info and title on
        // the main thread. Each call overwrites the disposable field.
        disposable = RxTransformers
                .countdown(5, 1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Integer integer) -> {
                    // 设置header
                    showTitle((UserInfo) conversation.getTargetInfo(), conversation.getTitle());
                });
    }

    public void sendTextMessage(TextChatRoomMsg message) {
        // The result comes back keyed by the local message id so the view can mark the matching
        // entry.
        ChatManager.getInstance().sendTextMessage(
                conversation,
                message,
                new BasicCallback() {
                    @Override
                    public void gotResult(int code, String msg) {
                        if (code == 0) {
                            showSendSuccess(message.getId());
                        } else {
                            showSendFailed(message.getId(), msg);
                        }
                    }
                });
    }

    public void sendImageMessage(ImageChatMsgSend message) {
        // Same flow as sendTextMessage, with an image message.
        ChatManager.getInstance().sendImageMessage(
                conversation,
                message,
                new BasicCallback() {
                    @Override
                    public void gotResult(int code, String msg) {
                        if (code == 0) {
                            showSendSuccess(message.getId());
                        } else {
                            showSendFailed(message.getId(), msg);
                        }
                    }
                });
    }

    public void registerEventReceiver() {
        JMessageClient.registerEventReceiver(this);
    }

    public void unregisterEventReceiver() {
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * This and every forwarder below do nothing when getView() returns null, so results that
     * arrive without a view are dropped.
     */
    private void handleLoginExpired() {
        if (getView() != null) {
            getView().setupImmersiveStatusBar();
        }
    }

    private void showTitle(UserInfo info, String title) {
        if (getView() != null) {
            getView().showTitle(info, title);
        }
    }

    private void showToast(String text) {
        if (getView() != null) {
            getView().showToast(text);
        }
    }

    private void appendMessages(List<ChatRoomMsg> msgs) {
        if (getView() != null) {
            getView().appendMessages(msgs);
        }
    }

    private void appendMessage(ChatRoomMsg msg) {
        if (getView() != null) {
            getView().appendMessage(msg);
        }
    }

    private void showSendFailed(String localMsgId, String error) {
        if (getView() != null) {
            getView().showSendFailed(localMsgId, error);
        }
    }

    private void showSendSuccess(String msgId) {
        if (getView() != null) {
            getView().showSendSuccess(msgId);
        }
    }

    public void onEventMainThread(MessageEvent event) {
        // Only messages whose sender username matches targetUsername are shown. Conversion uses
        // the stored conversation and userInfo, with the boolean flag passed as true.
        if (StringUtils.isSame(event.getMessage().getFromUser().getUserName(), targetUsername)) {
            appendMessage(ChatManager.convertMessage(conversation, event.getMessage(), true, userInfo));
        }
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        // This local variable shadows the field, so the event's own conversation is used for both
        // the target check and the conversion.
        Conversation conversation = event.getConversation();
        if (StringUtils.isSame(conversation.getTargetId(), targetUsername)) {
            List<Message> newMessageList = event.getOfflineMessageList();
            List<ChatRoomMsg> list = new ArrayList<>();
            Iterator<Message> iterator = newMessageList.iterator();

            while (iterator.hasNext()) {
                Message msg = iterator.next();
                list.add(ChatManager.convertMessage(conversation, msg, true, userInfo));
            }
            // The whole batch goes to the view in one call, even when the event carried no
            // messages.
            appendMessages(list);
        }
    }

    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Collects the server message id from each receipt meta and sends them in one update; for
        // example, two metas give a two-element list.
        if (StringUtils.isSame(event.getConversation().getTargetId(), targetUsername)) {
            List<Long> ids = new ArrayList<>();
            for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
                ids.add(meta.getServerMsgId());
            }
            updateReceipts(ids);
        }
    }

    public void onEventMainThread(MessageRetractEvent event) {
        if (StringUtils.isSame(event.getConversation().getTargetId(), targetUsername)) {
            // The view receives the retracted message's local int id, which is what
            // ChatView.deleteMessage takes.
            removeMessage(event.getRetractedMessage());
        }
    }

    private void removeMessage(Message retractedMsg) {
        if (getView() != null) {
            getView().deleteMessage(retractedMsg.getId());
        }
    }

    private void updateReceipts(List<Long> ids) {
        if (getView() != null) {
            getView().updateReceipts(ids);
        }
    }

    @Override public void onDestroy() {
        // Disposes the title countdown and unregisters from JMessage before handing off to
        // super.onDestroy.
        if (disposable != null) {
            disposable.dispose();
        }
        unregisterEventReceiver();
        super.onDestroy();
    }
}
