/*
 * Contract for the not-logged-in state view. Unlike the others, it is bound to a fragment that
 * starts the login flow.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public interface LoginStateView {
  View createView(Context context);

  void reset();

  void bindFragment(Fragment fragment);

  void setRetryListener(View.OnClickListener listener);

  void setStateListener(StateActionListener listener);
}
