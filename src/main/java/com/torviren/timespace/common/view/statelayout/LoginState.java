/*
 * Not-logged-in state view whose button either retries or starts login. The layout is inflated
 * once, and each createView attaches the click handlers again. If a user is logged in, a tap fires
 * the state listener and then the retry listener. Otherwise the login screen is started for a
 * result, from the bound fragment while it is still alive, or from the view's Activity when it is
 * not. reset drops the fragment and the retry listener but keeps the state listener.
 */
package com.torviren.timespace.common.view.statelayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;

import java.lang.ref.WeakReference;

/**
 * 未登录状态
 */
public class LoginState implements View.OnClickListener, LoginStateView {

  private View rootView;
  private View refreshButton;
  private View.OnClickListener retryListener;
  /**
   * A weak reference: the fragment can be collected while this state view is still cached.
   */
  private WeakReference<Fragment> fragmentRef;
  private StateActionListener stateListener;

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_not_login, null);
      refreshButton = rootView.findViewById(R.id.refreshButton);

    }
    // 拦截点击事件
    rootView.setOnClickListener((v) -> {
    });
    refreshButton.setOnClickListener(this);

    return rootView;
  }

  @Override
  public void setRetryListener(View.OnClickListener listener) {
    retryListener = listener;
  }

  @Override
  public void bindFragment(Fragment fragment) {
    fragmentRef = new WeakReference<>(fragment);
  }

  @Override
  public void setStateListener(StateActionListener listener) {
    stateListener = listener;
  }

  @Override
  public void onClick(View v) {
    if (AppStateManager.getInstance().getUserInfo() != null) {
      if (stateListener != null) {
        stateListener.onStateAction();
      }
      if (retryListener != null) {
        retryListener.onClick(refreshButton);
      }
    } else {
      if (fragmentRef != null && fragmentRef.get() != null) {
        // Started with request code 10000 in both branches.
        LoginFragment.startForResult(fragmentRef.get(), 10000);
      } else {
        // This fallback needs the button's context to be an Activity; otherwise the cast throws
        // ClassCastException.
        LoginFragment.startForResult((Activity) v.getContext(), 10000);
      }
    }
  }

  @Override
  public void reset() {
    if (fragmentRef != null) {
      fragmentRef.clear();
    }
    retryListener = null;
  }
}
