/*
 * Contract for state views that show a message supplied by the caller, such as the error state.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.view.View;

/**
 *  文字状态布局
 */
public interface TextStateView {

  View createView(Context context);

  void setRetryListener(View.OnClickListener listener);

  void setMessage(String message);

  void setStateListener(StateActionListener listener);

  void reset();
}
