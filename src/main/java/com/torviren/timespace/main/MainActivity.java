/*
 * Hosts the main screen: a bottom navigation bar whose tabs switch fragments in R.id.mainContent,
 * plus a one-time guide pager, a compose-schedule entry and a message badge. onCreate binds views
 * and the compose service, starts location updates if permitted, then runs BaseInitActivity's
 * start-up choice. That choice calls setupContent to inflate the guide and navigation stubs and,
 * on the direct path, refreshContent to select the schedule tab and request storage access. The
 * service binder arrives asynchronously, so the compose tab does nothing until the service
 * connects. RxBus events and presenter view callbacks update the badge and show messages.
 */
package com.torviren.timespace.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTaskFragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.media.MediaSelectFragment;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.function.guide.CircleNavigator;
import com.torviren.timespace.function.guide.GuidePagerAdapter;
import com.torviren.timespace.function.home.HomeWebFragment;
import com.torviren.timespace.function.message.MessageCenterFragment;
import com.torviren.timespace.function.schedule.add.ComposeScheduleFragment;
import com.torviren.timespace.function.schedule.add.ComposeScheduleService;
import com.torviren.timespace.function.schedule.list.ScheduleCenterFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.MineFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.location.LocationController;
import com.torviren.timespace.presenter.location.LocationControllerImpl;
import com.torviren.timespace.presenter.location.LocationPermissionHelper;
import com.torviren.timespace.presenter.settings.FunSwitchPresenter;
import com.torviren.timespace.presenter.settings.FunSwitchView;
import com.torviren.timespace.presenter.settings.WarnRemindPresenter;
import com.torviren.timespace.presenter.settings.WarnRemindView;
import com.torviren.timespace.presenter.splash.SplashPresenter;
import com.torviren.timespace.presenter.splash.SplashView;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.SubscribeView;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountView;
import com.torviren.timespace.service.ImHolderService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import timber.log.Timber;

public class MainActivity extends BaseInitActivity
		implements BottomNavigationBar.OnTabSelectedListener, UserView, FunSwitchView, WarnRemindView,
		UnreadCountView, SubscribeView, SplashView {
	/**
	 * Request code that ties the media picker launched in openMediaSelect to its result in
	 * onActivityResult.
	 */
	private static final int REQ_COMPOSE_MEDIA = 188;

	@BindView(R.id.content_viewstub)
	ViewStub contentViewstub;
	@BindView(R.id.guideViewStub)
	ViewStub guideViewStub;


	/**
	 * These presenters are dereferenced without null checks in onCreate, onResume and
	 * refreshContent, so they must be assigned before those methods run.
	 */
	UserPresenter homePresenter;
	FunSwitchPresenter composePresenter;
	WarnRemindPresenter scheduleDraftPresenter;
	UnreadCountPresenter messageCountPresenter;
	SplashPresenter storagePresenter;
	SubscribePresenter adPresenter;

	/**
	 * Null until setupNavigationTabs inflates the content stub. Every use checks for null except
	 * openMediaSelect, which is reached only from a tab click.
	 */
	CustomNavigationBar navigationBar;

	private View guideView;
	/**
	 * Handle returned by ComposeScheduleService once the binding made in onCreate connects; its
	 * isComposing state blocks a second compose.
	 */
	private ComposeScheduleService.ComposeScheduleBinder composeServiceBinder;
	private LocationController locationHelper = new LocationControllerImpl();
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it is reset to 0 on
	 * exit so the next press starts over.
	 */
	private long lastBackPressTime;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RxBus.getDefault().register(this);
		ButterKnife.bind(this);
		//绑定发布服务
		bindService(new Intent(getBaseContext(), ComposeScheduleService.class), composeServiceConnection, BIND_AUTO_CREATE);
		// 获取是否需要申请权限
		LocationPermissionHelper.requestLocationPermission(this, false, granted -> {
			// Location updates start only when permission is granted. The callback only logs
			// non-null fixes, and onDestroy stops the helper.
			if (granted) {
				locationHelper.setCallback(location -> {
					if (location != null) {
						Timber.i("location " + location.toString());
					}
				});
				locationHelper.start();
			}
		});
		// 请求各种初始化
		launchInitialScreen();
		enableSwipeGesture(false);
		scheduleDraftPresenter.loadWarnRemind();
		if (AppStateManager.getInstance().getUserInfo() != null) {
			//登录后调用接口
			adPresenter.loadTags();
		}
		//启动IM服务
		final Intent intentService = new Intent(this, ImHolderService.class);
		// From Android 8.0 the platform restricts starting background services, so
		// startForegroundService is used there; the platform then expects the service to call
		// startForeground promptly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getApplicationContext().startForegroundService(intentService);
		} else {
			getApplicationContext().startService(intentService);
		}
	}

	/**
	 * 显示引导页并初始化底部导航
	 */
	@Override
	protected void setupContent() {
		// The guide shows while first_launcher is true (default true, the first launch), and the
		// flag is then cleared, so it shows once.
		if (PrefsUtils.getInstance().getBoolean("first_launcher", true)) {//显示引导页
			showGuide();
			PrefsUtils.getInstance().put("first_launcher", false);
		} else {//隐藏引导页
			if (guideView != null) {
				guideView.setVisibility(View.GONE);
			}
		}
		// ViewStub.inflate works only once per stub and throws on a second call, so setupContent
		// must run only once per activity instance.
		setupNavigationTabs();
	}

	/**
	 * 选中行程页，申请存储权限
	 */
	@Override
	public void refreshContent() {
		// Null if setupContent has not yet inflated the navigation stub.
		if (navigationBar != null) {
			// Index 1 is the schedule tab in onTabSelected().
			navigationBar.selectTab(1, true);
		}
		// Storage permission gates the splash banner load. A denial only shows a toast, and the
		// subscription is handed to addDisposable.
		addDisposable(new RxPermissions(this)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (!granted) {
						ToastUtils.showShort(R.string.app_permission_storage);
					} else {
						storagePresenter.loadSplashBanner();
					}
				}));
		// 发布草稿提醒
		ComposeScheduleService.promptResume(this, null);
	}

	/**
	 * 显示引导页
	 */
	private void showGuide() {
		guideView = guideViewStub.inflate();
		ViewPager viewPager = guideView.findViewById(R.id.guideViewpager);
		MagicIndicator magicIndicator = guideView.findViewById(R.id.magicIndicator);
		GuidePagerAdapter guideFragmentAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(guideFragmentAdapter);
		CircleNavigator circleNavigator = new CircleNavigator(this);
		// One indicator circle is drawn per guide page, taken from the adapter's count, and
		// ViewPagerHelper.bind below keeps the selected circle in step with the current page.
		circleNavigator.setCircleCount(viewPager.getAdapter().getCount());
		circleNavigator.setNormalCircleColor(Color.LTGRAY);
		circleNavigator.setSelectedCircleColor(Color.DKGRAY);
		magicIndicator.setNavigator(circleNavigator);
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("TARGET_LAUNCHER_INDEX")) {
			// The index follows the mapping in onTabSelected(); the extra is ignored until the
			// navigation bar exists.
			int index = intent.getIntExtra("TARGET_LAUNCHER_INDEX", 0);
			if (navigationBar != null) {
				navigationBar.selectTab(index, true);
			}
		}
	}

	@Override
	protected int setupImmersiveStatusBar() {
		return R.id.splashContent;
	}

	private void setupNavigationTabs() {
		// Inflating the stub creates the navigation bar and the fragment container. The three
		// fragments are added in home, message, schedule order; MineFragment is not among them.
		View navigationView = contentViewstub.inflate();
		navigationBar = navigationView.findViewById(R.id.navigation);
		navigationBar.setOnTabSelectedListener(this);
		FragmentUtils.add(getSupportFragmentManager(),
				Fragment.instantiate(this, HomeWebFragment.class.getName()), R.id.mainContent);
		FragmentUtils.add(getSupportFragmentManager(),
				Fragment.instantiate(this, MessageCenterFragment.class.getName()), R.id.mainContent);
		FragmentUtils.add(getSupportFragmentManager(),
				Fragment.instantiate(this, ScheduleCenterFragment.class.getName()), R.id.mainContent);
	}

	@Override
	public void onTabSelected(int position) {
		// Position map used across this class: 0 home, 1 schedule, 2 compose (opens a screen
		// instead of switching fragments), 3 messages (also carries the unread badge), 4 mine. Any
		// other value does nothing.
		switch (position) {
			case 0:
				showHomeTab();
				break;
			case 1:
				showScheduleTab();
				break;
			case 2:
				openComposeSchedule();//发行程
				break;
			case 3:
				showMessageTab();
				break;
			case 4:
				openMineTab();
				break;
		}
	}

	@Override
	public void onTabUnselected(int position) {
	}

	@Override
	public void onTabReselected(int position) {
	}

	private void openComposeSchedule() {
		// A logged-out user is sent to login, and the compose flow stops here.
		if (AppStateManager.getInstance().getUserInfo() == null) {
			LoginFragment.start();
			return;
		}
		// Before the service connects the binder is null, so a tap on the compose tab does
		// nothing.
		if (composeServiceBinder != null) {
			if (composeServiceBinder.isComposing()) {
				showToast("您还有行程在发布中，请稍候发布");
			} else if (!ComposeScheduleService.promptResume(this, v ->
					FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceFromDraft()))) {
				// Reached only when promptResume returned false; on true, nothing more happens
				// here. A non-empty saved draft in the spcache preferences reopens the draft
				// editor, and an empty one starts from media selection.
				String cache = PrefsUtils.getInstance("spcache").getString("cache_edit_compose_draft");
				if (StringUtils.isEmpty(cache)) {
					openMediaSelect();
				} else {
					FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceFromDraft());
				}
			}
		}
	}

	private void openMediaSelect() {
		// Tab 2 is the compose tab and serves as the shared element named add for the transition;
		// the result comes back with REQ_COMPOSE_MEDIA.
		View addView = navigationBar.getTabView(2);
		Pair anim = Pair.create(addView, "add");
		SimTaskFragmentActivity.launchTaskFragment(this, MediaSelectFragment.newInstance(
				9, 1, true), REQ_COMPOSE_MEDIA, new Pair[]{anim});
	}

	private void openMineTab() {
		showMineTab();
	}

	private void showMessageTab() {
		showFragment(MessageCenterFragment.class.getName(), R.id.mainContent);
	}

	private void showHomeTab() {
		showFragment(HomeWebFragment.class.getName(), R.id.mainContent);//访问主页fragment
	}

	private void showScheduleTab() {
		showFragment(ScheduleCenterFragment.class.getName(), R.id.mainContent);
	}

	public void showMineTab() {
		showFragment(MineFragment.class.getName(), R.id.mainContent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from openMediaSelect continues; the picked media list is read
		// from the result intent and passed to a new compose screen.
		if (requestCode == REQ_COMPOSE_MEDIA && resultCode == RESULT_OK) {
			FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceWithMedia(
					PictureSelector.obtainMultipleResult(data)));
		}
	}

	private ServiceConnection composeServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only if ComposeScheduleService's onBind returns a
			// ComposeScheduleBinder.
			composeServiceBinder = (ComposeScheduleService.ComposeScheduleBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(BaseRxEvent event) {
		// The literal event type must match the string the sender posts; all other events are
		// ignored.
		if ("updata_message_count".equals(event.getType())) {
			messageCountPresenter.loadUnreadCount();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate acquired (the RxBus registration, the service binding and the
		// location updates) before the base class tears down.
		RxBus.getDefault().unregister(this);
		getBaseContext().unbindService(composeServiceConnection);
		locationHelper.stop();
		super.onDestroy();
	}

	/**
	 * Does not call super, so nothing is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
		// A top fragment that is a BaseAppFragment may consume back first; otherwise two presses
		// within 2000 ms exit the app. Example: a press at t=10000 with lastBackPressTime 0 gives
		// 10000 > 2000, so it records 10000 and shows the hint. A second press at 11500 gives
		// 1500, so the app exits; a press at 12500 instead gives 2500 and shows the hint again.
		// super.onBackPressed is never called.
		Fragment fragment = FragmentUtils.getTopFragment(getSupportFragmentManager());
		if (!(fragment instanceof BaseAppFragment) || !((BaseAppFragment) fragment).isBackHandled()) {
			long now = Calendar.getInstance().getTimeInMillis();
			if (now - lastBackPressTime > 2000) {
				lastBackPressTime = now;
				ToastUtils.showShort(R.string.app_press_again_exit);
			} else {
				ToastUtils.cancel();
				lastBackPressTime = 0L;
				AppLifecycleUtils.exitApp();
			}
		}
	}

	@Override
	public void updateUser(UserInfoTable user) {
	}

	@Override
	public void showTokenOut(String token) {
	}

	@Override
	public void showMessageDialog(String message) {
		DialogManager.getInstance().showWarnContent(this, message);
	}

	@Override
	public void showToast(String message) {
		ToastUtils.showMessage(message);
	}

	@Override
	public void showToastRes(int message) {
		ToastUtils.showLong(message);
	}

	@Override
	public void showSplashImage(String image) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unread counts and function switches refresh each time the activity returns to the
		// foreground, not only at creation.
		messageCountPresenter.loadUnreadCount();
		composePresenter.updateFunSwitch(null);
	}

	@Override
	public void updateFunSwitch() {
	}

	@Override
	public void onSubscriptionChanged(String tag, boolean subscribe) {
	}

	@Override
	public void onSubscriptionFailed(String tag, boolean subscribe, String errMessage) {
	}

	@Override
	public void hideBadge() {
		if (navigationBar != null) {
			// Badge index 3 is the message tab in onTabSelected's mapping.
			navigationBar.setBadgeText(3, null);
		}
	}

	@Override
	public void showUnreadCounts(String imCount, String txCount,
								 String serverCount, String flowCount) {
		if (navigationBar != null) {
			// Only the IM count is shown; the other three counts are ignored.
			navigationBar.setBadgeText(3, imCount);
		}
	}

}
