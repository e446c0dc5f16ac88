/*
 * Binds MineSettingFragment's annotated fields and routes clicks from six views to its
 * onViewClicked. imageHead, llSex and llNickName are both assigned to fields and given listeners,
 * while llHeader, llIntroduction and llOccupation only get listeners. Every clicked view is kept
 * in a private field so unbind can detach it. unbind nulls the fragment's fields, removes each
 * listener and throws if called twice.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which makes a second unbind throw.
   */
  private MineSettingFragment target;

  /**
   * These views are retained only so unbind can remove their listeners; the three listener-only
   * views have no fragment field at all.
   */
  private View imageHeadClickView;
  private View llSexClickView;
  private View llNickNameClickView;
  private View llHeaderClickView;
  private View llIntroductionClickView;
  private View llOccupationClickView;

  @UiThread
  public MineSettingFragment_ViewBinding(final MineSettingFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once as a
    // required view, cast for the field, and then given the click listener.
    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    view = Utils.findRequiredView(source, R.id.imageHead, "field 'imageHead' and method 'onViewClicked'");
    target.imageHead = Utils.castView(view, R.id.imageHead, "field 'imageHead'", ImageView.class);
    imageHeadClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still pending, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.llSex, "field 'llSex'", LinearLayout.class);
    llSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNickName, "field 'llNickName' and method 'onViewClicked'");
    target.llNickName = Utils.castView(view, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
    llNickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tvOccupation, "field 'tvOccupation'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    // The lookup message names only the method because no field receives this view, but it is
    // still required, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.llHeader, "method 'onViewClicked'");
    llHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntroduction, "method 'onViewClicked'");
    llIntroductionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOccupation, "method 'onViewClicked'");
    llOccupationClickView = view;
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
    MineSettingFragment target = this.target;
    // The target is cleared before anything else, so a repeated call fails here before touching
    // any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.imageHead = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvNickName = null;
    target.llNickName = null;
    target.tvOccupation = null;
    target.tvIntroduction = null;

    // Each listener is removed before its reference is dropped, so views that outlive the binding
    // no longer call into the fragment through the listeners' captured target.
    imageHeadClickView.setOnClickListener(null);
    imageHeadClickView = null;
    llSexClickView.setOnClickListener(null);
    llSexClickView = null;
    llNickNameClickView.setOnClickListener(null);
    llNickNameClickView = null;
    llHeaderClickView.setOnClickListener(null);
    llHeaderClickView = null;
    llIntroductionClickView.setOnClickListener(null);
    llIntroductionClickView = null;
    llOccupationClickView.setOnClickListener(null);
    llOccupationClickView = null;
  }
}
