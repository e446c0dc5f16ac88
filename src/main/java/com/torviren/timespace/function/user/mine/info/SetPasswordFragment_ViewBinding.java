/*
 * Connects SetPasswordFragment's view fields to its inflated layout and sends clicks on the two
 * eye icons to onViewClicked. The commit button is only assigned here, because the fragment
 * attaches its own listener in onViewCreated, which runs after this binding. unbind nulls every
 * field, removes both listeners, and may run only once.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  /**
   * The eye views are kept separately so unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  private View viewEyeFirst;

  private View viewEyeSecond;

  @UiThread
  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.iibPasswordFirst = Utils.findRequiredViewAsType(source, R.id.iibPasswordFirst, "field 'iibPasswordFirst'", EditText.class);
    target.iibPasswordSecond = Utils.findRequiredViewAsType(source, R.id.iibPasswordSecond, "field 'iibPasswordSecond'", EditText.class);
    // No listener is set on btCommit here, so clicks reach only the one the fragment installs.
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
    // A missing id or a view of another type makes these lookups throw, and the quoted text names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.ivEyeFirst, "field 'ivEyeFirst' and method 'onViewClicked'");
    target.ivEyeFirst = Utils.castView(view, R.id.ivEyeFirst, "field 'ivEyeFirst'", ImageView.class);
    viewEyeFirst = view;
    // Debouncing drops a click that closely follows the previous one, so a quick double tap
    // toggles visibility once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyeSecond, "field 'ivEyeSecond' and method 'onViewClicked'");
    target.ivEyeSecond = Utils.castView(view, R.id.ivEyeSecond, "field 'ivEyeSecond'", ImageView.class);
    viewEyeSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    // Repeated unbind calls throw, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.iibPasswordFirst = null;
    target.iibPasswordSecond = null;
    target.btCommit = null;
    target.ivEyeFirst = null;
    target.ivEyeSecond = null;

    // Listeners are removed so the icons no longer hold the fragment through the anonymous
    // listener classes.
    viewEyeFirst.setOnClickListener(null);
    viewEyeFirst = null;
    viewEyeSecond.setOnClickListener(null);
    viewEyeSecond = null;
  }
}
