/*
 * Draws text message rows, using the layout id given at construction so one class can serve sent
 * and received rows. Each holder turns off selection and clicks on the text and sets it up for
 * emoticons. On bind it fills the avatar, the text, the send status and the long-press menu.
 */
package com.torviren.timespace.function.chat.viewbinder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.imui.chatinput.emoji.widget.EmoticonsTextView;
import cn.jiguang.imui.chatinput.utils.SimpleCommonUtils;

import com.torviren.timespace.R;
import com.torviren.timespace.function.chat.ChatRoomAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <p>
 * 文本消息的ViewBinder
 */
public class TextMsgViewBinder extends ItemViewBinder<TextChatRoomMsg, TextMsgViewBinder.Holder> {

    private int layoutId = R.layout.item_chat_text_send;

    private ChatRoomAdapter.RetractHandler retractController;

    public TextMsgViewBinder(@LayoutRes int layoutId, ChatRoomAdapter.RetractHandler retractController) {
        this.layoutId = layoutId;
        this.retractController = retractController;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(layoutId, parent, false);
        return new Holder(root, retractController);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull TextChatRoomMsg item) {
        holder.fillData(item);
    }

    static class Holder extends BaseChatViewHolder {

        private EmoticonsTextView textView;

        Holder(@NonNull View itemView, ChatRoomAdapter.RetractHandler retractController) {
            super(itemView, retractController);
            textView = itemView.findViewById(R.id.text);
            // Turning off selection, long click and click on the text leaves the long press to the
            // surrounding message frame, which receives the menu in fillData.
            textView.setTextIsSelectable(false);
            textView.setLongClickable(false);
            textView.setClickable(false);
            SimpleCommonUtils.initEmoticonsEditText(textView);
        }

        private void fillData(TextChatRoomMsg item) {
            //填充头像
            fillHeader(itemView, item);

            //文本消息填充
            textView.setText(item.getJsonObj());

            //发送状态填充
            fillSendStatus(itemView, item);

            //通用点击事件填充
            View msgFlView = itemView.findViewById(R.id.jmui_msg_fl);
            // The menu is attached to the message frame. Passing the TextView as content selects
            // the text menu and lets copy read its text.
            fillCommonClickEvent(msgFlView, item, textView);
        }

    }
}
