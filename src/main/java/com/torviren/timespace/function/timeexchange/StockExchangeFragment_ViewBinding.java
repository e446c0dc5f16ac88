/*
 * Connects the exchange screen's annotated fields to views found by id in its layout and releases
 * them later. Each view is a required lookup that checks its type before being assigned. unbind
 * nulls the four fields, and a second call throws IllegalStateException because the target has
 * already been cleared.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockExchangeFragment_ViewBinding implements Unbinder {
  private StockExchangeFragment target;

  @UiThread
  public StockExchangeFragment_ViewBinding(StockExchangeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup fail, rather than leaving the
    // field null.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.topRecyclerView, "field 'topRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.topRecyclerView = null;
  }
}
