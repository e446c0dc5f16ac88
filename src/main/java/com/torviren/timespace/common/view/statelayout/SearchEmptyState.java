/*
 * Static empty-search view, inflated once and returned as the same instance on every call. It has
 * no retry or refresh behavior, so the listener setters and reset do nothing.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torviren.timespace.R;

/**
 * 搜索内容空视图
 */
public class SearchEmptyState implements StateView {
  private View rootView;

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_search_empty, null);
    }
    return rootView;
  }

  @Override
  public void setRetryListener(View.OnClickListener listener) {

  }

  @Override
  public void setStateListener(StateActionListener listener) {

  }

  @Override
  public void reset() {

  }
}
