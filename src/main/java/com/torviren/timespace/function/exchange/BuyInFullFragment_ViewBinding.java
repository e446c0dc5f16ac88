/*
 * Wires the fragment's views to its fields and click handler. The constructor looks up every
 * required view by id and assigns it to the matching field. It also attaches debounced click
 * listeners to btnCommit and tvCurPrice, both of which forward to onViewClicked. unbind nulls
 * those fields, detaches both listeners, and throws if it is called a second time.
 */
package com.torviren.timespace.function.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class BuyInFullFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private BuyInFullFragment target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  private View btnCommitView;
  private View tvCurPriceView;

  @UiThread
  public BuyInFullFragment_ViewBinding(final BuyInFullFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing from the layout or has
    // a different view type.
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.etInputPrice, "field 'etInputPrice'", EditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.etInputNumber, "field 'etInputNumber'", EditText.class);
    target.tvNumberAbleLabel = Utils.findRequiredViewAsType(source, R.id.tvNumberAbleLabel, "field 'tvNumberAbleLabel'", TextView.class);
    target.tvNumberAble = Utils.findRequiredViewAsType(source, R.id.tvNumberAble, "field 'tvNumberAble'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // The view is fetched untyped first because the same view also receives the click listener;
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
    // trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTokenName = Utils.findRequiredViewAsType(source, R.id.tvTokenName, "field 'tvTokenName'", TextView.class);
    target.tvTokenNumber = Utils.findRequiredViewAsType(source, R.id.tvTokenNumber, "field 'tvTokenNumber'", TextView.class);
    target.tvFreezeNum = Utils.findRequiredViewAsType(source, R.id.tvFreezeNum, "field 'tvFreezeNum'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    target.recyclerViewSale = Utils.findRequiredViewAsType(source, R.id.recyclerViewSale, "field 'recyclerViewSale'", RecyclerView.class);
    target.recyclerViewBuy = Utils.findRequiredViewAsType(source, R.id.recyclerViewBuy, "field 'recyclerViewBuy'", RecyclerView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCurPrice, "field 'tvCurPrice' and method 'onViewClicked'");
    target.tvCurPrice = Utils.castView(view, R.id.tvCurPrice, "field 'tvCurPrice'", TextView.class);
    tvCurPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMinDown = Utils.findRequiredViewAsType(source, R.id.tvMinDown, "field 'tvMinDown'", TextView.class);
    target.tvMaxUp = Utils.findRequiredViewAsType(source, R.id.tvMaxUp, "field 'tvMaxUp'", TextView.class);
    target.tvSecondUnit = Utils.findRequiredViewAsType(source, R.id.tvSecondUnit, "field 'tvSecondUnit'", TextView.class);
    target.tvTCTName = Utils.findRequiredViewAsType(source, R.id.tvTCTName, "field 'tvTCTName'", TextView.class);
    target.tvTCTNumber = Utils.findRequiredViewAsType(source, R.id.tvTCTNumber, "field 'tvTCTNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyInFullFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPrice = null;
    target.etInputNumber = null;
    target.tvNumberAbleLabel = null;
    target.tvNumberAble = null;
    target.tvTotalPrice = null;
    target.btnCommit = null;
    target.tvTokenName = null;
    target.tvTokenNumber = null;
    target.tvFreezeNum = null;
    target.llLeft = null;
    target.recyclerViewSale = null;
    target.recyclerViewBuy = null;
    target.llRight = null;
    target.tvCurPrice = null;
    target.tvMinDown = null;
    target.tvMaxUp = null;
    target.tvSecondUnit = null;
    target.tvTCTName = null;
    target.tvTCTNumber = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvCurPriceView.setOnClickListener(null);
    tvCurPriceView = null;
  }
}
