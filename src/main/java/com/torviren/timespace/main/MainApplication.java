/*
 * Tinker delegate application that performs process-wide startup. A static block installs the
 * default SmartRefreshLayout header and footer. onBaseContextAttached runs MultiDex before any
 * other setup. onCreate runs the remaining initialisation only in the main process, where the
 * process name equals the package name. Heavier setup (toast style, push, chat, upgrade check,
 * feature switches, one-time Glide disk cache clear) is moved to a new thread through RxJava. The
 * object also registers on RxBus, so the login and logout events it receives in handleEventMsg
 * drive the chat session. onTerminate unregisters and releases those services.
 */
package com.torviren.timespace.main;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import cn.jzvd.Jzvd;

import com.aliyun.sys.AlivcSdkCore;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.helper.FilerHelper;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.video.AliyunVideoPlayer;
import com.torviren.timespace.common.view.headerview.CustomClassicsFooter;
import com.torviren.timespace.common.view.headerview.SksClassicsHeader;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.function.push.ChatNotificationListener;
import com.torviren.timespace.function.update.UpgradeChecker;
import com.torviren.timespace.model.ApiClient;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.DbManager;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.push.JPushTagManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.List;

/**
 * 入口
 */

public class MainApplication extends DefaultApplicationLike {

    private static final String TAG = "MainApplication";

    public MainApplication(Application application, int tinkerFlags,
                           boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                           long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
        Log.i(TAG, "init: MainApplication ");
    }

    static {
        // Runs once when the class is loaded, before any SmartRefreshLayout is inflated. Every
        // refresh layout that sets no header of its own gets this themed SksClassicsHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // 装载DefaultRefreshHeader
            return new SksClassicsHeader(context).setColors(R.color.green_24292B, R.color.green_00A780);
        });
        // The default footer uses text size 20, a circular load-more drawable, and gray text and
        // background colours resolved from the layout's context.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // 指定为经典Footer
            return new CustomClassicsFooter(context).setTextSize(20.0F).setProgressDrawable(R.drawable.ico_load_more_circle)
                    .setTextColor(ContextCompat.getColor(context, R.color.gray_666666))
                    .setFooterBackgroundColor(ContextCompat.getColor(context, R.color.app_main_gray_bg_color));
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes started by the SDKs also create this application object. Comparing
        // the current process name with the package name confines initialisation to the main
        // process. When getProcessName returns null, equals returns false and everything below is
        // skipped.
        if (getApplication().getPackageName().equals(getProcessName(getApplication(), Process.myPid()))) {
            //Tinker
            Beta.installTinker(this);

            // The database and the context holder are set up before ApiClient and the async work,
            // which run later in this block and may read from them.
            DbManager.getInstance().init(getApplication());

            AppContextHolder.init(getApplication());
            //异常收集
            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

            setStrictMode();

            ApiClient.getInstance().init();

            Jzvd.setMediaInterface(new AliyunVideoPlayer());

            //执行异步初始化
            asyncInit();

            startLeakCanary();

            initAliRecode();

            FileDownloader.setupOnApplicationOnCreate(getApplication()).commit();

            // Registering here lets handleEventMsg receive events, but only in the main process.
            // Other processes never register.
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed while the base context is attached, before classes from
        // secondary dex files are loaded.
        MultiDex.install(base);

        Beta.installTinker(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Exposes the wrapped Application's lifecycle registration, because this delegate is not
        // an Application itself.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 阿里视频编辑初始化
     */
    private void initAliRecode() {
        /**
         * 启动okhttp网络模块
         */
        QupaiHttpFinal.getInstance().initOkHttpFinal();

        /**
         * 开启SDK核心服务
         */
        try {
            // Registration and log-level setup share one try block, so a failure in either is
            // logged as a warning and startup continues.
            AlivcSdkCore.register(getApplication());

            AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    private void startLeakCanary() {
    }

    private void setStrictMode() {
    }

    /**
     * 执行异步初始化
     */
    private void asyncInit() {
        // Observable.just emits the application once on a fresh thread. onNext runs initInThread
        // there, so the main thread is not blocked.
        Observable.just(getApplication())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Application>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Application application) {
                        onAppReady(application);
                    }

                    public void onAppReady(Application application) {
                        initInThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i(e);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows the single onNext, and disposing there releases the
                        // subscription. If an error occurs, onComplete is not called and the error
                        // is only logged.
                        disposable.dispose();
                    }
                });
    }

    /**
     * Runs on the background thread from asyncInit. Every call here must be safe to make off the
     * main thread.
     */
    private void initInThread() {
        initToast();
        initJpush();
        checkUpgrade();
        MobSDK.init(getApplication());

        AppStateManager.getInstance().loadFunSwitches();
        // Aliyun assets are set up on a separate io thread, so the steps after this line do not
        // wait for them.
        Observable.just(getApplication()).subscribeOn(Schedulers.io()).subscribe(application -> {
            FilerHelper.initAliyunAssets(getApplication());
        });

        // The "clear_glide_memory" flag defaults to true. On the first run, the disk cache is
        // cleared and the flag is set to false, so later launches skip it. Glide requires
        // clearDiskCache to run off the main thread, which this background thread satisfies.
        if (PrefsUtils.getPrefs("setting").getBoolean("clear_glide_memory", true)) {
            Glide.get(getApplication()).clearDiskCache();
            PrefsUtils.getPrefs("setting").putBoolean("clear_glide_memory", false);
        }
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplication());

        // If push was stopped earlier, it is resumed at every launch so messages keep arriving.
        if (JPushInterface.isPushStopped(getApplication())) {
            JPushInterface.resumePush(getApplication());
        }
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();

        // The push alias is the logged-in user's code as a string. With no stored user, no alias
        // is set. The "ALL" tag below is added either way.
        if (userInfo != null) {
            AppStateManager.setPushAlias(String.valueOf(userInfo.getUserCode()));
        }
        JPushTagManager.getInstance().addTag("ALL");

        JMessageClient.setDebugMode(false);
        JMessageClient.init(getApplication(), true);
        // The listener is kept in a field so onTerminate can unregister it.
        notificationClickEventReceiver = new ChatNotificationListener(getApplication());
        if (userInfo != null) {
            // Logs into chat at startup only when a user is already stored. The result code and
            // message are ignored.
            ChatManager.getInstance().login(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                }
            });
        }
    }

    private ChatNotificationListener notificationClickEventReceiver;

    @Subscribe
    public void handleEventMsg(BaseRxEvent event) {
        // "app_user_login" starts a chat login, but only if user info is available at that moment.
        // Any other event type except "login_out" is ignored.
        if (StringUtils.isEqual("app_user_login", event.getType())) {
            //在此实现JMessage的登录
            if (AppStateManager.getInstance().getUserInfo() != null) {
                ChatManager.getInstance().login(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                    }
                });
            }
        } else if (StringUtils.isEqual("login_out", event.getType())) {
            // The chat session ends with the app's, so the next account chats as itself.
            ChatManager.getInstance().logout();
        }
    }

    private void checkUpgrade() {
        //检查版本升级
        UpgradeChecker.getInstance().checkUpdate();
    }

    private void initToast() {
        ToastUtils.setBackgroundRes(R.drawable.draw_toast_bg);
        ToastUtils.setTextColor(ContextCompat.getColor(getApplication(), R.color.white));
        ToastUtils.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(60.0F));
    }

    /**
     * Looks up the running process whose pid matches and returns its name. It returns null when
     * the system gives no process list or no entry matches.
     */
    private String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onTerminate() {
        // Teardown runs in roughly the reverse order of setup: listeners are removed, then the
        // dialog manager is released, then the chat session ends.
        Beta.unregisterDownloadListener();
        DialogManager.getInstance().release();
        ChatManager.getInstance().logout();
        // Unregistering from RxBus stops handleEventMsg from being called on an object that is
        // shutting down.
        RxBus.getDefault().unregister(this);
        if (notificationClickEventReceiver != null) {
            notificationClickEventReceiver.unregister();
        }
        super.onTerminate();
    }

}
