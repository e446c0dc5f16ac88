/*
 * Finds the top bar, tab indicator and content container of a SimAssetDetailFragment in its layout
 * and stores them in its fields, then clears them on unbind. Each view is required, so a missing
 * id or a wrong view type fails when binding. A second unbind throws because the stored target is
 * already null.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SimAssetDetailFragment_ViewBinding implements Unbinder {
  private SimAssetDetailFragment target;

  @UiThread
  public SimAssetDetailFragment_ViewBinding(SimAssetDetailFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimAssetDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields, so any later unbind call sees null and throws.
    this.target = null;

    target.topview = null;
    target.indicator = null;
    target.content = null;
  }
}
