// Stand-in for ShareSDK (a social sharing service that can't be had here): a PlatformActionListener
// that ignores every outcome.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ReflectablePlatformActionListener implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
