/*
 * Connects BuyinFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the fragment, then attaches click listeners
 * that forward to the fragment's two onViewClicked overloads. It keeps its own references to the
 * five clickable views so that unbind can remove their listeners after the fragment's fields have
 * been cleared. ButterKnife.bind in onCreateView constructs it, and the fragment's onDestroyView
 * calls unbind.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;

public class BuyinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check there uses it to reject a second
   * unbind.
   */
  private BuyinFragment target;

  private View switchImageView;

  private View pricePlusView;

  private View priceMinusView;

  private View timePlusView;

  private View timeMinusView;

  /**
   * Must run on the main thread. A missing id, or a view of the wrong class, makes
   * findRequiredView or castView throw with the quoted field or method description in the message.
   */
  @UiThread
  public BuyinFragment_ViewBinding(final BuyinFragment target, View source) {
    this.target = target;

    View view;
    // switchImage is both a field and a click source, so it is looked up once, cast for the field
    // and kept in switchImageView.
    view = Utils.findRequiredView(source, R.id.switchImage, "field 'switchImage' and method 'onViewClicked'");
    target.switchImage = Utils.castView(view, R.id.switchImage, "field 'switchImage'", ImageView.class);
    switchImageView = view;
    // Routes to the no-argument onViewClicked, which toggles the panel; DebouncingOnClickListener
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.priceEt, "field 'priceEt'", EditText.class);
    target.labelDown = Utils.findRequiredViewAsType(source, R.id.labelDown, "field 'labelDown'", TextView.class);
    target.downText = Utils.findRequiredViewAsType(source, R.id.downText, "field 'downText'", TextView.class);
    target.upText = Utils.findRequiredViewAsType(source, R.id.upText, "field 'upText'", TextView.class);
    target.labelUp = Utils.findRequiredViewAsType(source, R.id.labelUp, "field 'labelUp'", TextView.class);
    target.priceInfoLayout = Utils.findRequiredViewAsType(source, R.id.priceInfoLayout, "field 'priceInfoLayout'", RelativeLayout.class);
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.timeEt, "field 'timeEt'", EditText.class);
    target.maxTime = Utils.findRequiredViewAsType(source, R.id.maxTime, "field 'maxTime'", TextView.class);
    target.textC1 = Utils.findRequiredViewAsType(source, R.id.textC1, "field 'textC1'", TextView.class);
    target.textC2 = Utils.findRequiredViewAsType(source, R.id.textC2, "field 'textC2'", TextView.class);
    target.textC3 = Utils.findRequiredViewAsType(source, R.id.textC3, "field 'textC3'", TextView.class);
    target.textC4 = Utils.findRequiredViewAsType(source, R.id.textC4, "field 'textC4'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.innerInfoLl = Utils.findRequiredViewAsType(source, R.id.innerInfoLl, "field 'innerInfoLl'", LinearLayout.class);
    // These two fields are typed as plain View, so no cast is needed.
    target.lineUp = Utils.findRequiredView(source, R.id.lineUp, "field 'lineUp'");
    target.lineDown = Utils.findRequiredView(source, R.id.lineDown, "field 'lineDown'");
    // The four step buttons have no fields, only a listener and a held reference each. Each
    // listener passes the tapped view so the fragment can switch on its id.
    view = Utils.findRequiredView(source, R.id.ivPricePlus, "method 'onViewClicked'");
    pricePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPriceMinus, "method 'onViewClicked'");
    priceMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTimePlus, "method 'onViewClicked'");
    timePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTimeMinus, "method 'onViewClicked'");
    timeMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second call fails at once with
    // IllegalStateException instead of nulling the fields again.
    BuyinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchImage = null;
    target.infoLayout = null;
    target.tvName = null;
    target.priceEt = null;
    target.labelDown = null;
    target.downText = null;
    target.upText = null;
    target.labelUp = null;
    target.priceInfoLayout = null;
    target.timeEt = null;
    target.maxTime = null;
    target.textC1 = null;
    target.textC2 = null;
    target.textC3 = null;
    target.textC4 = null;
    target.table = null;
    target.refreshLayout = null;
    target.btnCommit = null;
    target.innerInfoLl = null;
    target.lineUp = null;
    target.lineDown = null;

    // Listeners are removed through the held references because the fragment's fields are already
    // null at this point. @CallSuper requires any overriding subclass to call this method.
    switchImageView.setOnClickListener(null);
    switchImageView = null;
    pricePlusView.setOnClickListener(null);
    pricePlusView = null;
    priceMinusView.setOnClickListener(null);
    priceMinusView = null;
    timePlusView.setOnClickListener(null);
    timePlusView = null;
    timeMinusView.setOnClickListener(null);
    timeMinusView = null;
  }
}
