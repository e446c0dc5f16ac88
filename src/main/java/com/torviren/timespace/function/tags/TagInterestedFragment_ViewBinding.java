/*
 * Binds TagInterestedFragment's four annotated view fields to views found by id in the inflated
 * layout, and nulls them on unbind. ButterKnife.bind in the fragment's onCreateView creates this
 * binding. The Unbinder it returns is the one the fragment calls in onDestroyView.
 */
package com.torviren.timespace.function.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TagInterestedFragment_ViewBinding implements Unbinder {
  private TagInterestedFragment target;

  @UiThread
  public TagInterestedFragment_ViewBinding(TagInterestedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the fragment never
    // receives a null view from here.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", ImmersionTopView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagInterestedFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.vp = null;
    target.indicator = null;
    target.btnCommit = null;
  }
}
