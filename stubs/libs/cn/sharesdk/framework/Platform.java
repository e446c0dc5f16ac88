// Stand-in for ShareSDK (a social sharing service that can't be had here): a share target. No
// platform's client app is installed here, so isClientValid() is false and every share answers
// the listener, on the main thread, with onError and a Throwable saying the client is not
// installed.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * No developer info is configured here, so every key answers null.
     */
    public String getDevinfo(String key) {
        return null;
    }

    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE,
                        new IllegalStateException(getName() + " client is not installed"));
            }
        });
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            params.put("wxMiniProgramType", wxMiniProgramType);
        }
    }
}
