/*
 * Observer base that registers each subscription with a weakly held presenter, so the presenter
 * can dispose it. Errors are only logged unless a subclass overrides onError. Completion drops the
 * presenter reference; subclasses supply onNext.
 */
package com.torviren.timespace.common.rx;

import com.torviren.timespace.common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Holds the presenter weakly so that a pending subscription does not keep it alive.
 */
public abstract class WeakViewObserver<T> implements Observer<T> {

    private WeakReference<BasePresenter> viewRef;

    public WeakViewObserver(BasePresenter view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With the presenter already collected, the disposable is not tracked, and the
        // subscription runs on until it ends.
        if (viewRef.get() != null) {
            viewRef.get().addDisposable(d);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only logged, and the presenter reference is kept; subclasses override this method to
        // react to the error.
        Timber.i(e);
    }

    @Override
    public void onComplete() {
        // After completion, later onSubscribe calls on this observer find no presenter.
        viewRef.clear();
    }
}
