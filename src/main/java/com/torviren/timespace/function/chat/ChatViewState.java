/*
 * Turns every ChatView call into a command and forwards it to the attached views, so calls made
 * while no view is attached stay stored for one attached later. Each interface method builds its
 * nested command and passes it to mViewCommands.beforeApply. It then returns early if mViews is
 * null or empty; otherwise it calls each attached view directly and finishes with afterApply.
 * Every command uses AddToEndStrategy, so stored calls pile up in call order instead of replacing
 * one another.
 */
package com.torviren.timespace.function.chat;

import cn.jpush.im.android.api.model.UserInfo;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;

import java.util.List;

public class ChatViewState extends MvpViewState<ChatView> implements ChatView {

    /**
     * Each command keeps its arguments in final fields so apply can repeat the exact call. Lists
     * are held by reference, so a change made to a list afterwards also shows up when the command
     * is applied.
     */
    public class ShowToastCommand extends ViewCommand<ChatView> {
        public final String text;
        ShowToastCommand(String text) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.text = text;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.showToast(this.text);
        }
    }

    public class AppendMessageCommand extends ViewCommand<ChatView> {
        public final ChatRoomMsg message;
        AppendMessageCommand(ChatRoomMsg message) {
            // Shares the "appendMsg" tag with AppendMessagesCommand. AddToEndStrategy appends
            // regardless of tag, so single and batch appends both stay stored, in order.
            super("appendMsg", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.appendMessage(this.message);
        }
    }

    public class AppendMessagesCommand extends ViewCommand<ChatView> {
        public final List<ChatRoomMsg> messages;
        AppendMessagesCommand(List<ChatRoomMsg> messages) {
            super("appendMsg", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.messages = messages;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.appendMessages(this.messages);
        }
    }

    public class SendMsgSuccessCommand extends ViewCommand<ChatView> {
        public final String messageId;
        SendMsgSuccessCommand(String messageId) {
            super("sendJmMsgSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.messageId = messageId;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.showSendSuccess(this.messageId);
        }
    }

    public class SendMsgFailedCommand extends ViewCommand<ChatView> {
        public final String messageId;
        public final String reason;
        SendMsgFailedCommand(String messageId, String reason) {
            super("sendJmMsgFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.messageId = messageId;
            this.reason = reason;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.showSendFailed(this.messageId, this.reason);
        }
    }

    public class FinishActivityCommand extends ViewCommand<ChatView> {
        FinishActivityCommand() {
            // Its apply calls setupImmersiveStatusBar, the method that creates this command below.
            super("finishActivity", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.setupImmersiveStatusBar();
        }
    }

    public class UpdateTitleCommand extends ViewCommand<ChatView> {
        public final UserInfo userInfo;
        public final String title;
        UpdateTitleCommand(UserInfo info, String title) {
            super("updateTitle", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.userInfo = info;
            this.title = title;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.showTitle(this.userInfo, this.title);
        }
    }

    public class UpdateReceiptCommand extends ViewCommand<ChatView> {
        public final List<Long> receiptIds;
        /**
         * These are the server message ids that the presenter's receipt handler collects.
         */
        UpdateReceiptCommand(List<Long> ids) {
            super("updateReceipt", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.receiptIds = ids;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.updateReceipts(this.receiptIds);
        }
    }

    public class DeleteMessageCommand extends ViewCommand<ChatView> {
        public final int messageId;
        /**
         * This is an int local message id, unlike the String ids the send-result commands carry.
         */
        DeleteMessageCommand(int id) {
            super("deleteMessage", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.messageId = id;
        }
        @Override
        public void apply(ChatView mvpView) {
            mvpView.deleteMessage(this.messageId);
        }
    }

    @Override
    public void showToast(String text) {
        // Every method below follows this order. beforeApply stores the command first, so an early
        // return with no views still leaves it stored. With views attached, each view gets the
        // call directly and afterApply runs last. For example, two toasts while detached leave two
        // stored commands.
        ChatViewState.ShowToastCommand command = new ChatViewState.ShowToastCommand(text);
        this.mViewCommands.beforeApply(command);
        // Returning here skips afterApply as well as the loop.
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.showToast(text);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void appendMessage(ChatRoomMsg message) {
        // Each call adds its own command, so three messages appended while detached become three
        // commands, applied in the order they were called.
        ChatViewState.AppendMessageCommand command = new ChatViewState.AppendMessageCommand(message);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.appendMessage(message);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void appendMessages(List<ChatRoomMsg> messages) {
        // The list object itself is stored, not a copy.
        ChatViewState.AppendMessagesCommand command = new ChatViewState.AppendMessagesCommand(messages);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.appendMessages(messages);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showSendSuccess(String messageId) {
        // Success and failure both carry the local String id so the view can find the entry that
        // was sent.
        ChatViewState.SendMsgSuccessCommand command = new ChatViewState.SendMsgSuccessCommand(messageId);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.showSendSuccess(messageId);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showSendFailed(String messageId, String reason) {
        ChatViewState.SendMsgFailedCommand command = new ChatViewState.SendMsgFailedCommand(messageId, reason);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.showSendFailed(messageId, reason);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setupImmersiveStatusBar() {
        ChatViewState.FinishActivityCommand command = new ChatViewState.FinishActivityCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.setupImmersiveStatusBar();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTitle(UserInfo info, String title) {
        // Every title update is stored, so a view attached later gets each countdown update in
        // turn, not just the last one.
        ChatViewState.UpdateTitleCommand command = new ChatViewState.UpdateTitleCommand(info, title);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.showTitle(info, title);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateReceipts(List<Long> ids) {
        // ids can be empty when an event had no metas; the command is still stored and forwarded.
        ChatViewState.UpdateReceiptCommand command = new ChatViewState.UpdateReceiptCommand(ids);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.updateReceipts(ids);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void deleteMessage(int id) {
        // A deletion is stored after any earlier append commands, so replaying them adds a message
        // before removing it.
        ChatViewState.DeleteMessageCommand command = new ChatViewState.DeleteMessageCommand(id);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) return;

        for (ChatView view : this.mViews) {
            view.deleteMessage(id);
        }
        this.mViewCommands.afterApply(command);
    }
}
