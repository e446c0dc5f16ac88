/*
 * Deprecated launch activity that inflates its layout, binds views and runs BaseInitActivity's
 * start-up choice. Because setupContent and refreshContent are empty, only the splash path, which
 * uses R.id.splashContent, shows anything.
 */
package com.torviren.timespace.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torviren.timespace.R;

@Deprecated
public class AgentMainActivity extends BaseInitActivity {

	@BindView(R.id.content)
	FrameLayout content;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_agent);
		ButterKnife.bind(this);

		launchInitialScreen();
	}

	@Override
	protected int setupImmersiveStatusBar() {
		return R.id.splashContent;
	}

	@Override
	protected void setupContent() {

	}

	@Override
	public void refreshContent() {

	}
}
