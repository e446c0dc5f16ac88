/*
 * Looks up the two tag RecyclerViews by id in the inflated layout and stores them in the
 * fragment's fields. unbind clears those fields again.
 */
package com.torviren.timespace.function.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class TagsSelectFragment_ViewBinding implements Unbinder {
  private TagsSelectFragment target;

  @UiThread
  public TagsSelectFragment_ViewBinding(TagsSelectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.rvSelectTags = Utils.findRequiredViewAsType(source, R.id.rvSelectTags, "field 'rvSelectTags'", RecyclerView.class);
    target.rvRecommendTag = Utils.findRequiredViewAsType(source, R.id.rvRecommendTag, "field 'rvRecommendTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsSelectFragment target = this.target;
    // A second unbind on the same binding throws, so unbind must run once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectTags = null;
    target.rvRecommendTag = null;
  }
}
