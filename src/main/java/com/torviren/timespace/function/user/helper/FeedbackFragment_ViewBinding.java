/*
 * Assigns each view field of FeedbackFragment from the inflated root view when constructed, and
 * nulls them all again in unbind. ButterKnife.bind creates it with the fragment and that view.
 */
package com.torviren.timespace.function.user.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.etInputOpinion = Utils.findRequiredViewAsType(source, R.id.etInputOpinion, "field 'etInputOpinion'", EditText.class);
    target.etInputContactInfo = Utils.findRequiredViewAsType(source, R.id.etInputContactInfo, "field 'etInputContactInfo'", EditText.class);
    target.ccbFunction = Utils.findRequiredViewAsType(source, R.id.ccbFunction, "field 'ccbFunction'", RadioButton.class);
    target.ccbSoftware = Utils.findRequiredViewAsType(source, R.id.ccbSoftware, "field 'ccbSoftware'", RadioButton.class);
    target.ccbOther = Utils.findRequiredViewAsType(source, R.id.ccbOther, "field 'ccbOther'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tvTextCount, "field 'tvTextCount'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btnCopy, "field 'btnCopy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // Only the first unbind succeeds; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    // Nulls every field set in the constructor, so the fragment keeps no views after its view is
    // destroyed.
    target.topview = null;
    target.etInputOpinion = null;
    target.etInputContactInfo = null;
    target.ccbFunction = null;
    target.ccbSoftware = null;
    target.ccbOther = null;
    target.radioGroup = null;
    target.tvTextCount = null;
    target.llCopy = null;
    target.btnCopy = null;
  }
}
