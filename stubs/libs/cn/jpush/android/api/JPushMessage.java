// Stand-in for the JPush SDK (a push service that can't be had here): the result of a tag or
// alias operation as JPushInterface reports it to the app's JPushMessageReceiver.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int sequence;
    private final Set<String> tags;
    private final String alias;
    private final int errorCode;

    JPushMessage(int sequence, Set<String> tags, String alias, int errorCode) {
        this.sequence = sequence;
        this.tags = tags;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", tags=" + tags + ", alias='" + alias
                + "', errorCode=" + errorCode + "}";
    }
}
