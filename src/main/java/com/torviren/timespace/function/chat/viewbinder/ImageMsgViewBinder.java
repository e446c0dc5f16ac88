/*
 * Draws image message rows in the chat list. The binder inflates the layout given at construction,
 * so one class can serve both sent and received rows. Binding fills the send status, the
 * long-press menu, the avatar and a 100dp thumbnail. The thumbnail comes from the message JSON or
 * is downloaded through the SDK. Binding also sets an upload progress label and a tap that opens
 * the gallery preview for this one image.
 */
package com.torviren.timespace.function.chat.viewbinder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.chat.ChatRoomAdapter;
import com.torviren.timespace.function.gallery.GalleryPreviewFragment;

import java.io.File;
import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <p>
 * 图片消息的ViewBinder
 */
public class ImageMsgViewBinder extends ItemViewBinder<ImageChatMsg, ImageMsgViewBinder.Holder> {
    public static final String TAG = "ImageMsgViewBinder";
    public static final String TARGET_ID = "targetId";

    /**
     * Only a default; the constructor always replaces it.
     */
    private int layoutId = R.layout.item_chat_image_send;

    private ChatRoomAdapter.RetractHandler retractController;

    public ImageMsgViewBinder(@LayoutRes int layoutId, ChatRoomAdapter.RetractHandler retractController) {
        this.layoutId = layoutId;
        this.retractController = retractController;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(layoutId, parent, false);
        // Each holder gets the same handler, used by the long-press withdraw item.
        return new Holder(root, retractController);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ImageChatMsg item) {
        holder.fillData(item);
    }

    /**
     * The bound message is kept in imageChatMsg and read again when the upload progress callback
     * is set.
     */
    static class Holder extends BaseChatViewHolder {

        private ImageView imageView;

        private TextView textView;

        private ImageChatMsg imageChatMsg;

        Holder(@NonNull View itemView, ChatRoomAdapter.RetractHandler retractController) {
            super(itemView, retractController);
            imageView = itemView.findViewById(R.id.jmui_picture_iv);
            textView = itemView.findViewById(R.id.jmui_progress_tv);
        }

        public void fillData(ImageChatMsg item) {

            //发送状态填充
            fillSendStatus(itemView, item);

            //通用点击回调
            fillCommonClickEvent(imageView, item, imageView);

            // On outgoing images the progress label shows only while sending; received rows keep
            // the layout's own visibility.
            if (item.getFromType() == ChatRoomMsg.FROM_SEND) {
                textView.setVisibility(View.GONE);

                if (item.getMsgStatus() == ChatRoomMsg.MSG_STATUS_SENDING) {
                    textView.setVisibility(View.VISIBLE);
                }
            }

            imageChatMsg = item;

            //填充头像
            fillHeader(itemView, item);

            // jsonObj must hold ImageJsonObj JSON that parses to a non-null object, because its
            // thumbnail path is read directly.
            ChatRoomMsg.ImageJsonObj jsonObj = JsonUtils.fromJson(item.getJsonObj(), ChatRoomMsg.ImageJsonObj.class);

            // A stored thumbnail path wins. Otherwise the SDK downloads the thumbnail, and the
            // file is loaded only when the result code is 0.
            if (!StringUtils.isEmpty(jsonObj.getThumbnailPath())) {
                loadImage(imageView.getContext(), jsonObj.getThumbnailPath(), imageView);
            } else if (item.getMessage() != null && item.getMessage() instanceof Message) {
                Message message = item.getMessage();
                ((ImageContent) message.getContent()).downloadThumbnailImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int i, String s, File file) {
                        if (i == 0) {
                            loadImage(imageView.getContext(), file.getAbsolutePath(), imageView);
                        }
                    }
                });
            }

            // Registers the SDK upload callback so progress updates the label. For example, 0.456
            // becomes (int) 45.6 = 45 and shows 45%.
            Message message = imageChatMsg.getMessage();
            if (message != null && message instanceof Message) {
                message.setOnContentUploadProgressCallback(new ProgressUpdateCallback() {
                    @Override
                    public void onProgressUpdate(double progress) {
                        if (textView != null) {
                            String s = (int) (progress * 100) + "%";
                            textView.setText(s);
                        }
                    }
                });
            }

            // 点击图片后事件
            imageView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(item.getId());

                    // The preview gets a one-item list, so the start index ids.size() - 1 is 0,
                    // along with the conversation's target id; getConversation must not be null
                    // here.
                    FragmentActivity.startFragment(GalleryPreviewFragment.newInstance(ids, ids.size() - 1, item.getConversation().getTargetId()));
                }
            });
        }

        /**
         * Clears the view first, so a recycled row does not keep an earlier image. The image is
         * then loaded at 100 by 100 dp, with the placeholder shown while loading and on error.
         */
        private void loadImage(Context context, String resPath, ImageView targetView) {

            ImageLoader.with(context).clear(targetView);

            ImageLoader.with(context)
                    .load(resPath)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .override(DensityUtils.dpToPx(100.0F), DensityUtils.dpToPx(100.0F))
                    .into(targetView);
        }
    }
}
