// Stand-in for ShareSDK (a social sharing service that can't be had here): the base of a platform the
// app defines itself.
package cn.sharesdk.framework;

public abstract class CustomPlatform extends Platform {

    protected abstract boolean checkAuthorize(int action, Object extra);
}
