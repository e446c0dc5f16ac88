/*
 * Contract for state views driven by StateLayout: create or reuse a view, accept listeners, and
 * reset.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.view.View;

/**
 * 状态布局
 */
public interface StateView {
  View createView(Context context);

  void setRetryListener(View.OnClickListener listener);

  void setStateListener(StateActionListener listener);

  void reset();
}
