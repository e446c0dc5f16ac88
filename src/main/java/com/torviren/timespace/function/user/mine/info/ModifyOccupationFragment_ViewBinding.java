/*
 * Connects ModifyOccupationFragment's three view fields (topview, etNike and ivClear) to the
 * inflated layout and nulls them on unbind. Each lookup requires a view of the given type. unbind
 * may run only once: it clears the stored target, so a repeated call throws IllegalStateException.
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

public class ModifyOccupationFragment_ViewBinding implements Unbinder {
  private ModifyOccupationFragment target;

  @UiThread
  public ModifyOccupationFragment_ViewBinding(ModifyOccupationFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.etNike = Utils.findRequiredViewAsType(source, R.id.etNike, "field 'etNike'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyOccupationFragment target = this.target;
    // A null target here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.etNike = null;
    target.ivClear = null;
  }
}
