/*
 * Base Moxy dialog fragment for MVP screens. It uses the same one-shot keyboard trigger and
 * subscription pool as BaseAppFragment and adds a stored page title. onViewCreated registers the
 * global layout listener and then calls the initData hook. The listener's first callback schedules
 * the keyboard only if setReady(true) came first, and onStop and onDestroy tear the listener and
 * subscriptions down.
 */
package com.torviren.timespace.common.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.arellomobile.mvp.MvpAppCompatDialogFragment;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseMvpFragment extends MvpAppCompatDialogFragment {
    private CompositeDisposable disposables;
    private Disposable layoutSubscription;
    private boolean ready = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String pageTitle;

    public Fragment asFragment() {
        return this;
    }

    public void showToast(String message) {
        if (isAdded() && !isHidden() && getUserVisibleHint()
                && !StringUtils.isEmpty(message)) {
            // Dropped unless the fragment is attached, not hidden and user-visible and the message
            // is non-empty; unlike BaseAppFragment, this goes through ToastUtils.show.
            ToastUtils.show(message);
        }
    }

    public void addDisposable(@NonNull Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The composite is created lazily and stays usable after clearDisposables, so later adds
        // are still tracked.
        disposables.add(disposable);
    }

    //同一个Fragment中所有事件绑定统一注销，彻底取消页面实例持有的所有事件监听(裁剪+回收),防止内存泄露
    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Checked once only: the listener removes itself below even when ready is false, and a
            // non-null layoutSubscription blocks any view created later.
            if (null == layoutSubscription && ready) {

                // After 100 ms, on the main thread, shows the keyboard for getLayoutTargetView();
                // errors are logged with Timber at info level.
                layoutSubscription = Observable.just(0)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            KeyboardUtils.showSoftInput(getLayoutTargetView());
                        }, Timber::i);
            }

            removeLayoutListener();
        }
    };

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // Runs after the listener is registered, once per created view.
        initData();
    }

    /**
     * 视图创建后加载数据，子类按需重写
     */
    protected void initData() {
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Nullable protected View getLayoutTargetView() {
        // Null unless a subclass overrides it with the view that should take keyboard focus.
        return null;
    }

    private void removeLayoutListener() {
        if (getView() != null) getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override public void onStop() {
        // Removes a listener that has not fired, so no keyboard request is made after the fragment
        // stops.
        removeLayoutListener();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        // Cancels a keyboard request still waiting out its delay.
        if (layoutSubscription != null) layoutSubscription.dispose();
        super.onDestroy();
    }
}
