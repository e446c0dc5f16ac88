/*
 * Connects MainActivity's two ViewStub fields to the views with ids content_viewstub and
 * guideViewStub, throwing an exception if either is missing from the layout. unbind nulls both
 * fields and throws if the bindings were already cleared.
 */
package com.torviren.timespace.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;
		target.contentViewstub = Utils.findRequiredViewAsType(source, R.id.content_viewstub, "field 'contentViewstub'", ViewStub.class);
		target.guideViewStub = Utils.findRequiredViewAsType(source, R.id.guideViewStub, "field 'guideViewStub'", ViewStub.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail the check above.
		this.target = null;

		target.contentViewstub = null;
		target.guideViewStub = null;

	}
}
