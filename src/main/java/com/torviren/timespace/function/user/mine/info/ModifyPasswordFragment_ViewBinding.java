/*
 * Connects ModifyPasswordFragment to its inflated layout. It assigns the seven view fields and
 * attaches click listeners that call the fragment's two onViewClicked overloads. The four
 * clickable views are also kept in this binder's own fields. That way unbind can detach their
 * listeners after it has nulled the fragment's references.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  /**
   * Kept here because unbind nulls the fragment's own fields first, and the views are still needed
   * afterwards to remove their listeners.
   */
  private View commitView;

  private View eyeFirstView;

  private View eyeSecondView;

  private View forgetPwdView;

  @UiThread
  public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.iibPasswordFirst = Utils.findRequiredViewAsType(source, R.id.iibPasswordFirst, "field 'iibPasswordFirst'", EditText.class);
    target.iibPasswordSecond = Utils.findRequiredViewAsType(source, R.id.iibPasswordSecond, "field 'iibPasswordSecond'", EditText.class);
    View view;
    // A single findRequiredView lookup serves both the field, through castView, and the listener.
    // The description string is used in the error when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.btCommit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.btCommit, "field 'btCommit'", Button.class);
    commitView = view;
    // Commit calls the no-argument onViewClicked, which reads both password fields itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyeFirst, "field 'ivEyeFirst' and method 'onViewClicked'");
    target.ivEyeFirst = Utils.castView(view, R.id.ivEyeFirst, "field 'ivEyeFirst'", ImageView.class);
    eyeFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The eye icons and the forgot link pass the clicked view, so the fragment can switch on
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyeSecond, "field 'ivEyeSecond' and method 'onViewClicked'");
    target.ivEyeSecond = Utils.castView(view, R.id.ivEyeSecond, "field 'ivEyeSecond'", ImageView.class);
    eyeSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.iibPasswordFirst = null;
    target.iibPasswordSecond = null;
    target.btCommit = null;
    target.ivEyeFirst = null;
    target.ivEyeSecond = null;
    target.tvForgetPwd = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' references
    // to it.
    commitView.setOnClickListener(null);
    commitView = null;
    eyeFirstView.setOnClickListener(null);
    eyeFirstView = null;
    eyeSecondView.setOnClickListener(null);
    eyeSecondView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
