/*
 * Frame layout that shows at most one state view at a time over the content: loading, error,
 * empty, not-logged-in or no network. It can also hide itself. Each show method first resets the
 * other state views, then rebuilds only when the state code changes. A rebuild removes all
 * children, records the code, makes the layout visible, creates a default state view if none was
 * set, wires the listeners, adds the view and fades it in. State views report taps back through
 * onStateAction, which switches to loading.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.torviren.timespace.common.util.util.StringUtils;

import timber.log.Timber;

/**
 * 状态布局
 */
public class StateLayout extends FrameLayout implements StateActionListener {

  private LoadingStateView loadingView;
  private TextStateView errorTextView;
  private StateView emptyView;
  private NetErrorStateView netErrorView;
  private LoginStateView loginView;
  /**
   * Handed to a state view when that state is built. A change reaches an already-showing state
   * only through the re-bind in showNotLogin.
   */
  private OnClickListener refreshListener;
  private String errorMessage;
  // -3 初始, 0 加载中, -1 错误, 2 空, 3 未登录, -2 网络错误, 1 隐藏
  private int currentState = -3;

  public StateLayout(@NonNull Context context) {
    super(context);
    initLayout();
  }

  public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  private void initLayout() {
  }

  public void setLoadingView(LoadingStateView loadingView) {
    this.loadingView = loadingView;
  }

  public void setErrorTextView(TextStateView errorTextView) {
    this.errorTextView = errorTextView;
  }

  public void setNetErrorView(NetErrorStateView netErrorView) {
    this.netErrorView = netErrorView;
  }

  public void setEmptyView(StateView emptyView) {
    this.emptyView = emptyView;
  }

  public void setOnRefreshClickListener(OnClickListener listener) {
    refreshListener = listener;
  }

  @Override
  public void onStateAction() {
    // 点击后变为显示加载进度
    if (currentState != 0) {
      currentState = 0;
      setVisibility(VISIBLE);
      removeAllStateViews();
      if (loadingView == null) {
        loadingView = new LoadingState();
      }

      View view = loadingView.createView(getContext());
      addView(view);
    }
  }

  /**
   * A message containing 网络 (network) is routed to showNetError. For example, showError("timeout")
   * twice keeps the first view, and a following showError("bad") builds it again with the new
   * text.
   */
  public void showError(String message) {
    if (!StringUtils.isEmpty(message) && message.contains("网络")) {
      showNetError();
    } else {
      // 显示错误状态
      hideOtherStates();
      // While already in the error state with the same message, the shown view is kept.
      if (currentState != -1 || !TextUtils.equals(errorMessage, message)) {
        removeAllStateViews();
        currentState = -1;
        errorMessage = message;
        setVisibility(VISIBLE);
        if (errorTextView == null) {
          errorTextView = new ErrorTextState();
        }
        errorTextView.setRetryListener(refreshListener);
        errorTextView.setStateListener(this);
        errorTextView.setMessage(message);
        View view = errorTextView.createView(getContext());
        addView(view);
        fadeIn(view);
      }
    }
  }

  public void showEmpty() {
    Timber.d("empty");
    // 显示空状态
    hideOtherStates();
    // The empty state carries no message, so once it is shown, repeated calls only reset the other
    // states.
    if (currentState != 2) {
      removeAllStateViews();
      currentState = 2;
      setVisibility(VISIBLE);
      if (emptyView == null) {
        emptyView = new EmptyState();
      }
      emptyView.setStateListener(this);
      emptyView.setRetryListener(refreshListener);
      View view = emptyView.createView(getContext());
      addView(view);
      fadeIn(view);
    }
  }

  /**
   * hideOtherStates clears the login view's fragment and retry listener, which is why the branch
   * for an already-shown login state binds them again.
   */
  public void showNotLogin(Fragment fragment) {
    // 显示未登录状态
    hideOtherStates();
    if (currentState == 3 && loginView != null) {
      // The shown view is kept, so its bindings are set again after reset.
      loginView.bindFragment(fragment);
      loginView.setStateListener(this);
      loginView.setRetryListener(refreshListener);
    }
    if (currentState != 3) {
      removeAllStateViews();
      currentState = 3;
      setVisibility(VISIBLE);
      if (loginView == null) {
        loginView = new LoginState();
      }
      loginView.bindFragment(fragment);
      loginView.setStateListener(this);
      loginView.setRetryListener(refreshListener);
      View view = loginView.createView(getContext());
      addView(view);
      fadeIn(view);
    }
  }

  public void showNetError() {
    // 显示网络错误状态
    hideOtherStates();
    if (currentState != -2) {
      removeAllStateViews();
      currentState = -2;
      setVisibility(VISIBLE);
      if (netErrorView == null) {
        netErrorView = new NetErrorState();
      }
      netErrorView.setStateListener(this);
      netErrorView.setRetryListener(refreshListener);
      View view = netErrorView.createView(getContext());
      addView(view);
      fadeIn(view);
    }
  }

  /**
   * 隐藏布局
   */
  public void hide() {
    hideOtherStates();
    removeAllStateViews();
    currentState = 1;
    if (getVisibility() == VISIBLE) {
      setVisibility(GONE);
    }
  }

  /**
   * 渐显效果
   */
  private void fadeIn(View view) {
    // Starts at half opacity and reaches full opacity in 300 ms, accelerating toward the end.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
    alphaAnimation.setDuration(300);
    alphaAnimation.setInterpolator(new AccelerateInterpolator());
    view.startAnimation(alphaAnimation);
  }

  /**
   * 重置各状态布局（结束刷新等）
   */
  private void hideOtherStates() {
    // Calls reset on every state view set so far, whatever is showing: running refreshes end, and
    // the login view loses its fragment and retry listener.
    if (emptyView != null) {
      emptyView.reset();
    }

    if (errorTextView != null) {
      errorTextView.reset();
    }

    if (netErrorView != null) {
      netErrorView.reset();
    }

    if (loginView != null) {
      loginView.reset();
    }
  }

  private void removeAllStateViews() {
    removeAllViews();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Every state view is dropped. Views styled through StateLayoutStyles are
    // lost, and later calls fall back to default instances.
    currentState = -3;
    loadingView = null;
    emptyView = null;
    errorTextView = null;
    netErrorView = null;
    loginView = null;
    hideOtherStates();
    removeAllStateViews();
    super.onDetachedFromWindow();
  }
}
