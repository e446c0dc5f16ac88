/*
 * Binds the four views of the picture list layout into fields of UserPictureListFragment and later
 * clears them. The constructor looks up each view by id and casts it to the field's type, and
 * throws if a view is missing or has the wrong type. unbind nulls the same fields and works once
 * per binding: a second call throws, because the target reference was already dropped.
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

public class UserPictureListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as spent.
   */
  private UserPictureListFragment target;

  @UiThread
  public UserPictureListFragment_ViewBinding(UserPictureListFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable so its fields can be cleared after the field is
    // nulled.
    UserPictureListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
