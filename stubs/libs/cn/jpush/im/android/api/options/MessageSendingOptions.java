// Stand-in for the JMessage IM SDK (a chat service that can't be had here): options for one
// send.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {

    private boolean needReadReceipt;

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }
}
