/*
 * Fills and clears the fragment's four @BindView fields. The constructor looks each view up in
 * source by id, and unbind nulls the fields and drops its reference to the fragment.
 */
package com.torviren.timespace.function.user.mine.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class RealNameCertificationFragment_ViewBinding implements Unbinder {
  private RealNameCertificationFragment target;

  @UiThread
  public RealNameCertificationFragment_ViewBinding(RealNameCertificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.vsUpload = Utils.findRequiredViewAsType(source, R.id.vsUpload, "field 'vsUpload'", ViewStub.class);
    target.vsMessage = Utils.findRequiredViewAsType(source, R.id.vsMessage, "field 'vsMessage'", ViewStub.class);
    target.vsSuccess = Utils.findRequiredViewAsType(source, R.id.vsSuccess, "field 'vsSuccess'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificationFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's onDestroyView calls this through its Unbinder after disposing the user-info
    // subscription.
    target.topview = null;
    target.vsUpload = null;
    target.vsMessage = null;
    target.vsSuccess = null;
  }
}
