/*
 * ButterKnife binding for ScanFragment. The constructor looks up the top bar and the scanner view
 * by id in the inflated layout and assigns them to the fragment's fields, and unbind clears those
 * fields.
 */
package com.torviren.timespace.function.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  @UiThread
  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.zxing = Utils.findRequiredViewAsType(source, R.id.zxing, "field 'zxing'", ZXingScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.zxing = null;
  }
}
