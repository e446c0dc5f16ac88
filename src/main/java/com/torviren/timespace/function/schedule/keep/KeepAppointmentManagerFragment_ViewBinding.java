/*
 * Looks up the fragment's topview in the inflated view and clears it again on unbind.
 */
package com.torviren.timespace.function.schedule.keep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * Binds the manager's title bar; the list below it is a child fragment in R.id.content.
 */
public class KeepAppointmentManagerFragment_ViewBinding implements Unbinder {
  private KeepAppointmentManagerFragment target;

  @UiThread
  public KeepAppointmentManagerFragment_ViewBinding(KeepAppointmentManagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when R.id.topview is missing or is not an ImmersionTopView, so
    // a broken layout fails at bind time.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepAppointmentManagerFragment target = this.target;
    // The first unbind sets target to null, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
  }
}
