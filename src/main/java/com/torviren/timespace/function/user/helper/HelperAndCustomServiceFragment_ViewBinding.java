/*
 * Sets HelperAndCustomServiceFragment's top bar and list fields from the root view when
 * constructed, and nulls them in unbind.
 */
package com.torviren.timespace.function.user.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class HelperAndCustomServiceFragment_ViewBinding implements Unbinder {
  private HelperAndCustomServiceFragment target;

  @UiThread
  public HelperAndCustomServiceFragment_ViewBinding(HelperAndCustomServiceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, using the quoted
    // name in the message.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperAndCustomServiceFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
  }
}
