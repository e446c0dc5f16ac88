/*
 * Looks up the top bar, both tag RecyclerViews and the recommendation heading by id in the
 * inflated layout and stores them in the fragment's fields. unbind clears those fields again.
 */
package com.torviren.timespace.function.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class UserTagsManagerFragment_ViewBinding implements Unbinder {
  private UserTagsManagerFragment target;

  @UiThread
  public UserTagsManagerFragment_ViewBinding(UserTagsManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The quoted text names the field in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.rvSelectTags = Utils.findRequiredViewAsType(source, R.id.rvSelectTags, "field 'rvSelectTags'", RecyclerView.class);
    target.rvRecommendTag = Utils.findRequiredViewAsType(source, R.id.rvRecommendTag, "field 'rvRecommendTag'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagsManagerFragment target = this.target;
    // A second unbind on the same binding throws, so the fragment must call unbind exactly once,
    // which it does in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds views from a destroyed layout.
    target.topview = null;
    target.rvSelectTags = null;
    target.rvRecommendTag = null;
    target.tvRecommend = null;
  }
}
