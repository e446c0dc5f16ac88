/*
 * Connects StockOrderFragment's @BindView fields to views found by id in the stock order layout.
 * Clicks on the add, minus, count and commit views go to the fragment's onViewClicked.
 * ButterKnife.bind in the fragment's onCreateView creates this object, and the fragment's
 * onDestroyView calls unbind. Only the four click sources are kept as fields here, because unbind
 * still needs them after the fragment's own fields are nulled.
 */
package com.torviren.timespace.function.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class StockOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and read only by unbind; the click listeners use the final
   * constructor parameter instead.
   */
  private StockOrderFragment target;

  private View ivAddView;

  private View tvMinuteView;

  private View ivMinusView;

  private View btnCommitView;

  /**
   * Every lookup throws if its id is absent from source, so the layout must define all eighteen
   * ids bound here before this constructor can finish.
   */
  @UiThread
  public StockOrderFragment_ViewBinding(final StockOrderFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tvShareCode, "field 'tvShareCode'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvHeaderPrice = Utils.findRequiredViewAsType(source, R.id.tvHeaderPrice, "field 'tvHeaderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvMinute is an EditText that also gets a click listener. The fragment's switch has no case
    // for its id, so these clicks end in the default branch.
    view = Utils.findRequiredView(source, R.id.tvMinute, "field 'tvMinute' and method 'onViewClicked'");
    target.tvMinute = Utils.castView(view, R.id.tvMinute, "field 'tvMinute'", EditText.class);
    tvMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMinus, "field 'ivMinus' and method 'onViewClicked'");
    target.ivMinus = Utils.castView(view, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.ivProtocol, "field 'ivProtocol'", TextView.class);
    // Clicks here reach commitOrder through onViewClicked, but only while the fragment has the
    // button enabled from the checkbox state, since a disabled button does not deliver clicks.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tvMaxCount, "field 'tvMaxCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null, so each bind must
   * be matched by exactly one unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    StockOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvShareCode = null;
    target.rlHeader = null;
    target.tvHeaderPrice = null;
    target.ivAdd = null;
    target.tvMinute = null;
    target.ivMinus = null;
    target.llType = null;
    target.etName = null;
    target.etPhone = null;
    target.ccbProtocol = null;
    target.ivProtocol = null;
    target.btnCommit = null;
    target.scroll = null;
    target.tvMaxCount = null;
    target.tvPrice = null;

    // Detaching the listeners drops the closures over the fragment. Without this, the views would
    // keep the destroyed fragment reachable for as long as they live.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvMinuteView.setOnClickListener(null);
    tvMinuteView = null;
    ivMinusView.setOnClickListener(null);
    ivMinusView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
