/*
 * Shows the full image of one chat message, found by a target id and a message id passed in the
 * fragment arguments. onViewCreated looks up the single conversation for the target, finishes the
 * host activity if none exists, and hands the message to loadImage. loadImage displays a locally
 * stored copy at once; otherwise it downloads the original image while showing percentage progress
 * in tvProgress, and then displays the file.
 */
package com.torviren.timespace.function.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.StringUtils;

import java.io.File;

public class MessageImageFragment extends AbstractPhotoViewFragment<Message> {

    private Conversation conversation;

    /**
     * Both ids travel as strings; msgId must hold a decimal integer, because onViewCreated parses
     * it with Integer.valueOf, which throws NumberFormatException otherwise.
     */
    public static MessageImageFragment newInstance(String targetId, String msgId) {
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("msg_id", msgId);
        MessageImageFragment fragment = new MessageImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String targetId = args.getString("target_id");
        String msgId = args.getString("msg_id");

        conversation = JMessageClient.getSingleConversation(targetId);

        // Without a conversation there is no message to show, so the whole host activity is closed
        // rather than left as an empty viewer.
        if (conversation == null) {
            getActivity().finish();
            return;
        }

        final Message message = conversation.getMessage(Integer.valueOf(msgId));
        loadImage(message);
    }

    public void loadImage(final Message message) {
        // Messages of any other content type leave the view untouched.
        if (ContentType.image == message.getContentType()) {
            ImageContent content = (ImageContent) message.getContent();
            String path = content.getLocalPath();
            // A non-empty local path means the image is already on the device, so no download and
            // no progress text are needed.
            if (!StringUtils.isEmpty(path)) {
                ImageLoader.with(getHostContext()).loadPath(path).applyDisplayOptions().into(img);
            } else {
                // The progress callback is registered before the download starts so no update is
                // missed; a fraction of 0.426 shows as 42%, because the int cast truncates.
                message.setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                    @Override
                    public void onProgressUpdate(double v) {
                        tvProgress.setText((int) (v * 100) + "%");
                    }
                });
                content.downloadOriginImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String responseMessage, File file) {
                        // Shows the response message if the download fails; otherwise clears
                        // the percentage and shows the downloaded file.
                        if (responseCode != 0 || file == null) {
                            tvProgress.setText(responseMessage);
                            return;
                        }
                        tvProgress.setText("");
                        ImageLoader.with(getHostContext()).loadFile(file)
                            .placeholder(R.color.transparent).applyDisplayOptions().into(img);

                    }
                });
            }
        }
    }
}
