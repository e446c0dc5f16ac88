/*
 * Connects ScheduleDetailFragment2 to its layout. The constructor finds each of the 32 views by id
 * in the inflated root and stores it in the fragment's matching field. unbind nulls the same 32
 * fields. Every lookup fails with an exception if the id is absent or, for typed lookups, if the
 * view is not of the requested class. Construction must therefore happen after the layout is
 * inflated, and unbind may run only once per binding.
 */
package com.torviren.timespace.function.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.youth.banner.Banner;

public class ScheduleDetailFragment2_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as released.
   */
  private ScheduleDetailFragment2 target;

  @UiThread
  public ScheduleDetailFragment2_ViewBinding(ScheduleDetailFragment2 target, View source) {
    this.target = target;

    // The banner widget comes from a third-party library, so the layout must declare that exact
    // class or a subclass for the cast to succeed.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    // Looked up without a type check, so any view class with this id is accepted and stored as a
    // plain View.
    target.vNameLine = Utils.findRequiredView(source, R.id.vNameLine, "field 'vNameLine'");
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tvUserCode, "field 'tvUserCode'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.tvCare = Utils.findRequiredViewAsType(source, R.id.tvCare, "field 'tvCare'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    // Needs a RelativeLayout or subclass in the layout; any other container type throws.
    target.fTrans = Utils.findRequiredViewAsType(source, R.id.fTrans, "field 'fTrans'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.tvMoreTag = Utils.findRequiredViewAsType(source, R.id.tvMoreTag, "field 'tvMoreTag'", TextView.class);
    target.ivMoreTag = Utils.findRequiredViewAsType(source, R.id.ivMoreTag, "field 'ivMoreTag'", ImageView.class);
    target.llMoreTag = Utils.findRequiredViewAsType(source, R.id.llMoreTag, "field 'llMoreTag'", RelativeLayout.class);
    target.tvDetailLabel = Utils.findRequiredViewAsType(source, R.id.tvDetailLabel, "field 'tvDetailLabel'", TextView.class);
    target.tvScheduleDetail = Utils.findRequiredViewAsType(source, R.id.tvScheduleDetail, "field 'tvScheduleDetail'", TextView.class);
    // Plain FrameLayout container; the lookup only checks that it is a FrameLayout or subclass.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", FrameLayout.class);
    target.tvSksCustom = Utils.findRequiredViewAsType(source, R.id.tvSksCustom, "field 'tvSksCustom'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // Custom top bar type; the layout must use this class for the cast to pass.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tvTagLabel, "field 'tvTagLabel'", TextView.class);
    // Requires an ImageView even though it is named as a line, so the layout element must be an
    // image view.
    target.lineTopTag = Utils.findRequiredViewAsType(source, R.id.lineTopTag, "field 'lineTopTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailFragment2 target = this.target;
    // A second call finds the target already null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first releases the fragment from this binding object.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment does not keep
    // old views after its view is destroyed.
    target.banner = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvRealName = null;
    target.vNameLine = null;
    target.tvUserCode = null;
    target.tvFans = null;
    target.tvCare = null;
    target.ivFlag = null;
    target.fTrans = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.rvTags = null;
    target.tvMoreTag = null;
    target.ivMoreTag = null;
    target.llMoreTag = null;
    target.tvDetailLabel = null;
    target.tvScheduleDetail = null;
    target.webContent = null;
    target.tvSksCustom = null;
    target.llContent = null;
    target.scroll = null;
    target.topview = null;
    target.tvCustom = null;
    target.tvShare = null;
    target.btnCommit = null;
    target.llBottom = null;
    target.tvTagLabel = null;
    target.lineTopTag = null;
  }
}
