/*
 * Assigns the splash root and image views from the inflated layout to the fragment's fields.
 * unbind() clears them again and throws if called a second time.
 */
package com.torviren.timespace.function.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, so the layout
    // must keep both views.
    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.rootFl, "field 'mRootFl'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRootFl = null;
    target.image = null;
  }
}
