/*
 * Connects ModifyPhoneFragment's view fields to the views of its inflated layout and sends clicks
 * on the send and commit buttons to onViewClicked. The constructor fills the fields and installs
 * the two listeners. unbind nulls the fields, removes the listeners, and may run only once per
 * binding.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ModifyPhoneFragment_ViewBinding implements Unbinder {
  private ModifyPhoneFragment target;

  /**
   * The two buttons are kept here as well, so unbind can still reach them after the fragment's own
   * fields have been nulled.
   */
  private View viewSendBtn;

  private View viewCommit;

  @UiThread
  public ModifyPhoneFragment_ViewBinding(final ModifyPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
    viewSendBtn = view;
    // The debouncing listener ignores a second click that arrives right after the first, so one
    // tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    viewCommit = view;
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
    ModifyPhoneFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.sendBtn = null;
    target.commit = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click listeners.
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
