/*
 * Helpers that install themed state views on a StateLayout. Each call creates new empty, loading,
 * error and network-error views, gives all four the same background color with white text, sets
 * them on the layout and colors the layout itself. The not-logged-in view keeps its default.
 * applyDefaultStyle does the same as applyStyle called with R.color.app_black_background.
 */
package com.torviren.timespace.common.view.statelayout;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.torviren.timespace.R;

/**
 * 状态布局样式，每种样式在对应的情况下预先设置好
 */

public class StateLayoutStyles {

  /**
   * 默认样式
   */
  public static void applyDefaultStyle(StateLayout stateLayout) {
    EmptyState emptyView = new EmptyState();
    emptyView.setWhiteTheme(R.color.app_black_background);
    LoadingState loadingView = new LoadingState();
    loadingView.setWhiteTheme(R.color.app_black_background);

    ErrorTextState errorTextView = new ErrorTextState();
    errorTextView.setWhiteTheme(R.color.app_black_background);
    NetErrorState netErrorView = new NetErrorState();
    netErrorView.setWhiteTheme(R.color.app_black_background);

    stateLayout.setEmptyView(emptyView);
    stateLayout.setLoadingView(loadingView);
    stateLayout.setErrorTextView(errorTextView);
    stateLayout.setNetErrorView(netErrorView);
    stateLayout.setBackgroundColor(ContextCompat.getColor(stateLayout.getContext(), R.color.app_black_background));
  }

  /**
   * The color is a resource id. It is resolved against the layout's context for the layout's own
   * background and passed unchanged to each view's setWhiteTheme. A state already showing keeps
   * its old look until the state changes.
   */
  public static void applyStyle(StateLayout stateLayout, @ColorRes int color) {
    EmptyState emptyView = new EmptyState();
    emptyView.setWhiteTheme(color);
    LoadingState loadingView = new LoadingState();
    loadingView.setWhiteTheme(color);

    ErrorTextState errorTextView = new ErrorTextState();
    errorTextView.setWhiteTheme(color);
    NetErrorState netErrorView = new NetErrorState();
    netErrorView.setWhiteTheme(color);

    stateLayout.setEmptyView(emptyView);
    stateLayout.setLoadingView(loadingView);
    stateLayout.setErrorTextView(errorTextView);
    stateLayout.setNetErrorView(netErrorView);
    stateLayout.setBackgroundColor(ContextCompat.getColor(stateLayout.getContext(), color));
  }

}
