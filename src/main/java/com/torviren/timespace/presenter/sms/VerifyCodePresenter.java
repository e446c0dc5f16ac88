/*
 * Drives the SMS code screen: a code request starts a retry countdown and sends the request, and
 * both request methods share one pair of result handlers. A failed response or a ResponseThrowable
 * cancels the countdown and reports failure, and a countdown that runs out also reports failure,
 * with a null message. SmsObserver, once registered, debounces changes to the SMS store and then
 * scans the first inbox row for a code. onDestroy releases that observer before the base teardown.
 */
package com.torviren.timespace.presenter.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {

    private MessageRepository smsApi = new MessageRepository();
    /**
     * Kept apart from the presenter's other disposables so cancelCountdown can stop just this
     * stream.
     */
    private Disposable countdown;
    /**
     * Held weakly so the presenter does not keep the activity alive; callers check get() because
     * it may already be cleared.
     */
    private WeakReference<Activity> activityRef;
    private SmsObserver smsObserver;

    public void requestSmsCode(String mobile, int type) {
        // The countdown starts before the request is sent; if the request then fails, the shared
        // handlers cancel it.
        startCountdown();
        addDisposable(smsApi.sendSmsCode(mobile, type).subscribe(onCodeResponse, onCodeError));
    }

    /**
     * Uses the same handlers but starts no countdown, so a failure here cancels whichever
     * countdown is still running, if any.
     */
    public void submitCode(String mobile, String code, String graphId, int type) {
        addDisposable(smsApi.sendSmsCodeWithGraph(mobile, code, graphId, type)
                .subscribe(onCodeResponse, onCodeError));
    }

    /**
     * 倒计时
     */
    public void startCountdown() {
        RxTransformers.countdown(60)
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored during onSubscribe, before any value arrives, so cancelCountdown
                        // can stop the stream at any later point.
                        countdown = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateRetryButton(integer);
                    }

                    public void updateRetryButton(Integer integer) {
                        getViewState().updateRetryButton(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i(e);
                    }

                    @Override
                    public void onComplete() {
                        // Running to the end counts as a failure with a null message; once
                        // cancelCountdown has disposed the stream, this call no longer happens.
                        getViewState().onObtainSmsCodeFailed(null);
                    }
                });
    }

    private void cancelCountdown() {
        // Skips a null or already disposed handle, so calling it before any countdown, or twice,
        // does nothing.
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
        }
    }

    /**
     * On success the countdown keeps running; on failure it is stopped before the server message
     * is shown.
     */
    private Consumer<SimpleResp> onCodeResponse = resp -> {
        if (resp.isSuccess()) {
            getViewState().onObtainSmsCodeSuccess(resp.getMsg());
        } else {
            cancelCountdown();
            getViewState().onObtainSmsCodeFailed(resp.getMsg());
        }
    };

    /**
     * Other throwable types are dropped with no view call, and the countdown keeps running.
     */
    private Consumer<Throwable> onCodeError = throwable -> {
        if (throwable instanceof ResponseThrowable) {
            cancelCountdown();
            getViewState().onObtainSmsCodeFailed(((ResponseThrowable) throwable).message);
        }
    };

    // region observe sms inbox messages
    public void attachActivity(Activity activity) {
    }

    public void unregisterSmsObserver() {
        // The resolver comes from the activity, so unregistration is skipped when the activity is
        // gone; the reference is still cleared below.
        if (activityRef != null && activityRef.get() != null && smsObserver != null) {
            try {
                activityRef.get().getContentResolver().unregisterContentObserver(smsObserver);
            } catch (Exception e) {
                // ignore
            }
        }

        if (smsObserver != null) {
            // Drops any delayed read still waiting, so readSmsInbox does not run after the
            // observer is released.
            smsObserver.cancelPending();
        }
        smsObserver = null;
    }

    @Override
    public void onDestroy() {
        unregisterSmsObserver();
        super.onDestroy();
    }

    private class SmsObserver extends ContentObserver {

        protected SmsObserver() {
            super(null);
        }

        /**
         * Subscription for the delayed read scheduled by the latest change; null when none is
         * waiting.
         */
        private Disposable pending;

        @Override
        public void onChange(boolean selfUri) {
            // Ignores notifications flagged as self changes and any change after the activity has
            // been cleared.
            if (activityRef != null && activityRef.get() != null && !selfUri) {
                // restart the delay on every change so a burst of changes leads to a single read
                cancelPending();
                pending = Observable.just(selfUri)
                        .delay(1000L, TimeUnit.MILLISECONDS)
                        .compose(RxTransformers.applyDefault())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean uri) {
                                // The activity is fetched again because it may have been cleared
                                // during the one-second delay; a null here lands in readSmsInbox's
                                // catch and is logged.
                                readSmsInbox(activityRef.get());
                                cancelPending();
                            }
                        });
            }
            super.onChange(selfUri);
        }

        private void cancelPending() {
            if (pending != null) {
                pending.dispose();
                pending = null;
            }
        }
    }

    /**
     * 获取收件箱的信息
     */
    private void readSmsInbox(Activity context) {
        Cursor smsInboxCursor = null;
        try {
            StringBuilder sbHead = new StringBuilder();
            smsInboxCursor = context.getContentResolver().query(
                    Uri.parse("content://sms/inbox"),
                    null, null, null, null);
            if (smsInboxCursor != null) {
                String subject;
                // Only the first row is read; on an empty cursor getString throws, and the catch
                // below logs it.
                smsInboxCursor.moveToNext();
                sbHead.append(smsInboxCursor.getString(smsInboxCursor.getColumnIndex("body")));
                subject = sbHead.toString();

                // The app_name string is compiled as a regular expression, and the body must
                // contain a match before any code is searched for.
                Pattern pattern = Pattern.compile(context.getResources().getString(R.string.app_name));
                Matcher matcher1 = pattern.matcher(subject);
                if (matcher1.find()) {
                    // Finds the first run of six characters that are each a digit or a plus sign.
                    Pattern p = Pattern.compile("[\\d+]{6}");
                    Matcher matcher = p.matcher(subject);
                    if (matcher.find()) {
                        matcher.group();
                    } else {
                        Timber.d("没有6为验证码", new Object[0]);
                    }
                } else {
                    Timber.d("没有时空梭短信", new Object[0]);
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        } finally {
            // Closing in finally releases the cursor whether the read succeeds or throws.
            if (smsInboxCursor != null) {
                smsInboxCursor.close();
            }
        }
    }
    // endregion
}
