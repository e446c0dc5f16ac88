/*
 * Shared base for chat row holders that fills the parts text and image rows have in common. These
 * are the avatar, the send status of outgoing messages, and a long-press menu for withdrawing or
 * copying. Subclasses call these fill methods from their own bind step. Each method looks up its
 * views by id on first use and caches them, so the row layout needs those ids.
 */
package com.torviren.timespace.function.chat.viewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.system.clipboard.ClipboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.chat.ChatRoomAdapter;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivAvatar;
    private TextView tvReceipt;
    private ProgressBar ivSending;
    private ImageButton ibFail;
    /**
     * Called when the user picks withdraw; when it is null, that menu item does nothing.
     */
    private ChatRoomAdapter.RetractHandler retractController;

    public BaseChatViewHolder(View itemView, ChatRoomAdapter.RetractHandler retractController) {
        super(itemView);
        this.retractController = retractController;
    }

    protected void fillHeader(View itemView, ChatRoomMsg message) {
        if (ivAvatar == null) {
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
        }

        ProxyUserInfo proxyUserInfo = message.getProxyUserInfo();

        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();

        // The proxy avatar is used only for received messages whose proxy code differs from the
        // logged-in user's code. In every other case, including a matching code, the normal avatar
        // path below runs.
        if (proxyUserInfo != null && (message.getFromType() == ChatRoomMsg.FROM_RECEIVER) && !StringUtils.isEqual(proxyUserInfo.getProxyUserCode(),String.valueOf(userInfo.getUserCode()))) {
            loadHeader(proxyUserInfo.getHeaderUrl());
        } else {
            String headerUrl = message.getChatUser().getAvatar();
            // Clearing first stops a recycled row from keeping the previous message's avatar while
            // the new one loads or the logo is set.
            ImageLoader.with(ivAvatar.getContext()).clear(ivAvatar);
            if (!StringUtils.isEmpty(headerUrl)) {
                loadHeader(headerUrl);
            } else {
                // Falls back to the SDK sender's avatar file, then to the app logo when no SDK
                // message is attached.
                if (message.getMessage() != null && message.getMessage() instanceof Message) {
                    loadHeader(message.getMessage().getFromUser().getAvatarFile());
                } else {
                    ivAvatar.setImageResource(R.drawable.icon_logo);
                }
            }
        }
    }

    /**
     * Accepts any source ImageLoader takes, here a URL string or a File. The default circular
     * header shows while loading and on error.
     */
    private void loadHeader(Object url) {
        ImageLoader.with(ivAvatar.getContext())
                .load(url)
                .placeholder(R.drawable.draw_default_header_circle)
                .error(R.drawable.draw_default_header_circle)
                .circleCrop()
                .into(ivAvatar);
    }

    protected void fillSendStatus(View itemView, ChatRoomMsg message) {
        if (tvReceipt == null) tvReceipt = itemView.findViewById(R.id.text_receipt);
        if (ivSending == null) ivSending = itemView.findViewById(R.id.jmui_sending_iv);
        if (ibFail == null) ibFail = itemView.findViewById(R.id.jmui_fail_resend_ib);

        // Only outgoing rows touch these views; incoming rows leave them as inflated.
        if (message.getFromType() == ChatRoomMsg.FROM_SEND) {

            // All three are hidden first, so a recycled row shows at most one indicator for the
            // current status.
            ivSending.setVisibility(View.GONE);
            tvReceipt.setVisibility(View.GONE);
            ibFail.setVisibility(View.GONE);

            if (message.getMsgStatus() == ChatRoomMsg.MSG_STATUS_SENDING) {
                ivSending.setVisibility(View.VISIBLE);
            } else if (message.getMsgStatus() == ChatRoomMsg.MSG_STATUS_FAILED) {
                ibFail.setVisibility(View.VISIBLE);
            } else if (message.getMsgStatus() == ChatRoomMsg.MSG_STATUS_SUCCESS) {
                if (message.getMessage() != null && message.getMessage() instanceof Message) {
                    tvReceipt.setVisibility(View.VISIBLE);
                    // Zero unreceipted recipients shows 已读 (read); any other count, such as 1,
                    // shows 未读 (unread).
                    if (message.getMessage().getUnreceiptCnt() == 0) {
                        tvReceipt.setText("已读");
                    } else {
                        tvReceipt.setText("未读");
                    }

                }
            }
        }
    }

    protected void fillCommonClickEvent(View itemView, ChatRoomMsg message, View contentView) {

        if (message.getFromType() == ChatRoomMsg.FROM_SEND) {
            itemView.setOnLongClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                // A TextView content selects the text menu; any other view, such as an image,
                // selects the image menu.
                if (contentView instanceof TextView) {
                    popupMenu.getMenuInflater().inflate(R.menu.menu_chat_msg_item_operation, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.menu_chat_image_msg_item_operation, popupMenu.getMenu());
                }

                popupMenu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.withdraw) {
                        if (retractController != null) {
                            // Passes the view given to this method, which is the long-press target
                            // and may be a child of the row rather than the holder's root.
                            retractController.retract(itemView, message);
                        }
                    } else if (item.getItemId() == R.id.copy) {
                        if (contentView instanceof TextView) {
                            TextView contentTextView = (TextView) contentView;
                            ClipboardUtils.copyText(contentTextView.getText());
                        }
                    }
                    return true;
                });
                popupMenu.show();

                // Returning true consumes the long press, so the view's normal click does not also
                // fire.
                return true;
            });
        }
    }
}
