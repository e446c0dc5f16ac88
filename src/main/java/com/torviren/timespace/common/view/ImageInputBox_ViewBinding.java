/*
 * Implements ButterKnife's Unbinder for ImageInputBox: the constructor finds the image, editText
 * and eye views in source by id and assigns them to the target's fields, and unbind sets them back
 * to null.
 */
package com.torviren.timespace.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class ImageInputBox_ViewBinding implements Unbinder {
  private ImageInputBox target;

  @UiThread
  public ImageInputBox_ViewBinding(ImageInputBox target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type; the string names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageInputBox target = this.target;
    // A binding can be cleared only once, because target is nulled below and a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.editText = null;
    target.eye = null;
  }
}
