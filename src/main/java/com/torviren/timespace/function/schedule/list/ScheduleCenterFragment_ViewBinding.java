/*
 * Connects ScheduleCenterFragment to its layout: the constructor looks up the six views by id and
 * stores them in the fragment's fields, and unbind clears them again.
 */
package com.torviren.timespace.function.schedule.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ScheduleCenterFragment_ViewBinding implements Unbinder {
  private ScheduleCenterFragment target;

  @UiThread
  public ScheduleCenterFragment_ViewBinding(ScheduleCenterFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
    // type under it, fails here instead of leaving a null field.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.flComposeState = Utils.findRequiredViewAsType(source, R.id.flComposeState, "field 'flComposeState'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleCenterFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw, and nulling the fields lets
    // the fragment drop its views after onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.topview = null;
    target.progressBar = null;
    target.flComposeState = null;
    target.indicator = null;
    target.vp = null;
  }
}
