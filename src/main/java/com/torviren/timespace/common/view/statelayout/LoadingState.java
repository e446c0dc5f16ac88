/*
 * Loading state view with an animated indicator, inflated once and reused. The first createView
 * applies the white theme if setWhiteTheme was called earlier. Every call then shows the indicator
 * again, since the same view is added back each time the loading state is entered.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 加载状态（动画形式）
 */
public class LoadingState implements LoadingStateView {

  private View rootView;
  private AVLoadingIndicatorView loadingIndicator;
  private TextView textView;
  private int backgroundColorRes;
  private boolean useWhiteTheme = false;

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
      textView = rootView.findViewById(R.id.text);
      loadingIndicator = rootView.findViewById(R.id.loadingAnim);
      if (useWhiteTheme) {
        applyWhiteTheme();
      }
    }

    loadingIndicator.show();
    return rootView;
  }

  private void applyWhiteTheme() {
    rootView.setBackgroundResource(backgroundColorRes);
    textView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
    loadingIndicator.setIndicatorColor(Color.WHITE);
  }

  /**
   * Only recorded; it has effect only if called before the first createView.
   */
  public void setWhiteTheme(@ColorRes int backgroundColorRes) {
    this.useWhiteTheme = true;
    this.backgroundColorRes = backgroundColorRes;
  }
}
