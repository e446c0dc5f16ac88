/*
 * Finds the five views of ScheduleTimeSelectFragment in the inflated layout and assigns them to
 * its fields, then sets them back to null on unbind. ButterKnife.bind creates this class and
 * returns it as the fragment's Unbinder.
 */
package com.torviren.timespace.function.schedule.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ScheduleTimeSelectFragment_ViewBinding implements Unbinder {
  private ScheduleTimeSelectFragment target;

  @UiThread
  public ScheduleTimeSelectFragment_ViewBinding(ScheduleTimeSelectFragment target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or has the wrong view type; the quoted field name
    // is used in the error message.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.rlDuration = Utils.findRequiredViewAsType(source, R.id.rlDuration, "field 'rlDuration'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleTimeSelectFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is detected by the check above.
    this.target = null;

    target.topview = null;
    target.tvDuration = null;
    target.rlDuration = null;
    target.tvDate = null;
    target.rlDate = null;
  }
}
