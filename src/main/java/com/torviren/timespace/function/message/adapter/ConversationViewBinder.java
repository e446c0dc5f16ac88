/*
 * Binds a ConversationItem to a message-center row. The name and avatar come from the
 * conversation's target and are decorated or replaced when the item carries a proxy user. The
 * preview, time and unread badge come from scanning every message in the conversation and keeping
 * only those that belongsTo assigns to this row. The background follows the item's pin value, and
 * a tap opens ChatRoomActivity with the same target and proxy user. Every view is rewritten on
 * each bind because holders are reused.
 */
package com.torviren.timespace.function.message.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyMessageContent;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 消息中心的会话行: 头像, 名称, 最后一条消息, 时间和未读数; 置顶会话使用不同的背景, 点击进入聊天
 */
public class ConversationViewBinder extends ItemViewBinder<ConversationItem, ConversationViewBinder.ConversationViewHolder> {

    private final Fragment fragment;

    public ConversationViewBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_message_center_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, @NonNull ConversationItem item) {
        Conversation conversation = item.getConversation();
        ProxyUserInfo proxyUser = item.getProxyUser();
        // A proxy affects naming and avatar only when its proxy user code is non-empty, but
        // belongsTo filters by any non-null proxyUser.
        boolean isProxy = proxyUser != null && !StringUtils.isEmpty(proxyUser.getProxyUserCode());

        // 名称和头像: 代理会话按代理用户显示
        String name = conversation.getTitle();
        String headerUrl = null;
        // Only a UserInfo target supplies a headUrl extra; otherwise headerUrl stays null and the
        // placeholder shows.
        if (conversation.getTargetInfo() instanceof UserInfo) {
            headerUrl = ((UserInfo) conversation.getTargetInfo()).getExtra("headUrl");
        }
        if (isProxy) {
            name = ChatManager.appendProxyName(proxyUser, name);
            UserInfoTable me = AppStateManager.getInstance().getUserInfo();
            // The proxy's avatar replaces the target's unless the proxy code equals the logged-in
            // user's code; with nobody logged in, the proxy avatar is used.
            if (me == null || !StringUtils.isEqual(proxyUser.getProxyUserCode(), String.valueOf(me.getUserCode()))) {
                headerUrl = proxyUser.getHeaderUrl();
            }
        }
        holder.tvName.setText(name);
        // The avatar is cleared first because this holder may still show a previous row's image.
        ImageLoader.with(fragment).clear(holder.ivAvatar);
        ImageLoader.with(fragment).load(headerUrl)
                .placeholder(R.drawable.draw_default_header_circle)
                .error(R.drawable.draw_default_header_circle)
                .circleCrop()
                .into(holder.ivAvatar);

        // 只统计属于这一行的消息
        Message latest = null;
        int unreadCount = 0;
        // latest ends as the last matching message in the order getAllMessage returns; the unread
        // count includes only matching messages that were received and not yet read.
        List<Message> messages = conversation.getAllMessage();
        for (Message message : messages) {
            if (!belongsTo(message, proxyUser)) {
                continue;
            }
            latest = message;
            if (message.getDirect() == MessageDirect.receive && !message.haveRead()) {
                unreadCount++;
            }
        }
        if (latest != null) {
            holder.tvContent.setText(contentOf(latest));
            holder.tvTime.setText(DateUtils.formatTime(latest.getCreateTime()));
        } else {
            // Content and time are blanked rather than left alone, since a reused holder would
            // otherwise keep another row's text.
            holder.tvContent.setText("");
            holder.tvTime.setText("");
        }
        if (unreadCount > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            // Example: 7 unread shows 7, and 120 shows 99+.
            holder.tvUnread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }

        // Pinned rows, with cachedValue above 0, get the gray background; 0 and the default -1
        // give white.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.getCachedValue() > 0L ? R.color.gray_F6F9FB : R.color.white));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // proxyUser is passed as it is, so a normal row opens a plain chat and a proxy row
                // opens that proxy's chat.
                ChatRoomActivity.start(conversation.getTargetId(), proxyUser);
            }
        });
    }

    private static boolean belongsTo(Message message, ProxyUserInfo proxyUser) {
        // Matching uses the proxy's userCode, not its proxy user code. Example: a row for userCode
        // 12 keeps only messages whose content carries userCode 12, and a normal row keeps only
        // messages that carry no proxy info.
        ProxyUserInfo messageProxy = ProxyMessageContent.parse(message.getContent()).getProxyUserInfo();
        if (proxyUser != null) {
            return messageProxy != null && StringUtils.isEqual(messageProxy.getUserCode(), proxyUser.getUserCode());
        }
        return messageProxy == null;
    }

    private static String contentOf(Message message) {
        // Text messages show their body, images show a fixed label, and every other type shows a
        // fixed notice.
        if (message.getContentType() == ContentType.text) {
            return ((TextContent) message.getContent()).getText();
        } else if (message.getContentType() == ContentType.image) {
            return "[图片]";
        }
        return "暂不支持的消息类型";
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUnread = itemView.findViewById(R.id.tvUnread);
        }
    }
}
