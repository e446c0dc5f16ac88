// Stand-in for the JMessage IM SDK (a chat service that can't be had here): reports upload or
// download progress as a fraction from 0 to 1.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {

    public abstract void onProgressUpdate(double progress);
}
