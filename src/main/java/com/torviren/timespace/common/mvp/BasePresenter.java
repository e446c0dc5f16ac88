/*
 * Moxy presenter base that collects Rx subscriptions in a lazily created CompositeDisposable and
 * exposes the view-state proxy as getView().
 */
package com.torviren.timespace.common.mvp;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Every Disposable added here is cleared before the super call in onDestroy().
 */
public class BasePresenter<View extends MvpView> extends MvpPresenter<View> {

    private CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // A null disposable is ignored, though the composite is still created.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    //当前 Presenter 的 ViewState
    protected View getView() {
        // Returns Moxy's view-state object rather than a concrete attached view.
        return getViewState();
    }

    //同一个Presenter中所有事件绑定统一注销，彻底取消页面实例持有的所有事件监听(裁剪+回收),防止内存泄露
    private void clearDisposables() {
        if (disposables != null) {
            // clear() disposes the held subscriptions but leaves the composite open for more.
            disposables.clear();
        }
    }

    @Override public void onDestroy() {
        clearDisposables();
        super.onDestroy();
    }
}
