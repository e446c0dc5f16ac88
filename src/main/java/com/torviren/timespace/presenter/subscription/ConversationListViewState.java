package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.function.message.adapter.ConversationItem;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import java.util.List;

/**
 * Queues each ConversationListView call as a command, then forwards it to the attached views.
 */
public class ConversationListViewState extends MvpViewState<ConversationListView> implements ConversationListView {

    @Override
    public void updateUnreadCount(String type, int unreadCount, MessageListResp.DataBean dataBean) {
        UpdateUnreadCountCommand command = new UpdateUnreadCountCommand(type, unreadCount, dataBean);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConversationListView view : mViews) {
            view.updateUnreadCount(type, unreadCount, dataBean);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateUnreadCountCommand extends ViewCommand<ConversationListView> {
        public final String type;
        public final int unreadCount;
        public final MessageListResp.DataBean dataBean;

        UpdateUnreadCountCommand(String type, int unreadCount, MessageListResp.DataBean dataBean) {
            super("updateUnreadCount", AddToEndStrategy.class);
            this.type = type;
            this.unreadCount = unreadCount;
            this.dataBean = dataBean;
        }

        @Override
        public void apply(ConversationListView mvpView) {
            mvpView.updateUnreadCount(type, unreadCount, dataBean);
        }
    }

    @Override
    public void updateConversationList(List<Object> tempList, List<ConversationItem> conversationList, int unreadCount) {
        UpdateConversationListCommand command = new UpdateConversationListCommand(tempList, conversationList, unreadCount);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConversationListView view : mViews) {
            view.updateConversationList(tempList, conversationList, unreadCount);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateConversationListCommand extends ViewCommand<ConversationListView> {
        public final List<Object> tempList;
        public final List<ConversationItem> conversationList;
        public final int unreadCount;

        UpdateConversationListCommand(List<Object> tempList, List<ConversationItem> conversationList, int unreadCount) {
            super("updateConversationList", AddToEndStrategy.class);
            this.tempList = tempList;
            this.conversationList = conversationList;
            this.unreadCount = unreadCount;
        }

        @Override
        public void apply(ConversationListView mvpView) {
            mvpView.updateConversationList(tempList, conversationList, unreadCount);
        }
    }
}
