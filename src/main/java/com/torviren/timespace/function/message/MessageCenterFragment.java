/*
 * Shows the message center list: four fixed category rows, a clear-all footer row, then the IM
 * conversations, all held in one shared items list that a hand-built RecyclerView adapter reads by
 * position. refreshData asks the presenter for data. Unread counts and conversation lists come
 * back through the ConversationListView callbacks, and each callback patches items and notifies
 * the adapter. Refreshes are started by pull-to-refresh, the state layout's retry, a first load
 * delayed by 3 seconds, showing the fragment again, activity results, incoming IM events and RxBus
 * events. Swipe menus mark categories read, pin or unpin conversations and delete them, and stored
 * messages are deleted on an IO scheduler.
 */
package com.torviren.timespace.function.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.ListSorter;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.function.chat.message.ProxyMessageContent;
import com.torviren.timespace.function.message.adapter.ConversationItem;
import com.torviren.timespace.function.message.adapter.ConversationViewBinder;
import com.torviren.timespace.function.message.adapter.DividerItem;
import com.torviren.timespace.function.message.adapter.DividerViewBinder;
import com.torviren.timespace.function.message.adapter.MessageCenterViewBinder;
import com.torviren.timespace.function.message.adapter.MessageEntry;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.req.ReadMsgReq;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.presenter.subscription.ConversationListView;
import com.torviren.timespace.presenter.subscription.ConversationPresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class MessageCenterFragment extends BaseAppFragment implements ConversationListView {

    @BindView(R.id.topview) ImmersionTopView topview;
    @BindView(R.id.recyclerView) SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout) StateLayout stateLayout;

    /**
     * Built in onCreateView and registered by view type in createAdapter, so these binders must
     * exist before the adapter is created.
     */
    private MessageCenterViewBinder headerFactory;
    private ConversationViewBinder conversationFactory;
    /**
     * Built in onViewCreated because its click listener opens the clear-all confirmation;
     * createAdapter runs later in that method, so view type 3 has a binder.
     */
    private DividerViewBinder noticeFactory;
    private long lastClickTime = 0L;
    /**
     * Index layout the code relies on: 0 to 3 are the MessageEntry rows (targets custom, 3, 5, 6),
     * 4 is footerItem, and conversations follow from 5; updateUnreadCount, markRead and the swipe
     * handler all index into it by these positions.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Maps view type to binder; types 1 and 2 share the conversation binder, so pinned and
     * unpinned rows differ only in their swipe menu.
     */
    private SparseArray<ItemViewBinder> viewFactories = new SparseArray<>(4);
    /**
     * One shared instance, so setVisible from clearAllMessages or updateConversationList changes
     * the row already held in items.
     */
    private DividerItem footerItem = new DividerItem();
    ConversationPresenter messageHelper;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers below only
        // run while this fragment's view exists.
        RxBus.getDefault().register(this);
        headerFactory = new MessageCenterViewBinder(asFragment());
        conversationFactory = new ConversationViewBinder(asFragment());
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.topview.setTitle(this.getString(R.string.app_message));
        this.topview.setTheme("_light");

        // Paired with unRegisterEventReceiver in onDestroyView; while registered,
        // onEventMainThread reloads conversations for each IM message event.
        JMessageClient.registerEventReceiver(this);

        this.refreshLayout.setOnRefreshListener(refreshLayout -> MessageCenterFragment.this.refreshData());

        this.noticeFactory = new DividerViewBinder(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Confirming runs clearAllMessages after dismissing the dialog; cancelling only
                // dismisses it.
                WarnDialog dialog = DialogManager.getInstance().showWarn(MessageCenterFragment.this.getContext(), "\u6e29\u99a8\u63d0\u793a", "\u662f\u5426\u786e\u8ba4\u6e05\u9664\u5168\u90e8\u6d88\u606f?");
                dialog.setCancelText("\u53d6\u6d88");
                dialog.setConfirmText("\u786e\u8ba4");
                dialog.setCancelListener(dialogInterface -> dialog.dismiss());
                dialog.setConfirmListener(dialogInterface -> {
                    dialog.dismiss();
                    MessageCenterFragment.this.clearAllMessages();
                });
            }
        });

        // Cleared first so a recreated view does not append a second set of fixed rows to the list
        // the fragment still holds.
        this.items.clear();
        // The third argument is the category target; it must match the type strings handled in
        // updateUnreadCount and sent by markRead.
        this.items.add(new MessageEntry(R.drawable.ic_msg_item_custom, "\u5ba2\u670d", "custom"));
        this.items.add(new MessageEntry(R.drawable.ic_msg_item_system, "\u7cfb\u7edf\u6d88\u606f", "3"));
        this.items.add(new MessageEntry(R.drawable.ic_msg_item_order, "\u8ba2\u5355\u4fe1\u606f", "5"));
        this.items.add(new MessageEntry(R.drawable.ic_msg_item_wallet, "\u94b1\u5305\u6d88\u606f", "6"));

        this.items.add(footerItem);

        this.setupSwipeMenu();

        this.recyclerView.addItemDecoration(new BlankDivider(this.getContext(),
                DensityUtils.dpToPx(0.5F), 1));
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(100.0F)));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(this.createAdapter());
        // Change animations are turned off so the frequent notifyItemChanged calls for unread
        // counts redraw rows in place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        this.stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MessageCenterFragment.this.refreshData();
            }
        });

        // The state layout action runs now, and the first refreshData runs after 3 seconds; the
        // timer is held through addDisposable like the other subscriptions.
        this.stateLayout.onStateAction();
        this.addDisposable(RxTransformers.timer(3L, TimeUnit.SECONDS).subscribe((Integer i) -> {
            MessageCenterFragment.this.refreshData();
        }));
    }

    /**
     * Removes only unpinned conversations (cached value 0 or less), so pinned ones survive.
     * Example: with four entries, the footer, A pinned at 1000 and B at -1, only B is deleted and
     * removed, leaving six items.
     */
    private void clearAllMessages() {
        // Matches are collected first and removed after the loop, so items is not shrunk while it
        // is being walked by index.
        List<Object> tempItems = new ArrayList<>();

        for (int i = 0; i < this.items.size(); ++i) {
            Object item = this.items.get(i);
            if (item instanceof ConversationItem) {
                ConversationItem conversationItem = (ConversationItem) item;
                if (conversationItem.getCachedValue() <= 0L) {
                    this.deleteConversation(conversationItem);
                    tempItems.add(conversationItem);
                }
            }
        }

        this.items.removeAll(tempItems);

        // The footer is hidden after a clear even when pinned conversations remain.
        this.footerItem.setVisible(false);

        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void setupSwipeMenu() {
        // Builds one menu per view type. Type 0 gets a single item at menu position 0. Types 1 and
        // 2 get the pin toggle at position 0 and delete at position 1. Type 3, the footer, gets
        // none. The click listener below depends on these positions.
        this.recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            int itemViewType = viewType;
            int width;
            String text;
            com.yanzhenjie.recyclerview.swipe.SwipeMenuItem deleteItem;
            if (itemViewType == 0) {
                width = MessageCenterFragment.this.getResources().getDimensionPixelSize(R.dimen.dp70);
                deleteItem = (new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(MessageCenterFragment.this.getContext())).setBackgroundColorResource(R.color.red_ec4464).setText("\u5168\u90e8\u5df2\u8bfb").setTextSize(14).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            } else if (itemViewType == 1 || itemViewType == 2) {
                width = MessageCenterFragment.this.getResources().getDimensionPixelSize(R.dimen.dp70);
                deleteItem = (new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(MessageCenterFragment.this.getContext())).setBackgroundColorResource(R.color.red_ec4464).setText(R.string.app_delete).setTextSize(14).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // The toggle's label differs between pinned rows (type 1) and unpinned rows (type
                // 2).
                if (itemViewType == 1) {
                    text = "\u53d6\u6d88\u7f6e\u9876";
                } else {
                    text = "\u7f6e\u9876";
                }

                com.yanzhenjie.recyclerview.swipe.SwipeMenuItem toggleItem = (new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(MessageCenterFragment.this.getContext())).setBackgroundColorResource(R.color.black_031220).setText(text).setTextColor(Color.WHITE).setTextSize(14).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(toggleItem);
                rightMenu.addMenuItem(deleteItem);
            }

        });
        // Uses the adapter position as an index into items and acts on the menu position.
        this.recyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            int adapterPosition = menuBridge.getAdapterPosition();
            // The menu is closed before the list is changed underneath it.
            menuBridge.closeMenu();
            int menuPosition = menuBridge.getPosition();
            Object item = MessageCenterFragment.this.items.get(adapterPosition);
            // Position 1 exists only on conversation rows, where it deletes: stored messages are
            // removed in the background, while the row leaves the list at once.
            if (menuPosition == 1) {
                if (item instanceof ConversationItem) {
                    ConversationItem conversationItem = (ConversationItem) item;
                    MessageCenterFragment.this.deleteConversation(conversationItem);
                    MessageCenterFragment.this.items.remove(conversationItem);
                    MessageCenterFragment.this.recyclerView.getAdapter().notifyItemRemoved(adapterPosition);
                }
            } else if (menuPosition == 0) {
                // Positions 0 to 3 are the category rows, whose only menu item marks the category
                // read; any other row toggles its pin and the whole list is re-sorted.
                if (adapterPosition != 0 && adapterPosition != 1 && adapterPosition != 2 && adapterPosition != 3) {
                    if (item instanceof ConversationItem) {
                        ConversationItem conversation = (ConversationItem) item;
                        MessageCenterFragment.this.toggleTop(conversation);
                        ListSorter.sort(MessageCenterFragment.this.items, ConversationPresenter.conversationOrder);
                        // conversations start after the four fixed entries and the footer
                        MessageCenterFragment.this.recyclerView.getAdapter().notifyItemRangeChanged(5, MessageCenterFragment.this.items.size() - 5);
                    }
                } else {
                    MessageEntry messageEntry = (MessageEntry) MessageCenterFragment.this.items.get(adapterPosition);
                    // No request is sent when the category has nothing unread.
                    if (messageEntry.unreadCount > 0) {
                        MessageCenterFragment.this.markRead(messageEntry.target);
                    }
                }
            }

        });
    }

    // 0: fixed entry, 1: pinned conversation, 2: other conversation, 3: clear-all footer
    private int getViewType(int position) {
        Object item = this.items.get(position);
        int viewType;
        if (item instanceof MessageEntry) {
            viewType = 0;
        } else if (item instanceof DividerItem) {
            viewType = 3;
        } else {
            if (!(item instanceof ConversationItem)) {
                throw new UnsupportedOperationException("\u4e0d\u652f\u6301\u7684\u7c7b\u578b");
            }

            // Example: a cached value of 1000 gives type 1, while 0 or -1 gives type 2; any item
            // of another class throws.
            viewType = ((ConversationItem) item).getCachedValue() > 0L ? 1 : 2;
        }

        return viewType;
    }

    /**
     * Runs on an IO thread and never touches items, so callers remove the row themselves. The
     * conversation itself is deleted only when it had no messages at the start; otherwise only the
     * matching messages are deleted from it.
     */
    private void deleteConversation(ConversationItem conversationItem) {
        this.addDisposable(Observable.just(conversationItem).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe((ConversationItem item) -> {
            // Proxy branch: deletes only messages whose parsed proxy user code equals this item's
            // proxy user code, and an empty conversation is deleted under the normalized user
            // code.
            if (item.getProxyUser() != null && !StringUtils.isEmpty(item.getProxyUser().getProxyUserCode())) {
                Conversation conversation = item.getConversation();
                List<Message> messages = conversation.getAllMessage();
                if (messages.isEmpty()) {
                    JMessageClient.deleteSingleConversation(ChatManager.normalizeUserCode(item.getProxyUser().getUserCode()));
                }

                for (Message message : messages) {
                    ProxyMessageContent content = ProxyMessageContent.parse(message.getContent());
                    if (content.getProxyUserInfo() != null && StringUtils.isSame(content.getProxyUserInfo().getUserCode(), item.getProxyUser().getUserCode())) {
                        conversation.deleteMessage(message.getId());
                    }
                }
            } else {
                // Plain branch: deletes every message without proxy info and deletes an empty
                // conversation by its target id.
                List<Message> messages = item.getConversation().getAllMessage();
                if (messages.isEmpty()) {
                    JMessageClient.deleteSingleConversation(item.getConversation().getTargetId());
                }

                // Resets the pin mark to -1, so a row that stays in the list would report view
                // type 2.
                item.setCachedValue(-1L);

                for (Message msg : messages) {
                    ProxyMessageContent content = ProxyMessageContent.parse(msg.getContent());
                    if (content.getProxyUserInfo() == null) {
                        item.getConversation().deleteMessage(msg.getId());
                    }
                }
            }

        }));
    }

    // a positive value is the pin time, -1 means not pinned
    private void toggleTop(ConversationItem conversationItem) {
        // Example: an item at -1 gets the current time in milliseconds, so getViewType reports 1;
        // toggling again sets it back to -1.
        if (conversationItem.getCachedValue() > 0L) {
            conversationItem.setCachedValue(-1L);
        } else {
            conversationItem.setCachedValue(Calendar.getInstance().getTimeInMillis());
        }

    }

    /**
     * Shows a loading dialog and sends the read request for one category. On success the matching
     * entry's unread count drops to 0 and the row is redrawn.
     */
    public void markRead(String type) {
        DialogManager.getInstance().showLoading(this.getContext());
        ReadMsgReq readMsgReq = new ReadMsgReq();
        readMsgReq.setMessageType(type);
        readMsgReq.setType("1");
        this.addDisposable((new MessageRepository()).markMessageRead(readMsgReq).subscribe((SimpleResp r) -> {
            DialogManager.getInstance().dismissAll();
            if (r.isSuccess()) {
                // Only the first five rows can hold categories (indexes 0 to 3, plus the footer at
                // 4); the loop stops at the first entry whose target equals the type.
                for (int i = 0; i < 5; ++i) {
                    Object item = this.items.get(i);
                    if (item instanceof MessageEntry) {
                        MessageEntry entry = (MessageEntry) item;
                        if (StringUtils.isSame(entry.target, type)) {
                            entry.unreadCount = 0;
                            this.recyclerView.getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // This event also reaches handlerEvent here, which reloads unread counts through
                // the presenter.
                RxBus.getDefault().post(new BaseRxEvent<>(getLogTag(), "updata_message_count", ""));
            } else {
                this.showToast(r.getMsg());
            }
        }, (Throwable throwable) -> {
            // The loading dialog is dismissed on both paths; only ResponseThrowable errors show a
            // toast, and other errors are dropped.
            DialogManager.getInstance().dismissAll();
            if (throwable instanceof ResponseThrowable) {
                this.showToast(((ResponseThrowable) throwable).message);
            }
        }));
    }

    /**
     * The adapter picks a binder by view type from viewFactories for both creating and binding
     * rows, and unknown types throw.
     */
    private RecyclerView.Adapter createAdapter() {
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemViewBinder viewFactory = viewFactories.get(viewType);
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewFactory instanceof MessageCenterViewBinder) {
                    return ((MessageCenterViewBinder) viewFactory).onCreateViewHolder(inflater, parent);
                } else if (viewFactory instanceof ConversationViewBinder) {
                    return ((ConversationViewBinder) viewFactory).onCreateViewHolder(inflater, parent);
                } else if (viewFactory instanceof DividerViewBinder) {
                    return ((DividerViewBinder) viewFactory).onCreateViewHolder(inflater, parent);
                } else {
                    throw new UnsupportedOperationException("\u4e0d\u652f\u6301\u7684\u6d88\u606f\u7c7b\u578b");
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Object item = items.get(position);
                // The type is recomputed at bind time, so a conversation's current pin state
                // decides which holder cast is used.
                int viewType = this.getItemViewType(position);
                ItemViewBinder viewFactory = viewFactories.get(viewType);
                if (viewFactory instanceof MessageCenterViewBinder) {
                    ((MessageCenterViewBinder) viewFactory).onBindViewHolder((MessageCenterViewBinder.MessageCenterViewHolder) holder, (MessageEntry) item);
                } else if (viewFactory instanceof ConversationViewBinder) {
                    ((ConversationViewBinder) viewFactory).onBindViewHolder((ConversationViewBinder.ConversationViewHolder) holder, (ConversationItem) item);
                } else {
                    if (!(viewFactory instanceof DividerViewBinder)) {
                        throw new UnsupportedOperationException("\u4e0d\u652f\u6301\u7684\u6d88\u606f\u7c7b\u578b");
                    }
                    ((DividerViewBinder) viewFactory).onBindViewHolder((DividerViewBinder.DividerViewHolder) holder, (DividerItem) item);
                }

            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                return MessageCenterFragment.this.getViewType(position);
            }
        };
        // Registered after the adapter object is built but before it is returned; the map is only
        // read once rows are created, so this order works.
        this.viewFactories.put(0, this.headerFactory);
        this.viewFactories.put(1, this.conversationFactory);
        this.viewFactories.put(2, this.conversationFactory);
        this.viewFactories.put(3, this.noticeFactory);
        return adapter;
    }

    /**
     * Needs an app user. It loads category unread counts, then conversations, and logs into IM
     * first when there is no IM user info.
     */
    private void refreshData() {
        if (AppStateManager.getInstance().getUserInfo() != null) {
            this.messageHelper.loadUnreadCounts();
            if (JMessageClient.getMyInfo() != null) {
                this.loadConversations();
            } else {
                // Conversations are loaded after the login callback whatever result code it
                // reports.
                ChatManager.getInstance().login(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        MessageCenterFragment.this.loadConversations();
                    }
                });
            }
        } else {
            // With no app user, the not-logged-in state is shown and any running pull-to-refresh
            // is stopped.
            this.stateLayout.showNotLogin(this.asFragment());
            this.refreshLayout.finishRefresh();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the top bar theme is applied again and the data is
        // refreshed.
        if (!hidden) {
            this.topview.setTheme("_light");
            this.refreshData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count: request code 1 reloads conversations and 2 reloads category
        // unread counts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                this.loadConversations();
            } else if (requestCode == 2) {
                this.messageHelper.loadUnreadCounts();
            }
        }

    }

    /**
     * The IM SDK calls methods with this name on the main thread, so any message event reloads the
     * conversation list.
     */
    public void onEventMainThread(MessageEvent event) {
        this.loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(BaseRxEvent event) {
        // Logout shows the not-logged-in state, login clears that state and refreshes, and the two
        // count events reload conversations or category counts.
        switch (event.getType()) {
            case "login_out":
                this.showLoggedOut();
                break;
            case "app_user_login":
                this.reloadOnLogin();
                break;
            case "updata_conversation_message_count":
                this.loadConversations();
                break;
            case "updata_message_count":
                this.messageHelper.loadUnreadCounts();
                break;
            default:
                break;
        }

    }

    private void loadConversations() {
        // Hands the shared items list to the presenter, with this fragment as the view that
        // receives updateConversationList.
        this.messageHelper.scheduleReload(this.items, this);
    }

    private void showLoggedOut() {
        this.stateLayout.showNotLogin(this.asFragment());
    }

    private void reloadOnLogin() {
        this.stateLayout.onStateAction();
        this.refreshData();
    }

    @Override
    public void onDestroyView() {
        // Both event sources are unregistered before the views are unbound, so no handler runs
        // against cleared view fields.
        RxBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void updateUnreadCount(String type, int unreadCount, MessageListResp.DataBean dataBean) {
        // Any unread-count result ends the loading state and the pull-to-refresh.
        this.stateLayout.hide();
        this.refreshLayout.finishRefresh();
        // Maps each category type to its fixed row. Example: type "3" updates index 1, whose entry
        // has target 3. Other types, including the custom row at index 0, are ignored.
        if ("6".equals(type)) {
            this.updateSystemItem(3, unreadCount, dataBean);
        } else if ("3".equals(type)) {
            this.updateSystemItem(1, unreadCount, dataBean);
        } else if ("5".equals(type)) {
            this.updateSystemItem(2, unreadCount, dataBean);
        }

    }

    @Override
    public void updateConversationList(List<Object> tempList, List<ConversationItem> conversationList, int unreadCount) {
        // Posted to the RecyclerView so the list changes run on the UI thread in order with layout
        // passes.
        this.recyclerView.post(() -> {
            footerItem.setVisible(unreadCount > 0);
            // A null or empty result leaves the current conversation rows in place. Otherwise the
            // rows in tempList are removed and the new ones appended after them.
            if (conversationList != null && !conversationList.isEmpty()) {
                if (tempList != null && !tempList.isEmpty()) {
                    timber.log.Timber.d("updateConversationList removeAll " + tempList.size());
                    items.removeAll(tempList);
                    this.recyclerView.getAdapter().notifyDataSetChanged();
                }

                timber.log.Timber.d("updateConversationList addAll " + conversationList.size());
                items.addAll(conversationList);
            }

            this.refreshLayout.finishRefresh();
            // This second notify covers the added rows and the footer's new visibility, and it
            // also runs when nothing was replaced.
            this.recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private void updateSystemItem(int position, int unreadCount, MessageListResp.DataBean dataBean) {
        // The position must be one of the MessageEntry indexes 1 to 3, or the cast fails.
        MessageEntry entry = (MessageEntry) this.items.get(position);
        entry.unreadCount = unreadCount;
        // The preview text becomes the first row's content, and the previous text is kept when
        // there are no rows.
        if (dataBean != null && dataBean.getRows() != null && !dataBean.getRows().isEmpty()) {
            entry.content = dataBean.getRows().get(0).getContent();
        }

        this.recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Subscribe
    public void hanlderCheckIsLogin(BaseRxEvent<String> event) {
        // Refreshes only for the IM login check event, and only while an app user is present.
        if ("check_im_is_login".equals(event.getType()) && AppStateManager.getInstance().getUserInfo() != null) {
            this.refreshData();
        }

    }
}
