/*
 * Connects NewsDetailFragment's view fields to the views with matching ids in its inflated layout,
 * and sets them back to null on unbind. Each lookup throws if the id is missing or the view has
 * the wrong type, and the quoted field text is used in that error.
 */
package com.torviren.timespace.function.home.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how a second call is detected.
   */
  private NewsDetailFragment target;

  @UiThread
  public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tvReadNum, "field 'tvReadNum'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvThumb = Utils.findRequiredViewAsType(source, R.id.tvThumb, "field 'tvThumb'", TextView.class);
    // line is looked up as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.flThumb = Utils.findRequiredViewAsType(source, R.id.flThumb, "field 'flThumb'", FrameLayout.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailFragment target = this.target;
    // Clearing target before the fields makes unbind one-shot: a repeated call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy.
    target.topview = null;
    target.flContent = null;
    target.tvReadNum = null;
    target.ivThumb = null;
    target.tvThumb = null;
    target.line = null;
    target.progressBar = null;
    target.flThumb = null;
    target.btnGo = null;
  }
}
