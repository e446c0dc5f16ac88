/*
 * Connects MallFragment.topview to the ImmersionTopView whose id is topview and clears it on
 * unbind; findRequiredViewAsType fails if that view is missing or of another type.
 */
package com.torviren.timespace.function.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment fragment;

  @UiThread
  public MallFragment_ViewBinding(MallFragment fragment, View source) {
    this.fragment = fragment;

    fragment.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment fragment = this.fragment;
    // A second unbind throws, because the fragment reference is nulled on the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.topview = null;
  }
}
