/*
 * Base Moxy fragment that gives subclasses guarded toast and dialog helpers, a child-fragment
 * switcher, a lazily built pool of Rx subscriptions and a one-shot soft-keyboard trigger. The
 * keyboard path starts in onViewCreated, which registers a global layout listener. That listener's
 * first callback schedules showSoftInput on getLayoutTargetView() only if setReady(true) came
 * first, and then it removes itself. onStop removes a listener that has not fired yet, and
 * onDestroy clears the pool and disposes the keyboard subscription.
 */
package com.torviren.timespace.common.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseAppFragment extends MvpAppCompatFragment {
    /**
     * Defaults to the runtime subclass's simple name, so each subclass gets its own tag without
     * overriding anything; setLogTag replaces it.
     */
    protected String logTag = this.getClass().getSimpleName();
    private CompositeDisposable disposables;
    /**
     * Set once by the layout listener; the null check there stops a second keyboard request, and
     * onDestroy disposes it.
     */
    private Disposable layoutSubscription;
    /**
     * Read only at the listener's first callback, so it must be true before the first global
     * layout or the keyboard is never requested for this view.
     */
    private boolean ready = false;

    public Fragment asFragment() {
        return this;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    //在子 FragmentManager 中显示 Fragment, 已存在时直接显示已有的实例
    public void showChildFragment(Fragment next, int container) {
        // The full class name is the lookup tag; when a fragment is found under it, that existing
        // instance is shown and the passed next is discarded.
        String fragmentName = next.getClass().getName();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentName);
        if (fragment == null) {
            FragmentUtils.hideAll(getChildFragmentManager());
            FragmentUtils.add(getChildFragmentManager(), next, container);
        } else {
            FragmentUtils.show(fragment);
        }
    }

    public void showDialog(@StringRes int resId) {
        // Requests are dropped silently unless the fragment is attached, not hidden and marked
        // user-visible, so background pages raise no dialogs.
        if (isAdded() && !isHidden() && getUserVisibleHint()) {
            showMessageDialog(getString(resId));
        }
    }

    public void showMessageDialog(String message) {
        // Same visibility guard as showDialog, and empty messages are skipped as well.
        if (isAdded() && !isHidden() && getUserVisibleHint()
                && !StringUtils.isEmpty(message)) {
          com.torviren.timespace.common.dialog.DialogManager.getInstance().showWarnContent(getContext(), message);
        }
    }

    public void showToast(String message) {
        if (isAdded() && !isHidden() && getUserVisibleHint()
                && !StringUtils.isEmpty(message)) {
            ToastUtils.showMessage(message);
        }
    }

    public void showToastRes(@StringRes int message) {
        // No emptiness check here because the text comes from a resource id.
        if (isAdded() && !isHidden() && getUserVisibleHint()) {
            ToastUtils.showMessageRes(message);
        }
    }

    public void addDisposable(@NonNull Disposable disposable) {
        // Created on first use; clearDisposables only clears it, so subscriptions added afterwards
        // are still tracked.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    //同一个Fragment中所有事件绑定统一注销，彻底取消页面实例持有的所有事件监听(裁剪+回收),防止内存泄露
    protected void clearDisposables() {
        if (disposables != null) {
            // clear() disposes every held subscription but, unlike dispose(), lets the composite
            // accept new ones.
            disposables.clear();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Ready is sampled here exactly once, because removeLayoutListener below runs whether
            // or not a request was scheduled.
            if (null == layoutSubscription && ready) {

                // Waits 100 ms, then switches to the main thread to show the keyboard for the
                // subclass's target view; errors are only logged at info level.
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

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added for every new view, but once layoutSubscription is set, no later
        // view schedules the keyboard again.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 当前页面是否准备就绪 可以弹出键盘
     *
     * @param ready ready
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    //需要在{@link setReady}之后弹出键盘才能生效
    @Nullable protected View getLayoutTargetView() {
        // Null by default; subclasses return the view that should receive the keyboard.
        return null;
    }

    private void removeLayoutListener() {
        // Guarded because getView() is null once the view is gone.
        if (getView() != null) getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override public void onStop() {
        // Detaches a listener that has not fired yet, so a layout pass after stopping cannot
        // schedule the keyboard.
        removeLayoutListener();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        // Disposing cancels a keyboard request still inside its 100 ms delay.
        if (layoutSubscription != null) layoutSubscription.dispose();
        super.onDestroy();
    }

    /**
     * finish父Activity
     */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Defaults to false, reporting the back press as not consumed.
     */
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Defaults to false, so touch events are not intercepted.
     */
    public boolean interceptTouchEvent(MotionEvent event) {
        return false;
    }
}
