// Stand-in replacement for Banner 1.4's WeakHandler (not served by any registry): a Handler wrapper with the same posting calls.
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler mExec;

    public WeakHandler(Looper looper) {
        mExec = new Handler(looper);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mExec = new Handler(looper, callback);
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mExec.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }
}
