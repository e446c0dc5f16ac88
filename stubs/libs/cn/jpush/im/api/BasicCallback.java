// Stand-in for the JMessage IM SDK (a chat service that can't be had here): the callback
// every JMessage operation answers with a response code (0 = success) and a description.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
