/*
 * Binds the video list's top bar, recycler, refresh layout and state layout into fields of
 * UserVideoListFragment, and clears them in unbind. Each lookup is by id with a cast to the
 * field's type, and it throws if the view is missing or has the wrong type. A second unbind
 * throws, because the first one nulls the target.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class UserVideoListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is what the double-unbind check tests.
   */
  private UserVideoListFragment target;

  @UiThread
  public UserVideoListFragment_ViewBinding(UserVideoListFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVideoListFragment target = this.target;
    // Throws rather than ignoring a repeated unbind, so a duplicate call in the fragment's
    // teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
