/*
 * Binds the five shared view fields of AbsPayPasswordFragment to views by id in the inflated
 * source view, and clears them on unbind. The fragment gets this object from ButterKnife.bind and
 * unbinds it in onDestroyView.
 */
package com.torviren.timespace.function.user.paypassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;

public class AbsPayPasswordFragment_ViewBinding implements Unbinder {
  private AbsPayPasswordFragment target;

  @UiThread
  public AbsPayPasswordFragment_ViewBinding(AbsPayPasswordFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // password must be a VerityEditText; a view of any other type at this id makes this line
    // throw.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", VerityEditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.forgot = Utils.findRequiredViewAsType(source, R.id.forgot, "field 'forgot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsPayPasswordFragment target = this.target;
    // A second unbind throws; the fragment calls unbind only from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's protected view fields are null, so subclasses must not touch them
    // past onDestroyView.
    target.topview = null;
    target.text = null;
    target.password = null;
    target.content = null;
    target.forgot = null;
  }
}
