/*
 * Binds WTFDialogActivity's title, message and image views by id for ButterKnife.bind, and throws
 * if any of them is missing from the layout; unbind clears them again.
 */
package com.torviren.timespace.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class WTFDialogActivity_ViewBinding implements Unbinder {
  private WTFDialogActivity target;

  @UiThread
  public WTFDialogActivity_ViewBinding(WTFDialogActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WTFDialogActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.ivImg = null;
  }
}
