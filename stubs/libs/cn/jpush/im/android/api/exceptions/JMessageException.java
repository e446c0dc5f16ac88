// Stand-in for the JMessage IM SDK (a chat service that can't be had here): the exception type
// of the IM SDK.
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {

    public JMessageException(String message) {
        super(message);
    }
}
