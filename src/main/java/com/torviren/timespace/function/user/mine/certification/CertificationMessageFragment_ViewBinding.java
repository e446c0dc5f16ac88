/*
 * Binds CertificationMessageFragment's view fields from an inflated layout and wires the region
 * row's click to onViewClicked, and unbind reverses both. The constructor must run on the UI
 * thread, and unbind may be called only once per binding.
 */
package com.torviren.timespace.function.user.mine.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class CertificationMessageFragment_ViewBinding implements Unbinder {
  private CertificationMessageFragment target;

  /**
   * Kept separately so that unbind can still remove the click listener after the fragment's
   * llRegion field has been set to null.
   */
  private View llRegionView;

  @UiThread
  public CertificationMessageFragment_ViewBinding(final CertificationMessageFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given type, so
    // the layout must contain every listed id.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegion, "field 'llRegion' and method 'onViewClicked'");
    target.llRegion = Utils.castView(view, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    // The debouncing listener drops clicks that follow one another before the main thread resets
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationMessageFragment target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.tvRegion = null;
    target.llRegion = null;
    target.tvName = null;
    target.llName = null;
    target.tvSex = null;
    target.llSex = null;

    llRegionView.setOnClickListener(null);
    llRegionView = null;
  }
}
