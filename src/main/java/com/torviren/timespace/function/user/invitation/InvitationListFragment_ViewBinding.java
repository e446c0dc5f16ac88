/*
 * Fills InvitationListFragment's topview, recyclerView and tvCount from the inflated layout and
 * clears them on unbind. Each lookup uses findRequiredViewAsType, so a missing id or wrong view
 * type fails at construction.
 */
package com.torviren.timespace.function.user.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class InvitationListFragment_ViewBinding implements Unbinder {
  private InvitationListFragment target;

  @UiThread
  public InvitationListFragment_ViewBinding(InvitationListFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListFragment target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.tvCount = null;
  }
}
