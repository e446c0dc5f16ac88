// Stand-in for the JMessage IM SDK (a chat service that can't be had here): delivered to event
// receivers when the other side reads messages that asked for a read receipt.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

import java.util.List;

public class MessageReceiptStatusChangeEvent {

    private final Conversation conversation;
    private final List<MessageReceiptMeta> messageReceiptMetas;

    public MessageReceiptStatusChangeEvent(Conversation conversation, List<MessageReceiptMeta> messageReceiptMetas) {
        this.conversation = conversation;
        this.messageReceiptMetas = messageReceiptMetas;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public List<MessageReceiptMeta> getMessageReceiptMetas() {
        return messageReceiptMetas;
    }

    public static class MessageReceiptMeta {

        private final long serverMsgId;

        public MessageReceiptMeta(long serverMsgId) {
            this.serverMsgId = serverMsgId;
        }

        public long getServerMsgId() {
            return serverMsgId;
        }
    }
}
