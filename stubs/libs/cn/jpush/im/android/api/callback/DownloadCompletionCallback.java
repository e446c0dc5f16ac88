// Stand-in for the JMessage IM SDK (a chat service that can't be had here): answers a content
// download with a response code (0 = success), a description and the local file.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
