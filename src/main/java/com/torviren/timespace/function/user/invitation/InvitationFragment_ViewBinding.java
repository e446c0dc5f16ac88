/*
 * Fills InvitationFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source with findRequiredViewAsType, which fails if a view is
 * missing or of another type. unbind drops the target reference first and then nulls all five
 * fields.
 */
package com.torviren.timespace.function.user.invitation;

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

public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  @UiThread
  public InvitationFragment_ViewBinding(InvitationFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvInvitationAward = Utils.findRequiredViewAsType(source, R.id.tvInvitationAward, "field 'tvInvitationAward'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.ivQrCode = null;
    target.tvInvitationAward = null;
    target.tvShare = null;
    target.tvInfo = null;
  }
}
