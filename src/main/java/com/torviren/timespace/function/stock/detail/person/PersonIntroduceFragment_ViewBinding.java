/*
 * Links PersonIntroduceFragment to its layout. The constructor finds seven views by id and writes
 * them into the fragment's fields. unbind nulls the same seven fields and drops the fragment
 * reference. The fragment's null checks on piTvName and flExperience depend on this clearing.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class PersonIntroduceFragment_ViewBinding implements Unbinder {
  private PersonIntroduceFragment target;

  @UiThread
  public PersonIntroduceFragment_ViewBinding(PersonIntroduceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so construction
    // stops at the first bad entry.
    target.piTvName = Utils.findRequiredViewAsType(source, R.id.piTvName, "field 'piTvName'", TextView.class);
    target.piTvNation = Utils.findRequiredViewAsType(source, R.id.piTvNation, "field 'piTvNation'", TextView.class);
    // The id is piTvBirthday while the field is piTvBirthDay, differing only in case.
    target.piTvBirthDay = Utils.findRequiredViewAsType(source, R.id.piTvBirthday, "field 'piTvBirthDay'", TextView.class);
    target.piTvOccupation = Utils.findRequiredViewAsType(source, R.id.piTvOccupation, "field 'piTvOccupation'", TextView.class);
    target.piTvSchool = Utils.findRequiredViewAsType(source, R.id.piTvSchool, "field 'piTvSchool'", TextView.class);
    target.flExperience = Utils.findRequiredViewAsType(source, R.id.flExperience, "field 'flExperience'", FrameLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonIntroduceFragment target = this.target;
    // The first unbind nulls target, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piTvName = null;
    target.piTvNation = null;
    target.piTvBirthDay = null;
    target.piTvOccupation = null;
    target.piTvSchool = null;
    target.flExperience = null;
    target.ivImage = null;
  }
}
