/*
 * Connects the fragment's annotated fields to the views of its inflated layout, and later clears
 * them. The constructor runs through ButterKnife.bind in onCreateView and looks up each id in the
 * source view, assigning the result to the matching field of the target. unbind runs from
 * onDestroyView and nulls the same fields; it can succeed only once per binding.
 */
package com.torviren.timespace.function.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class IncomeRankFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; it is null after unbind.
   */
  private IncomeRankFragment target;

  @UiThread
  public IncomeRankFragment_ViewBinding(IncomeRankFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes the bind throw with
    // a message naming the field, instead of leaving that field null.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvMineRank = Utils.findRequiredViewAsType(source, R.id.tvMineRank, "field 'tvMineRank'", TextView.class);
    // A plain View field needs no cast, so only the presence of the id is checked.
    target.lineMineRank = Utils.findRequiredView(source, R.id.lineMineRank, "field 'lineMineRank'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.lineHeader = Utils.findRequiredView(source, R.id.lineHeader, "field 'lineHeader'");
    target.rlHeaderBlock = Utils.findRequiredViewAsType(source, R.id.rlHeaderBlock, "field 'rlHeaderBlock'", RelativeLayout.class);
    target.tvMineIncome = Utils.findRequiredViewAsType(source, R.id.tvMineIncome, "field 'tvMineIncome'", TextView.class);
    target.tvRegret = Utils.findRequiredViewAsType(source, R.id.tvRegret, "field 'tvRegret'", TextView.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.llRank, "field 'llRank'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.llLogout, "field 'llLogout'", LinearLayout.class);
    target.tvGoTo = Utils.findRequiredViewAsType(source, R.id.tvGoTo, "field 'tvGoTo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeRankFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    // Matches the constructor field for field, so none of these fields keeps a view once the
    // layout is destroyed.
    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.scroll = null;
    target.ivHeader = null;
    target.tvMineRank = null;
    target.lineMineRank = null;
    target.tvName = null;
    target.tvId = null;
    target.ivFlag = null;
    target.lineHeader = null;
    target.rlHeaderBlock = null;
    target.tvMineIncome = null;
    target.tvRegret = null;
    target.llRank = null;
    target.tvLogin = null;
    target.llLogout = null;
    target.tvGoTo = null;
  }
}
