/*
 * Binds the FrameLayout of PersonAchievementsFragment by id into its field on construction. unbind
 * nulls that field and drops the fragment reference, so a second unbind throws
 * IllegalStateException.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class PersonAchievementsFragment_ViewBinding implements Unbinder {
  private PersonAchievementsFragment target;

  @UiThread
  public PersonAchievementsFragment_ViewBinding(PersonAchievementsFragment target,
      View source) {
    this.target = target;

    // Throws when the layout has no flAchievements view or that view is not a FrameLayout.
    target.flAchievements = Utils.findRequiredViewAsType(source, R.id.flAchievements, "field 'flAchievements'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAchievementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAchievements = null;
  }
}
