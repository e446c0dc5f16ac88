// Stand-in for the JMessage IM SDK (a chat service that can't be had here): an image message
// body. The image stays the local file it was made from, which serves as original and thumbnail;
// a "download" answers that file at once (on the main thread).
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MessageContent {

    private final File file;
    private final int width;
    private final int height;

    public ImageContent(File imageFile) throws FileNotFoundException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new FileNotFoundException(String.valueOf(imageFile));
        }
        this.file = imageFile;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        this.width = Math.max(options.outWidth, 0);
        this.height = Math.max(options.outHeight, 0);
    }

    public String getLocalPath() {
        return file.getAbsolutePath();
    }

    public String getLocalThumbnailPath() {
        return file.getAbsolutePath();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        answerDownload(callback);
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        answerDownload(callback);
    }

    private void answerDownload(final DownloadCompletionCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (file.isFile()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(871403, "file not found", null);
                }
            }
        });
    }
}
