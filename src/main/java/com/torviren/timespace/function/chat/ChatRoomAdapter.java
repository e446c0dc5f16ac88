/*
 * Shows one chat's rows, newest first, in a reversed RecyclerView. Text and image rows for both
 * directions are bound by four view binders that share one retraction handler. The adapter owns
 * the list it gives to MultiTypeAdapter, so adds, removals and status changes edit that list in
 * place and then notify the exact position. New rows go to index 0, which the reversed layout
 * draws at the bottom. When a proxy user is set, only rows whose proxy record has the same user
 * code are accepted.
 */
package com.torviren.timespace.function.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.decoration2.IndexLabelDecoration;
import com.torviren.timespace.common.view.VerticalSpacingDecoration;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgReceiver;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgSend;
import com.torviren.timespace.function.chat.viewbinder.ImageMsgViewBinder;
import com.torviren.timespace.function.chat.viewbinder.TextChatMsgReceiver;
import com.torviren.timespace.function.chat.viewbinder.TextChatMsgSend;
import com.torviren.timespace.function.chat.viewbinder.TextMsgViewBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description : adapter.
 */

public class ChatRoomAdapter extends MultiTypeAdapter {

    private final RecyclerView recyclerView;
    /**
     * The same instance is passed to setItems, so changes made in place are what the adapter
     * shows; index 0 is the newest row.
     */
    private List<ChatRoomMsg> messages = new ArrayList<>();
    /**
     * Null means a normal chat, which accepts only rows without proxy details.
     */
    private ProxyUserInfo proxyUserInfo = null;

    public ChatRoomAdapter(RecyclerView recyclerView, ProxyUserInfo proxyUserInfo) {
        this.recyclerView = recyclerView;
        this.recyclerView.setAdapter(this);

        this.proxyUserInfo = proxyUserInfo;
        this.recyclerView.addItemDecoration(new IndexLabelDecoration(recyclerView.getContext()) {
            @Override
            public String getLabel(int position) {
                // Gives each row a date label from its creation time; positions outside the list
                // get null.
                return (position >= 0 && position < messages.size() && !messages.isEmpty()) ? DateUtils.formatTime(messages.get(position).getCreateTime()) : null;
            }
        });
        this.recyclerView.addItemDecoration(new VerticalSpacingDecoration(DensityUtils.dp2px(6)));

        // reverseLayout puts position 0 at the bottom, and stackFromEnd keeps a short list
        // anchored there as well.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // One handler is shared by all four binders and holds the adapter only weakly.
        RetractHandler retractHandler = new RetractHandler(this);

        register(TextChatMsgSend.class, new TextMsgViewBinder(R.layout.item_chat_text_send, retractHandler));
        register(TextChatMsgReceiver.class, new TextMsgViewBinder(R.layout.item_chat_text_receiver, retractHandler));
        register(ImageChatMsgSend.class, new ImageMsgViewBinder(R.layout.item_chat_image_send, retractHandler));
        register(ImageChatMsgReceiver.class, new ImageMsgViewBinder(R.layout.item_chat_image_receiver, retractHandler));

        setItems(messages);
    }

    public void addMessage(ChatRoomMsg msg) {
        // A row passes when neither side has proxy details, or when both do and share the user
        // code. For example, a chat for proxied user A rejects an untagged row and a row tagged B.
        if (proxyUserInfo != null || msg.getProxyUserInfo() != null) {  // 添加消息时过滤不属于当前代理用户的消息
            if (proxyUserInfo == null || msg.getProxyUserInfo() == null || !StringUtils.isEqual(msg.getProxyUserInfo().getUserCode(), proxyUserInfo.getUserCode())) {
                return;
            }
        }

        messages.add(0, msg);
        notifyItemInserted(0);
        scrollToTop();
    }

    /**
     * Each row is filtered and inserted at 0 in turn, so the last accepted row of msgs ends up
     * newest, at the bottom.
     */
    public void addMessages(List<ChatRoomMsg> msgs) {
        for (ChatRoomMsg msg : msgs) {
            addMessage(msg);
        }
    }

    public void removeMessage(ChatRoomMsg msg) {
        // The index is taken before removal because the row is gone afterwards; the notification
        // uses the position the row had.
        int index = messages.indexOf(msg);
        messages.remove(msg);
        notifyItemRemoved(index);
    }

    public void removeMessageById(int id) {
        ChatRoomMsg retractMsg = null;
        // Scans from the oldest end and compares the int id, as a string, with row ids built from
        // SDK message ids; only the first match is removed.
        for (int index = messages.size() - 1; index >= 0; index--) {
            ChatRoomMsg msg = messages.get(index);
            if (StringUtils.isEqual(String.valueOf(id), msg.getId())) {
                retractMsg = msg;
                break;
            }
        }

        if (retractMsg != null) {
            removeMessage(retractMsg);
        }
    }

    public void scrollToTop() {
        // Posted so that the scroll runs after the pending insert has been laid out.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }

    /**
     * Sets status 3, the success value convertMessage uses, on the first row with this id found
     * from the oldest end, and redraws only that row. An unknown id changes nothing.
     */
    public void markSendSuccess(String id) {
        for(int index = messages.size() - 1; index >= 0; index--) {
            ChatRoomMsg msg = messages.get(index);
            if (StringUtils.isEqual(id, msg.getId())) {
                msg.setMsgStatus(3);
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Same search as markSendSuccess, but sets status 2, the failure value.
     */
    public void markSendFailed(String id) {
        for(int index = messages.size() - 1; index >= 0; index--) {
            ChatRoomMsg msg = messages.get(index);
            if (StringUtils.isEqual(id, msg.getId())) {
                msg.setMsgStatus(2);
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * The id list is not used; every row is bound again.
     */
    public void refreshAll(List<Long> ids) {
        notifyDataSetChanged();
    }

    /**
     * 撤回处理
     */
    public static class RetractHandler {
        /**
         * Weak so that binders holding the handler don't keep the adapter reachable; once the
         * adapter is collected, a successful retraction just skips the removal.
         */
        private WeakReference<ChatRoomAdapter> adapterRef;

        public RetractHandler(ChatRoomAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Needs the row's linked conversation and SDK message, which are set on send or
         * conversion; a row missing either is ignored. Code 0 removes the row, 855001 gets its own
         * toast, and any other code gets a general failure toast.
         */
        public void retract(View view, ChatRoomMsg msg) {
            if (msg != null) {
                Conversation conversation = msg.getConversation();
                Message message = msg.getMessage();
                if (conversation != null && message != null) {
                    conversation.retractMessage(message, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            if (i == 855001) {
                                ToastUtils.showMessage("超时,无法撤回");
                            } else if (i == 0) {
                                if (adapterRef!= null && adapterRef.get() != null) {
                                    adapterRef.get().removeMessage(msg);
                                }
                            } else {
                                ToastUtils.showMessage("撤回失败");
                            }
                        }
                    });
                }
            }
        }

    }

}
