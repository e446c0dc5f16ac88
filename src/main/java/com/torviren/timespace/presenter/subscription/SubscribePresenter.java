/*
 * Sends subscription-related requests through MessageRepository and reflects their results
 * locally. updateSubscription changes one tag on the server and, only on success, adds or removes
 * it in JPushTagManager before telling the view. loadTags replaces JPushTagManager's tags with the
 * server's list, and markAllMessagesRead only logs its outcome.
 */
package com.torviren.timespace.presenter.subscription;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.presenter.push.JPushTagManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class SubscribePresenter extends BasePresenter<SubscribeView> {

    private MessageRepository subscriptionModel = new MessageRepository();

    public void markAllMessagesRead(){
        // Uses a raw Observer, so onNext receives Object and casts it to SimpleResp; the
        // Disposable from onSubscribe is not kept or passed to addDisposable.
        subscriptionModel.markAllMessagesRead(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                SimpleResp result = (SimpleResp) value;
                handleBasicResult(result);
            }

            public void handleBasicResult(SimpleResp result) {
                if (result.isSuccess()) {
                    Timber.i("basicssubscibe");
                } else {
                    Timber.w("basicssubscibe failedRefreshToken");
                }
            }
            @Override
            public void onError(Throwable e) {
                Timber.d(e, "basicssubscibe failedRefreshToken");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void updateSubscription(final String tag, boolean subscribed) {
        Disposable disposable = subscriptionModel.updateUserTags(tag, subscribed)
                .subscribe(resp -> {
                    // The local JPush tag set changes only after the server accepts the change, so
                    // a rejected request leaves it untouched.
                    if (resp.isSuccess()) {
                        if (subscribed) {
                            JPushTagManager.getInstance().addTag(tag);
                        } else {
                            JPushTagManager.getInstance().removeTag(tag);
                        }
                        getViewState().onSubscriptionChanged(tag, subscribed);
                    } else {
                        getViewState().onSubscriptionFailed(tag, subscribed, resp.getMsg());
                    }
                }, e -> {
                    // Only ResponseThrowable errors reach onSubscriptionFailed; other throwables
                    // produce no view call and are not logged.
                    if (e instanceof ResponseThrowable) {
                        getViewState().onSubscriptionFailed(tag, subscribed, ((ResponseThrowable) e).message);
                    }
                });
        addDisposable(disposable);
    }

    public void loadTags() {
        Disposable disposable = subscriptionModel.getUserSubTags()
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // On success the whole local tag set is replaced with the server's tags;
                        // on failure it is left unchanged and only a warning is logged.
                        JPushTagManager.getInstance().setTags(resp.getData().getTags());
                    } else {
                        Timber.w("get tag error %s", resp.getMsg());
                    }
                }, e -> Timber.d(e, "get tag error"));
        addDisposable(disposable);
    }

}
