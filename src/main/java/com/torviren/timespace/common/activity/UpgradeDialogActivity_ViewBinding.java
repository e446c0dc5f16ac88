/*
 * Binds UpgradeDialogActivity's views to its fields by id and wires the cancel icon to
 * onViewClicked; ButterKnife.bind in the activity finds this class by its name. Every lookup goes
 * through Utils.findRequiredView or its typed variant, which throws if the view is absent from the
 * layout.
 */
package com.torviren.timespace.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.progress.AnimDownloadProgressButton;

public class UpgradeDialogActivity_ViewBinding implements Unbinder {
  private UpgradeDialogActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View ivCancelView;

  @UiThread
  public UpgradeDialogActivity_ViewBinding(final UpgradeDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpgradeFeature = Utils.findRequiredViewAsType(source, R.id.tvUpgradeFeature, "field 'tvUpgradeFeature'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", AnimDownloadProgressButton.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The DebouncingOnClickListener filters rapid repeat clicks before forwarding to the
    // activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialogActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpgradeFeature = null;
    target.tvConfirm = null;
    target.ivCancel = null;
    target.llInfo = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
