/*
 * Binds MessageEntry rows. Each bind copies the entry's icon, title, preview text and unread count
 * into the holder, then sets a debounced click listener whose action depends on the entry's
 * target. The fragment given at construction is what FragmentActivity.startForResult receives when
 * a list screen opens.
 */
package com.torviren.timespace.function.message.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.message.MessageListFragment;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 消息中心固定入口: 客服进入客服聊天, 其余打开对应类型的消息列表(请求码 2, 返回后刷新未读数)
 */
public class MessageCenterViewBinder extends ItemViewBinder<MessageEntry, MessageCenterViewBinder.MessageCenterViewHolder> {

    private final Fragment fragment;

    public MessageCenterViewBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public MessageCenterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_message_center_entry, parent, false);
        return new MessageCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageCenterViewHolder holder, @NonNull MessageEntry item) {
        holder.ivIcon.setImageResource(item.icon);
        holder.tvTitle.setText(item.title);
        // An entry without content shows the fixed no-new-messages text instead of a blank line.
        holder.tvContent.setText(StringUtils.isEmpty(item.content) ? "暂无新消息" : item.content);
        if (item.unreadCount > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            // Counts above 99 show as 99+, so 150 becomes 99+; zero or less hides the badge.
            holder.tvUnread.setText(item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Comparing from the constant side means a null target does not throw and falls
                // through to the list branch.
                if ("custom".equals(item.target)) {
                    // The support chat opens by this fixed user name, with no proxy user.
                    ChatRoomActivity.start("support_agent");
                } else {
                    // Request code 2 identifies this launch when its result comes back.
                    FragmentActivity.startForResult(fragment, MessageListFragment.newInstance(item.target), 2);
                }
            }
        });
    }

    public static class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvUnread;

        /**
         * Views are looked up once per holder, so each bind only sets values.
         */
        public MessageCenterViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvUnread = itemView.findViewById(R.id.tvUnread);
        }
    }
}
