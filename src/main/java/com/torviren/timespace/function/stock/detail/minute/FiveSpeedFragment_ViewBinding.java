/*
 * Fills the twenty order-book TextView fields of FiveSpeedFragment, ten for the sell side and ten
 * for the buy side, by looking up each id in the inflated view. unbind() sets every one of those
 * fields back to null. The field names written here must match the fields declared in the
 * fragment, and the ids must exist in the layout that the fragment inflates.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class FiveSpeedFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); a null value marks the binding as already
   * released.
   */
  private FiveSpeedFragment target;

  @UiThread
  public FiveSpeedFragment_ViewBinding(FiveSpeedFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not a TextView.
    // Binding stops at the first failure, so the fields listed after it stay unset.
    target.salePrice5 = Utils.findRequiredViewAsType(source, R.id.salePrice5, "field 'salePrice5'", TextView.class);
    target.saleCount5 = Utils.findRequiredViewAsType(source, R.id.saleCount5, "field 'saleCount5'", TextView.class);
    target.salePrice4 = Utils.findRequiredViewAsType(source, R.id.salePrice4, "field 'salePrice4'", TextView.class);
    target.saleCount4 = Utils.findRequiredViewAsType(source, R.id.saleCount4, "field 'saleCount4'", TextView.class);
    target.salePrice3 = Utils.findRequiredViewAsType(source, R.id.salePrice3, "field 'salePrice3'", TextView.class);
    target.saleCount3 = Utils.findRequiredViewAsType(source, R.id.saleCount3, "field 'saleCount3'", TextView.class);
    target.salePrice2 = Utils.findRequiredViewAsType(source, R.id.salePrice2, "field 'salePrice2'", TextView.class);
    target.saleCount2 = Utils.findRequiredViewAsType(source, R.id.saleCount2, "field 'saleCount2'", TextView.class);
    target.salePrice1 = Utils.findRequiredViewAsType(source, R.id.salePrice1, "field 'salePrice1'", TextView.class);
    target.saleCount1 = Utils.findRequiredViewAsType(source, R.id.saleCount1, "field 'saleCount1'", TextView.class);
    // The buy lookups start here, running from level 1 to 5, after the sale lookups, which run
    // from level 5 down to 1.
    target.buyPrice1 = Utils.findRequiredViewAsType(source, R.id.buyPrice1, "field 'buyPrice1'", TextView.class);
    target.buyCount1 = Utils.findRequiredViewAsType(source, R.id.buyCount1, "field 'buyCount1'", TextView.class);
    target.buyPrice2 = Utils.findRequiredViewAsType(source, R.id.buyPrice2, "field 'buyPrice2'", TextView.class);
    target.buyCount2 = Utils.findRequiredViewAsType(source, R.id.buyCount2, "field 'buyCount2'", TextView.class);
    target.buyPrice3 = Utils.findRequiredViewAsType(source, R.id.buyPrice3, "field 'buyPrice3'", TextView.class);
    target.buyCount3 = Utils.findRequiredViewAsType(source, R.id.buyCount3, "field 'buyCount3'", TextView.class);
    target.buyPrice4 = Utils.findRequiredViewAsType(source, R.id.buyPrice4, "field 'buyPrice4'", TextView.class);
    target.buyCount4 = Utils.findRequiredViewAsType(source, R.id.buyCount4, "field 'buyCount4'", TextView.class);
    target.buyPrice5 = Utils.findRequiredViewAsType(source, R.id.buyPrice5, "field 'buyPrice5'", TextView.class);
    target.buyCount5 = Utils.findRequiredViewAsType(source, R.id.buyCount5, "field 'buyCount5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views below can still be
    // reset through it.
    FiveSpeedFragment target = this.target;
    // A second call lands here, because the first call cleared target; callers must unbind exactly
    // once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so the old view tree is no
    // longer reachable through the fragment.
    target.salePrice5 = null;
    target.saleCount5 = null;
    target.salePrice4 = null;
    target.saleCount4 = null;
    target.salePrice3 = null;
    target.saleCount3 = null;
    target.salePrice2 = null;
    target.saleCount2 = null;
    target.salePrice1 = null;
    target.saleCount1 = null;
    target.buyPrice1 = null;
    target.buyCount1 = null;
    target.buyPrice2 = null;
    target.buyCount2 = null;
    target.buyPrice3 = null;
    target.buyCount3 = null;
    target.buyPrice4 = null;
    target.buyCount4 = null;
    target.buyPrice5 = null;
    target.buyCount5 = null;
  }
}
