/*
 * Looks up each view of the about layout by id, casts it to its field type and stores it on the
 * fragment. unbind later sets every one of those fields back to null. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, so the layout must hold all six ids.
 */
package com.torviren.timespace.function.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Not null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private AboutUsFragment target;

  @UiThread
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // The description string is used in the error raised if the lookup fails.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
    target.tvRegProto = Utils.findRequiredViewAsType(source, R.id.tvRegProto, "field 'tvRegProto'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields be cleared after this.target is already null.
    this.target = null;

    target.topview = null;
    target.ivLogo = null;
    target.tvVersion = null;
    target.tvAboutUs = null;
    target.tvRegProto = null;
    target.llContent = null;
  }
}
