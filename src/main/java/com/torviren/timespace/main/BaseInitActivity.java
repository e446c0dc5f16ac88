/*
 * Decides at start-up whether an activity shows a splash screen before its main content.
 * launchInitialScreen reads the SHOW_SPLASH extra. The splash path adds SplashFragment into the
 * container id returned by setupImmersiveStatusBar and calls setupContent 300 ms later on the main
 * thread. The direct path clears the full-screen window flags and calls setupContent, then
 * refreshContent, at once. Subclasses supply the container id and the content setup.
 */
package com.torviren.timespace.main;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.IdRes;
import android.view.WindowManager;

import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.function.splash.SplashFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseInitActivity extends BaseMvpActivity implements MainCallbacks {

	@IdRes
	protected abstract int setupImmersiveStatusBar();

	protected abstract void setupContent();


	protected void launchInitialScreen() {
		// Defaults to the splash path, so a null intent, or one without the extra, shows the
		// splash.
		boolean showSplash = true;
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("SHOW_SPLASH")) {
			showSplash = intent.getBooleanExtra("SHOW_SPLASH", true);
		}
		if (showSplash) {
			clearCache();
		} else {
			clearWindowFlags();
			setupContent();
			refreshContent();
		}
	}

	private void clearWindowFlags() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 透明导航栏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 状态栏颜色
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	@Override
	public void clearCache() {
		showSplashFragment();

		// The emitted value is ignored and only the 300 ms delay counts; this path does not call
		// refreshContent.
		addDisposable(Observable.just("0").delay(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> setupContent()));
	}

	protected void showSplashFragment() {
		FragmentUtils.add(getSupportFragmentManager(), new SplashFragment(), setupImmersiveStatusBar());
	}
}
