/*
 * Contract for the no-network state view: creation, retry and state callbacks, and reset.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.view.View;

public interface NetErrorStateView {

  View createView(Context context);

  void setRetryListener(View.OnClickListener listener);

  void setStateListener(StateActionListener listener);

  void reset();
}
