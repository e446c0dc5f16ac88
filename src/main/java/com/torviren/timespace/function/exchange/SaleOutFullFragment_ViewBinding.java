/*
 * Connects a sale-out-full fragment to its layout. The constructor looks up each required view in
 * the source hierarchy, casts it and assigns it to a fragment field. It also routes clicks on the
 * commit button and on the current-price label to the fragment's onViewClicked. unbind reverses
 * all of this, nulling every field and detaching both listeners, and it may be called only once.
 * Butterknife's Utils helpers throw if a required id is missing or has the wrong type, so the
 * layout must contain every id used here.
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

public class SaleOutFullFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private SaleOutFullFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View commitView;

  private View curPriceView;

  @UiThread
  public SaleOutFullFragment_ViewBinding(final SaleOutFullFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click handler.
    View view;
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.etInputPrice, "field 'etInputPrice'", EditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.etInputNumber, "field 'etInputNumber'", EditText.class);
    target.tvNumberAbleLabel = Utils.findRequiredViewAsType(source, R.id.tvNumberAbleLabel, "field 'tvNumberAbleLabel'", TextView.class);
    target.tvNumberAble = Utils.findRequiredViewAsType(source, R.id.tvNumberAble, "field 'tvNumberAble'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // Uses findRequiredView followed by castView instead of findRequiredViewAsType, because the
    // raw View is also needed for the listener and for commitView.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    commitView = view;
    // Both handled views call the same onViewClicked, so the fragment must inspect the passed view
    // to tell the commit button from the price label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTokenName = Utils.findRequiredViewAsType(source, R.id.tvTokenName, "field 'tvTokenName'", TextView.class);
    target.tvTokenNumber = Utils.findRequiredViewAsType(source, R.id.tvTokenNumber, "field 'tvTokenNumber'", TextView.class);
    target.tvFreezeNum = Utils.findRequiredViewAsType(source, R.id.tvFreezeNum, "field 'tvFreezeNum'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    target.recyclerViewSale = Utils.findRequiredViewAsType(source, R.id.recyclerViewSale, "field 'recyclerViewSale'", RecyclerView.class);
    target.recyclerViewBuy = Utils.findRequiredViewAsType(source, R.id.recyclerViewBuy, "field 'recyclerViewBuy'", RecyclerView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
    // Same pattern as the commit button: the field, the kept reference and the shared click
    // target.
    view = Utils.findRequiredView(source, R.id.tvCurPrice, "field 'tvCurPrice' and method 'onViewClicked'");
    target.tvCurPrice = Utils.castView(view, R.id.tvCurPrice, "field 'tvCurPrice'", TextView.class);
    curPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMinDown = Utils.findRequiredViewAsType(source, R.id.tvMinDown, "field 'tvMinDown'", TextView.class);
    target.tvMaxUp = Utils.findRequiredViewAsType(source, R.id.tvMaxUp, "field 'tvMaxUp'", TextView.class);
    target.tvSecondUnit = Utils.findRequiredViewAsType(source, R.id.tvSecondUnit, "field 'tvSecondUnit'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
    target.tvTotalPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceUnit, "field 'tvTotalPriceUnit'", TextView.class);
    target.tvTCTName = Utils.findRequiredViewAsType(source, R.id.tvTCTName, "field 'tvTCTName'", TextView.class);
    target.tvTCTNumber = Utils.findRequiredViewAsType(source, R.id.tvTCTNumber, "field 'tvTCTNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOutFullFragment target = this.target;
    // Clearing target before resetting the fields makes every later call throw instead of running
    // the resets again.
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
    target.tvPriceUnit = null;
    target.tvTotalPriceUnit = null;
    target.tvTCTName = null;
    target.tvTCTNumber = null;

    // Removing the listeners stops the views from holding handlers that reference the fragment
    // through target; commitView and curPriceView are non-null here because the constructor always
    // sets them.
    commitView.setOnClickListener(null);
    commitView = null;
    curPriceView.setOnClickListener(null);
    curPriceView = null;
  }
}
