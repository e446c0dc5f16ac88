/*
 * Error consumer for a logged-out session. It wraps any error in a ResponseThrowable with code
 * 1007 and the app's logged-out message, sends it to a weakly held observer if that observer still
 * exists, and then opens the login screen. Any exception raised along the way is logged and
 * swallowed, so accept never rethrows in practice.
 */
package com.torviren.timespace.common.rx;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.function.user.login.LoginFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LogoutErrorConsumer implements Consumer {

    /**
     * Weak, so a pending subscription does not keep the observer alive. A collected observer is
     * simply skipped.
     */
    private WeakReference<Observer> targetRef;

    public LogoutErrorConsumer(Observer ob) {
        this.targetRef = new WeakReference<>(ob);
    }

    public void handleError(Throwable e) throws Exception {
        Timber.i(e);
        try {
            // 1007 is the code observers receive. The message is replaced with the localized
            // logged-out string.
            ResponseThrowable t = new ResponseThrowable(e, 1007);
            t.message = AppContextHolder.getApplication().getString(R.string.app_is_logout);
            if (targetRef != null && targetRef.get() != null) {
                targetRef.get().onError(t);
                // onComplete is sent right after onError, so observers that clean up on
                // completion, such as WeakViewObserver, also do so.
                targetRef.get().onComplete();
            }
            // The login screen opens even when the observer is gone.
            LoginFragment.start();
        }catch (Exception ex){
            Timber.i(ex);
        }
    }

    @Override
    public void accept(Object throwable) throws Exception {
        handleError((Throwable)throwable);
    }
}
