/*
 * Connects AgentMainActivity's content field to its view and releases it again. The constructor
 * throws if the layout has no FrameLayout with id content, and unbind may run only once, throwing
 * on a second call.
 */
package com.torviren.timespace.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class AgentMainActivity_ViewBinding implements Unbinder {
	private AgentMainActivity target;

	@UiThread
	public AgentMainActivity_ViewBinding(AgentMainActivity target, View source) {
		this.target = target;

		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AgentMainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.content = null;
	}
}
