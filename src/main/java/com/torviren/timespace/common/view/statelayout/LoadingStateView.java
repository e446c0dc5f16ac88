/*
 * Contract for the view shown while content is loading.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.view.View;

public interface LoadingStateView {
  View createView(Context context);
}
