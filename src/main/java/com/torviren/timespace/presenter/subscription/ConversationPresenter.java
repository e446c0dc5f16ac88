package com.torviren.timespace.presenter.subscription;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.ListSorter;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.function.chat.message.ProxyMessageContent;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.message.adapter.ConversationItem;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.resp.MessageListResp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Message center presenter: unread counts of the system, order and wallet messages from the
 * server, and the chat conversations kept by JMessage.
 */
public class ConversationPresenter extends BasePresenter<ConversationListView> {

    /**
     * 消息中心列表排序: 固定条目保持在前面, 置顶会话按置顶时间倒序, 其余会话按最后一条消息时间倒序
     */
    public static final Comparator<Object> conversationOrder = (o1, o2) -> {
        boolean c1 = o1 instanceof ConversationItem;
        boolean c2 = o2 instanceof ConversationItem;
        if (!c1 || !c2) {
            // Entries that are no conversation keep their place before the conversations.
            return c1 == c2 ? 0 : (c1 ? 1 : -1);
        }
        ConversationItem item1 = (ConversationItem) o1;
        ConversationItem item2 = (ConversationItem) o2;
        boolean top1 = item1.getCachedValue() > 0L;
        boolean top2 = item2.getCachedValue() > 0L;
        if (top1 != top2) {
            return top1 ? -1 : 1;
        }
        if (top1) {
            return Long.compare(item2.getCachedValue(), item1.getCachedValue());
        }
        return Long.compare(latestTime(item2), latestTime(item1));
    };

    /**
     * Server message types shown as fixed rows of the message center.
     */
    private static final String[] MESSAGE_TYPES = {"3", "5", "6"};

    private MessageRepository messageModel = new MessageRepository();

    /**
     * Asks the server for the unread messages of each type; each answer goes to updateUnreadCount.
     */
    public void loadUnreadCounts() {
        for (String type : MESSAGE_TYPES) {
            addDisposable(messageModel.getMessageList(type, 1, 1).subscribe(resp -> {
                if (resp.isSuccess() && resp.getData() != null) {
                    MessageListResp.DataBean data = resp.getData();
                    getViewState().updateUnreadCount(type, data.getTotal(), data);
                } else {
                    getViewState().updateUnreadCount(type, 0, null);
                }
            }, throwable -> {
                if (throwable instanceof ResponseThrowable) {
                    Timber.w(((ResponseThrowable) throwable).message);
                }
                Timber.i(throwable);
            }));
        }
    }

    /**
     * Rebuilds the conversation rows from JMessage. A conversation gets one row for its own
     * messages and one row for each proxy user found in its messages. Pin state is carried over
     * from the rows in items.
     */
    public void scheduleReload(List<Object> items, ConversationListView view) {
        List<Object> tempList = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ConversationItem) {
                tempList.add(item);
            }
        }

        List<ConversationItem> conversationList = new ArrayList<>();
        int unreadCount = 0;
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                List<Message> messages = conversation.getAllMessage();
                if (messages == null || messages.isEmpty()) {
                    continue;
                }
                unreadCount += conversation.getUnReadMsgCnt();

                boolean hasOwnMessages = false;
                Map<String, ProxyUserInfo> proxyUsers = new LinkedHashMap<>();
                for (Message message : messages) {
                    ProxyUserInfo proxyUserInfo = ProxyMessageContent.parse(message.getContent()).getProxyUserInfo();
                    if (proxyUserInfo == null) {
                        hasOwnMessages = true;
                    } else {
                        proxyUsers.put(proxyUserInfo.getUserCode(), proxyUserInfo);
                    }
                }
                if (hasOwnMessages) {
                    conversationList.add(restorePin(new ConversationItem(conversation, null), tempList));
                }
                for (ProxyUserInfo proxyUserInfo : proxyUsers.values()) {
                    conversationList.add(restorePin(new ConversationItem(conversation, proxyUserInfo), tempList));
                }
            }
        }

        ListSorter.sort(conversationList, conversationOrder);
        ChatManager.getInstance().setSources(conversationList);
        ChatManager.getInstance().setUnreadCount(unreadCount);
        view.updateConversationList(tempList, conversationList, unreadCount);
    }

    private static ConversationItem restorePin(ConversationItem item, List<Object> oldItems) {
        for (Object old : oldItems) {
            ConversationItem oldItem = (ConversationItem) old;
            if (isSame(oldItem, item)) {
                item.setCachedValue(oldItem.getCachedValue());
                break;
            }
        }
        return item;
    }

    private static boolean isSame(ConversationItem item1, ConversationItem item2) {
        String target1 = item1.getConversation().getTargetId();
        String target2 = item2.getConversation().getTargetId();
        if (target1 == null ? target2 != null : !target1.equals(target2)) {
            return false;
        }
        String proxy1 = item1.getProxyUser() == null ? null : item1.getProxyUser().getUserCode();
        String proxy2 = item2.getProxyUser() == null ? null : item2.getProxyUser().getUserCode();
        return proxy1 == null ? proxy2 == null : proxy1.equals(proxy2);
    }

    private static long latestTime(ConversationItem item) {
        Message message = item.getConversation().getLatestMessage();
        return message == null ? 0L : message.getCreateTime();
    }
}
