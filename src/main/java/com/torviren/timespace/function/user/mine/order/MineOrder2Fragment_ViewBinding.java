/*
 * Fills MineOrder2Fragment's three view fields from the inflated layout when constructed and
 * clears them on unbind. ButterKnife.bind in the fragment finds and builds this class.
 */
package com.torviren.timespace.function.user.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineOrder2Fragment_ViewBinding implements Unbinder {
  private MineOrder2Fragment target;

  @UiThread
  public MineOrder2Fragment_ViewBinding(MineOrder2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view has another type.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrder2Fragment target = this.target;
    // The local copy and null check make unbind one-shot: the first call clears the fields, and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.indicator = null;
    target.viewpager = null;
  }
}
