/*
 * Connects ModifyNikeFragment's three view fields to the inflated layout and clears them again on
 * unbind. The constructor looks up each id as a required view of the expected type. unbind works
 * only once: it nulls the stored target, so a second call throws IllegalStateException.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ModifyNikeFragment_ViewBinding implements Unbinder {
  private ModifyNikeFragment target;

  @UiThread
  public ModifyNikeFragment_ViewBinding(ModifyNikeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.etNike = Utils.findRequiredViewAsType(source, R.id.etNike, "field 'etNike'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNikeFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.etNike = null;
    target.ivClear = null;
  }
}
