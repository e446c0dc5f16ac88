/*
 * Defers building a Fragment page's content until the page is visible to the user. onCreateView
 * always returns an empty FrameLayout. It then either builds the content at once or shows an
 * optional loading layout, and setUserVisibleHint builds the content later, once the view exists.
 * The viewCreated and contentCreated flags limit createContent to one run per view. onDestroyView
 * releases resources and tears down the content before it resets both flags, so a recreated view
 * starts over.
 */
package com.torviren.timespace.common.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torviren.timespace.common.mvp.BaseAppFragment;

/**
 * 懒加载内容的页面基类（Fragment）。视图是一个 FrameLayout：页面可见时才调用 onCreateContent 填充内容，
 * 不可见时先显示 getLoadingLayoutId 的加载布局；setLazyLoadEnabled(false) 后随视图一起创建内容。
 * 视图销毁时调用 onDestroyContent。
 */
public class BaseActivity extends BaseAppFragment {

    private FrameLayout rootView;
    private Bundle savedState;
    /**
     * Read only in onCreateView, so a change takes effect for the next view that is created, not
     * the current one.
     */
    private boolean lazyLoadEnabled = true;
    /**
     * True from onCreateView until onDestroyView. With contentCreated, it lets setUserVisibleHint
     * build content only for a live view that has none yet.
     */
    private boolean viewCreated;
    private boolean contentCreated;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int toolbarHeight = getToolbarHeight();
        // 负数表示没有标题栏，内容从顶部开始
        if (toolbarHeight > 0) {
            rootView.setPadding(0, toolbarHeight, 0, 0);
        }
        // Kept so that onCreateContent still gets the saved state when the content is built later,
        // from setUserVisibleHint.
        savedState = savedInstanceState;
        viewCreated = true;
        contentCreated = false;
        // Builds now if lazy loading is off or the page is already visible. Otherwise the loading
        // layout, if there is one, fills the container until the page becomes visible.
        if (!lazyLoadEnabled || getUserVisibleHint()) {
            createContent();
        } else if (getLoadingLayoutId() != 0) {
            inflater.inflate(getLoadingLayoutId(), rootView, true);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored here. onCreateView picks up the
        // same state later through getUserVisibleHint.
        if (isVisibleToUser && viewCreated && !contentCreated) {
            createContent();
        }
    }

    private void createContent() {
        // The flag is set first, so a visibility change fired while onCreateContent runs cannot
        // start a second build.
        contentCreated = true;
        // Drops the loading layout before the subclass adds its own content.
        rootView.removeAllViews();
        onCreateContent(savedState);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Release and teardown run only for content that was actually built, so a page that was
        // never shown skips both.
        if (contentCreated) {
            releaseResources();
            onDestroyContent();
        }
        contentCreated = false;
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * 创建内容：在这里调用 setContentLayout 并初始化视图
     */
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /**
     * 内容创建之后加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * 内容销毁之前释放资源
     */
    protected void releaseResources() {
    }

    /**
     * 内容随视图销毁
     */
    protected void onDestroyContent() {
    }

    /**
     * 内容上方留给标题栏的高度（像素），0 或负数为不留
     */
    public int getToolbarHeight() {
        return 0;
    }

    /**
     * 内容创建前显示的加载布局，0 为不显示
     */
    @LayoutRes
    public int getLoadingLayoutId() {
        return 0;
    }

    /**
     * false 时视图创建即创建内容，不等页面可见
     */
    public void setLazyLoadEnabled(boolean lazyLoadEnabled) {
        this.lazyLoadEnabled = lazyLoadEnabled;
    }

    public void setContentLayout(@LayoutRes int layoutId) {
        // Replaces whatever the container holds, including the loading layout. rootView is null
        // until onCreateView has run.
        rootView.removeAllViews();
        LayoutInflater.from(rootView.getContext()).inflate(layoutId, rootView, true);
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int id) {
        // Returns null, without throwing, before the view exists. The cast is unchecked, so asking
        // for the wrong view type fails where the result is used.
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    /**
     * 轻提示，同 showToast
     */
    public void showTip(String message) {
        showToast(message);
    }

    /**
     * 返回键，处理了返回 true
     */
    public boolean onBackPressed() {
        return false;
    }
}
