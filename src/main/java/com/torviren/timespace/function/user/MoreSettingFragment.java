/*
 * Settings list screen showing cache size, an upgrade flag and a logout button. Taps go to help,
 * feedback, about, cache cleanup, upgrade check and logout. onViewCreated fills the views from
 * AppStateManager and computes the cache size. The text and cache rows are routed through
 * onViewClicked, the update row through a throttled Rx click stream, and logout through a
 * debounced listener. The upgrade check shows a loading dialog, asks ModelApi for version info,
 * then either launches the upgrade dialog or hides the flag, clears the stored notify state and
 * shows a toast.
 */
package com.torviren.timespace.function.user;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.just.agentweb.AgentWebConfig;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.UpgradeDialogActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.CacheCleaner;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.update.UpgradeChecker;
import com.torviren.timespace.function.user.helper.FeedbackFragment;
import com.torviren.timespace.function.user.helper.HelperAndCustomServiceFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 更多设置列表
 */
public class MoreSettingFragment extends BaseAppFragment implements UserView {
	
	
	@BindView(R.id.topview)
	ImmersionTopView topview;
	@BindView(R.id.tvHelper)
	TextView tvHelper;
	@BindView(R.id.tvAboutUs)
	TextView tvAboutUs;
	@BindView(R.id.llCache)
	LinearLayout llCache;
	@BindView(R.id.tvCacheSize)
	TextView tvCacheSize;
	@BindView(R.id.ivUpgradeFlag)
	ImageView ivUpgradeFlag;
	@BindView(R.id.llCheckUpdate)
	LinearLayout llCheckUpdate;
	@BindView(R.id.btnLogout)
	Button btnLogout;
	@BindView(R.id.deamonSwitch)
	com.kyleduo.switchbutton.SwitchButton deamonSwitch;
	@BindView(R.id.llDaemonSwitch)
	LinearLayout llDaemonSwitch;
	Unbinder unbinder;
	
	/**
	 * Called by the logout button listener.
	 */
	UserPresenter settingPresenter;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_more_setting, container, false);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		topview.setTitle("设置");
		topview.setBackIconEnable(getActivity());
		updateCacheSize();
		// The flag mirrors the stored notify state, which requestUpgradeInfo sets to true for a
		// newer version and showNoUpgrade sets to false.
		if(AppStateManager.getInstance().getNotifyShown()){
			ivUpgradeFlag.setVisibility(View.VISIBLE);
		}else {
			ivUpgradeFlag.setVisibility(View.GONE);
		}
		
		// throttleFirst passes the first click and drops the rest within one second, so repeated
		// taps do not start several checks and loading dialogs.
		addDisposable(RxView.clicks(llCheckUpdate).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignore -> {
			checkUpgrade();
		}));
		
		// The logout button shows only when a user info record is stored.
		if(AppStateManager.getInstance().getUserInfo() == null){
			btnLogout.setVisibility(View.GONE);
		}else {
			btnLogout.setVisibility(View.VISIBLE);
		}
		btnLogout.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				settingPresenter.logout();
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	@OnClick({R.id.tvHelper, R.id.tvFeedback, R.id.llCache, R.id.tvAboutUs})
	public void onViewClicked(View view) {
		// Ids come from the @OnClick list; tvFeedback has no field here but is still wired to this
		// method.
		switch (view.getId()) {
			case R.id.tvHelper:
				showHelper();
				break;
			case R.id.tvFeedback:
				showFeedback();
				break;
			case R.id.llCache:
				// clearCaches clears the app and web caches and refreshes the shown size.
				clearCaches();
				break;
			case R.id.tvAboutUs:
				FragmentActivity.startByName(AboutUsFragment.class.getName(), null);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 显示反馈
	 */
	private void showFeedback(){
		FragmentActivity.startByName(FeedbackFragment.class.getName(), null);
	}
	
	/**
	 * 显示帮助
	 */
	private void showHelper(){
		FragmentActivity.startByName(HelperAndCustomServiceFragment.class.getName(), null);
	}
	
	@Override
	public void showTokenOut(String accessToken) {
	
	}
	
	@Override
	public void updateUser(UserInfoTable userInfoTable) {
	
	}
	
	//--------------------------------缓存--------------------------------//
	
	/**
	 * 清除缓存
	 */
	private void clearCaches() {
		// Deletes the files first and then recounts the size, so the label shows what remains; the
		// toast comes last.
		CacheCleaner.clearCache(getContext());
		CacheCleaner.clearExternalCache(getContext());
		clearWebCache();
		updateCacheSize();
		showToastRes(R.string.app_cache_already_cleaned);
	}
	
	/**
	 * 更新缓存尺寸
	 */
	private void updateCacheSize() {
		// Adds the internal cache dir to the external ones; for example, 2 MB internal plus
		// external dirs of 1 MB and 0 shows the formatted total of 3 MB.
		long internalSize = CacheCleaner.getDirectorySize(getContext().getCacheDir());
		long externalSize = 0;
		// From KitKat on there may be one external cache dir per storage volume; older versions
		// have only the single dir.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] arr = getContext().getExternalCacheDirs();
			if (arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					externalSize += CacheCleaner.getDirectorySize(arr[i]);
				}
			}
		} else {
			externalSize = CacheCleaner.getDirectorySize(getContext().getExternalCacheDir());
		}
		tvCacheSize.setText(CacheCleaner.formatSize(externalSize + internalSize));
	}
	
	/**
	 * 清理Web页面缓存
	 */
	private void clearWebCache() {
		// A temporary WebView is created only to call its clearing methods, and is destroyed at
		// the end to release it.
		WebView webView = new WebView(getContext());
		// Cookies are removed through AgentWebConfig with no completion callback.
		AgentWebConfig.removeAllCookies(null);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Context.deleteDatabase returns false when the named database does not exist, so missing
		// files do not stop the cleanup.
		getContext().deleteDatabase("webviewCache.db");
		getContext().deleteDatabase("webview.db");
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.destroy();
	}
	
	//--------------------------------升级--------------------------------//
	
	/**
	 * 检查升级信息
	 */
	private void checkUpgrade() {
		// The dialog opens before the request; showNoUpgrade or onPause closes it.
		DialogManager.getInstance().showLoadingWithMessage(getContext(), getString(R.string.app_checking_upgrade));
		requestUpgradeInfo();
	}
	
	/**
	 * 请求升级信息
	 */
	private void requestUpgradeInfo() {
		addDisposable(new ModelApi()
				.checkUpgradeVersion(String.valueOf(40))
				.subscribe(resp -> {
					if (resp.isSuccess() && Integer.valueOf(resp.getData().getNewVersion()) > 40) {
						AppStateManager.getInstance().setNotifyShown(true);
						// The notify flag is stored as true before launching, so the flag shows
						// the next time this screen opens.
						UpgradeDialogActivity.launch(UpgradeChecker.toUpgradeInfo(resp.getData()));
					} else {
						showNoUpgrade();
					}
				}, throwable -> showNoUpgrade())
		);
	}
	
	/**
	 * 显示没有升级
	 */
	private void showNoUpgrade() {
		// Resets both the on-screen flag and the stored state, which SettingFragment also reads.
		ivUpgradeFlag.setVisibility(View.GONE);
		AppStateManager.getInstance().setNotifyShown(false);
		ToastUtils.showToastRes(R.string.app_unfound_upgrade);
		dismissCheckingDialog();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Closes the loading dialog when the screen is left, which covers the upgrade path where
		// showNoUpgrade does not run.
		dismissCheckingDialog();
	}
	
	private void dismissCheckingDialog() {
		// Uses DialogManager.dismissAll and not a handle to the loading dialog.
		DialogManager.getInstance().dismissAll();
	}
}
