/*
 * Binds the preview screen's top bar, pager and position label into fields of
 * UserPicturePreviewFragment, and unbind clears them. The constructor throws if a view id is
 * missing or has the wrong type. unbind throws on a second call, since the target is dropped on
 * the first.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.FontTextView;
import com.torviren.timespace.common.view.ImmersionTopView;

public class UserPicturePreviewFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind checks this and throws.
   */
  private UserPicturePreviewFragment target;

  @UiThread
  public UserPicturePreviewFragment_ViewBinding(UserPicturePreviewFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'rvPhoto'", ViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPicturePreviewFragment target = this.target;
    // Guards against double unbinding, for example if onDestroyView runs twice with the same
    // binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.rvPhoto = null;
    target.tvPosition = null;
  }
}
