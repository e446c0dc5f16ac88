/*
 * Binds the settings layout to MoreSettingFragment: it looks up each view by id and stores it in
 * the matching fragment field. It attaches a DebouncingOnClickListener that forwards to
 * onViewClicked on the help, about, cache and feedback views. Those four views are also kept in
 * this binding so unbind can detach their listeners. unbind nulls the fragment fields, removes the
 * four listeners and drops its own references, and it may run only once.
 */
package com.torviren.timespace.function.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MoreSettingFragment_ViewBinding implements Unbinder {
  private MoreSettingFragment target;

  /**
   * Kept only so unbind can detach its listener; the other three View fields serve the same
   * purpose.
   */
  private View helperView;

  private View aboutUsView;

  private View cacheView;

  private View feedbackView;

  @UiThread
  public MoreSettingFragment_ViewBinding(final MoreSettingFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    // The lookup and the cast are separate, so the same View can be stored in the field and also
    // given a listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tvHelper, "field 'tvHelper' and method 'onViewClicked'");
    target.tvHelper = Utils.castView(view, R.id.tvHelper, "field 'tvHelper'", TextView.class);
    helperView = view;
    // The anonymous listener captures the final target, so clicks reach the fragment passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAboutUs, "field 'tvAboutUs' and method 'onViewClicked'");
    target.tvAboutUs = Utils.castView(view, R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = Utils.castView(view, R.id.llCache, "field 'llCache'", LinearLayout.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.ivUpgradeFlag = Utils.findRequiredViewAsType(source, R.id.ivUpgradeFlag, "field 'ivUpgradeFlag'", ImageView.class);
    target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.llCheckUpdate, "field 'llCheckUpdate'", LinearLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
    target.deamonSwitch = Utils.findRequiredViewAsType(source, R.id.deamonSwitch, "field 'deamonSwitch'", com.kyleduo.switchbutton.SwitchButton.class);
    target.llDaemonSwitch = Utils.findRequiredViewAsType(source, R.id.llDaemonSwitch, "field 'llDaemonSwitch'", LinearLayout.class);
    // tvFeedback has no fragment field, so it is only looked up and given a listener, without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tvFeedback, "method 'onViewClicked'");
    feedbackView = view;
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
    MoreSettingFragment target = this.target;
    // A repeated unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.tvHelper = null;
    target.tvAboutUs = null;
    target.llCache = null;
    target.tvCacheSize = null;
    target.ivUpgradeFlag = null;
    target.llCheckUpdate = null;
    target.btnLogout = null;
    target.deamonSwitch = null;
    target.llDaemonSwitch = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which reference
    // the fragment.
    helperView.setOnClickListener(null);
    helperView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
