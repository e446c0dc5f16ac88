/*
 * Binds the views of MineFragment's layout to its fields and clears them again. The constructor
 * looks up each view by id under the given root and writes it into a field of the fragment,
 * checking the class where one is named. unbind nulls the same fields and the held target, and may
 * be called only once per binding.
 */
package com.torviren.timespace.function.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DropZoomScrollView;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks this binding as used
   * up.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread after the layout is inflated into source. Every id below is
   * required, so a missing view or a view of the wrong class makes the lookup throw instead of
   * leaving the field null.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message raised when the lookup fails.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.ivHeaderBg, "field 'ivHeaderBg'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tvRealState, "field 'tvRealState'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", DropZoomScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.tvMineHomePager = Utils.findRequiredViewAsType(source, R.id.tvMineHomePager, "field 'tvMineHomePager'", TextView.class);
    // rvOrder is bound as a ViewSwitcher, so the layout entry for this id must be of that class or
    // the lookup throws.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", ViewSwitcher.class);
    target.tvCollector = Utils.findRequiredViewAsType(source, R.id.tvCollector, "field 'tvCollector'", TextView.class);
    target.tvCareNumber = Utils.findRequiredViewAsType(source, R.id.tvCareNumber, "field 'tvCareNumber'", TextView.class);
    target.rlHeaderBlock = Utils.findRequiredViewAsType(source, R.id.rlHeaderBlock, "field 'rlHeaderBlock'", RelativeLayout.class);
    // wpOrder and vNameLine are looked up with findRequiredView and no class check, so any View
    // type is accepted for them.
    target.wpOrder = Utils.findRequiredView(source, R.id.wpOrder, "field 'wpOrder'");
    target.tvMineOrder = Utils.findRequiredViewAsType(source, R.id.tvMineOrder, "field 'tvMineOrder'", TextView.class);
    target.tvPerformManager = Utils.findRequiredViewAsType(source, R.id.tvPerformManager, "field 'tvPerformManager'", TextView.class);
    target.tvGoodsManager = Utils.findRequiredViewAsType(source, R.id.tvGoodsManager, "field 'tvGoodsManager'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
    // The six collector and care cover, title and description views are LoaderImageView or
    // LoaderTextView, so the layout must declare those classes for them.
    target.ivCollectorCover = Utils.findRequiredViewAsType(source, R.id.ivCollectorCover, "field 'ivCollectorCover'", LoaderImageView.class);
    target.tvCollectorTitle = Utils.findRequiredViewAsType(source, R.id.tvCollectorTitle, "field 'tvCollectorTitle'", LoaderTextView.class);
    target.tvCollectorDesc = Utils.findRequiredViewAsType(source, R.id.tvCollectorDesc, "field 'tvCollectorDesc'", LoaderTextView.class);
    target.rlCollector = Utils.findRequiredViewAsType(source, R.id.rlCollector, "field 'rlCollector'", RelativeLayout.class);
    target.ivCareCover = Utils.findRequiredViewAsType(source, R.id.ivCareCover, "field 'ivCareCover'", LoaderImageView.class);
    target.tvCareTitle = Utils.findRequiredViewAsType(source, R.id.tvCareTitle, "field 'tvCareTitle'", LoaderTextView.class);
    target.tvCareDesc = Utils.findRequiredViewAsType(source, R.id.tvCareDesc, "field 'tvCareDesc'", LoaderTextView.class);
    target.rlCare = Utils.findRequiredViewAsType(source, R.id.rlCare, "field 'rlCare'", RelativeLayout.class);
    target.vNameLine = Utils.findRequiredView(source, R.id.vNameLine, "field 'vNameLine'");
    target.ivUserAgentLevel = Utils.findRequiredViewAsType(source, R.id.ivUserAgentLevel, "field 'ivUserAgentLevel'", ImageView.class);
  }

  /**
   * Marked CallSuper, so an override must still call this to clear these fields. A second call
   * throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first so this.target can be cleared before the fragment's fields
    // are, which makes any later unbind fail fast.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor, in the same order, so the fragment keeps no
    // reference to the destroyed view tree.
    target.topview = null;
    target.ivHeaderBg = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvRealState = null;
    target.scroll = null;
    target.recyclerView = null;
    target.tvId = null;
    target.ivFlag = null;
    target.tvMineHomePager = null;
    target.rvOrder = null;
    target.tvCollector = null;
    target.tvCareNumber = null;
    target.rlHeaderBlock = null;
    target.wpOrder = null;
    target.tvMineOrder = null;
    target.tvPerformManager = null;
    target.tvGoodsManager = null;
    target.tvWallet = null;
    target.ivCollectorCover = null;
    target.tvCollectorTitle = null;
    target.tvCollectorDesc = null;
    target.rlCollector = null;
    target.ivCareCover = null;
    target.tvCareTitle = null;
    target.tvCareDesc = null;
    target.rlCare = null;
    target.vNameLine = null;
    target.ivUserAgentLevel = null;
  }
}
