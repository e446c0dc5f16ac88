/*
 * Fills TextFragment's top bar and text fields from the root view, and nulls both again in unbind.
 */
package com.torviren.timespace.function.user.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  @UiThread
  public TextFragment_ViewBinding(TextFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has a different type.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFragment target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.text = null;
  }
}
