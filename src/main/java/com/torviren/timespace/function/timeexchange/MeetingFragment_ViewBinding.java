/*
 * Binds MeetingFragment's ten view fields from the inflated layout and sends clicks on leftRl and
 * inputDate to onViewClicked. The two clickable views are also kept here, because unbind nulls the
 * fragment's fields before it removes their listeners.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class MeetingFragment_ViewBinding implements Unbinder {
  private MeetingFragment target;

  private View leftRlView;

  private View inputDateView;

  /**
   * Must run on the main thread. Each lookup throws if the id is absent or the view is not of the
   * field's type, naming the field in the message.
   */
  @UiThread
  public MeetingFragment_ViewBinding(final MeetingFragment target, View source) {
    this.target = target;

    View view;
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.imageHead, "field 'imageHead'", ImageView.class);
    // Each clickable view is looked up once, cast into its field and stored locally. Both
    // listeners pass the tapped view, since the fragment tells them apart by id.
    view = Utils.findRequiredView(source, R.id.leftRl, "field 'leftRl' and method 'onViewClicked'");
    target.leftRl = Utils.castView(view, R.id.leftRl, "field 'leftRl'", RelativeLayout.class);
    leftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputDate, "field 'inputDate' and method 'onViewClicked'");
    target.inputDate = Utils.castView(view, R.id.inputDate, "field 'inputDate'", TextView.class);
    inputDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputDateHint = Utils.findRequiredViewAsType(source, R.id.inputDateHint, "field 'inputDateHint'", TextView.class);
    target.inputTime = Utils.findRequiredViewAsType(source, R.id.inputTime, "field 'inputTime'", EditText.class);
    target.inputTimeHint = Utils.findRequiredViewAsType(source, R.id.inputTimeHint, "field 'inputTimeHint'", TextView.class);
    target.inputMaxTimeHint = Utils.findRequiredViewAsType(source, R.id.inputMaxTimeHint, "field 'inputMaxTimeHint'", TextView.class);
    target.inputPhoneNum = Utils.findRequiredViewAsType(source, R.id.inputPhoneNum, "field 'inputPhoneNum'", EditText.class);
    target.inputPhoneNumHint = Utils.findRequiredViewAsType(source, R.id.inputPhoneNumHint, "field 'inputPhoneNumHint'", TextView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.leftLl, "field 'leftLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingFragment target = this.target;
    // Rejects a repeated unbind: target is nulled here, so any second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHead = null;
    target.leftRl = null;
    target.inputDate = null;
    target.inputDateHint = null;
    target.inputTime = null;
    target.inputTimeHint = null;
    target.inputMaxTimeHint = null;
    target.inputPhoneNum = null;
    target.inputPhoneNumHint = null;
    target.leftLl = null;

    // Listeners are detached last through the locally held references, which are then dropped as
    // well.
    leftRlView.setOnClickListener(null);
    leftRlView = null;
    inputDateView.setOnClickListener(null);
    inputDateView = null;
  }
}
