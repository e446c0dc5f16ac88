/*
 * Process-wide holder for the current warn dialog and loading dialog, with at most one of them
 * open at a time. Every show method first calls dismissAll, so showing a warn closes any loading
 * dialog and the reverse. The singleton registers activity lifecycle callbacks on the application
 * when it is first created, and any activity stopping dismisses both dialogs. Public show and
 * dismiss methods synchronize on the instance because they share the two dialog fields. release
 * unregisters the callbacks, but getInstance keeps returning the same object.
 */
package com.torviren.timespace.common.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;

public class DialogManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DialogManager instance;

    private LoadingDialog loadingPopup;
    private WarnDialog warnDialog;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            // Any activity stopping, not only the one that showed the dialog, closes both dialogs.
            dismissAll();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    private DialogManager(){
        // Requires the application to be held already. Construction registers the callbacks once
        // per instance, and only the singleton is ever constructed.
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static DialogManager getInstance(){
        if(instance == null){
            synchronized (DialogManager.class){
                if(instance == null){
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示提示对话框
     * @param context context
     * @param title 标题
     * @param content 内容
     * @return 返回创建的WarnDialog对象
     */
    public WarnDialog showWarn(final Context context, String title, CharSequence content) {
        // Icon type 0 hides the icon.
        return showWarnWithIcon(context, title, content, 0);
    }

    /**
     * 显示提示对话框
     * @param context context
     * @param content 内容
     * @return 返回创建的WarnDialog对象
     */
    public WarnDialog showWarnContent(final Context context, CharSequence content) {
        return showWarnWithIcon(context, null, content, 0);
    }

    /**
     * 显示提示对话框
     * @param context context
     * @param title 标题
     * @param content 内容
     * @param iconType 图标类型：0 不显示图标，1 或 -1 显示提示图标
     * @return 返回创建的WarnDialog对象
     */
    public synchronized WarnDialog showWarnWithIcon(final Context context, String title, CharSequence content, int iconType) {
        dismissAll();

        warnDialog = new WarnDialog(context);
        warnDialog.setIconType(iconType);
        warnDialog.setTitle(title);
        // Titleless warnings close themselves after 5000 ms, while titled ones stay until
        // dismissed. For example, a null title gives a 5 s auto-dismiss.
        if(com.torviren.timespace.common.util.util.StringUtils.isEmpty(title)){
            warnDialog.setAutoDismissDelay(5000);
        }else{
            warnDialog.setAutoDismissDelay(-1);
        }
        warnDialog.setContent(content);
        // The confirm button closes every managed dialog, which includes this warning.
        warnDialog.setConfirmListener(v -> dismissAll());
        // When the dialog closes by any route, the field is cleared, so dismissAll later will not
        // touch a dead dialog.
        warnDialog.setOnDismissListener(dialog -> warnDialog = null);

        AlertDialog pop = warnDialog.show();
        // show() returns null off the UI thread, where it posts itself instead.
        if (pop != null) {
            WindowManager.LayoutParams params = pop.getWindow().getAttributes();
            // Forces a width of 300 dp on the shown window; its height stays as the layout sets
            // it.
            params.width = DensityUtils.dpToPx(300f);
            pop.getWindow().setAttributes(params);
        }

        // The returned dialog may already have been shown or may be waiting on the UI thread;
        // callers can still adjust text or listeners on it.
        return warnDialog;
    }

    /**
     * 显示一个loading
     * @param context context
     */
    public synchronized void showLoading(Context context){
        showLoadingWithMessage(context, null);
    }

    /**
     * 显示带有文本的loading
     * @param context context
     * @param msg 文本信息
     */
    public synchronized void showLoadingWithMessage(Context context, String msg){
        dismissAll();
        // The new loading dialog replaces the field, so only the newest one can be dismissed
        // through this manager.
        loadingPopup = new LoadingDialog(context, msg);
        loadingPopup.show();
    }


    /**
     * 取消所有对话框
     */
    public synchronized void dismissAll(){
        // Listeners are stripped before dismissing, so the dismiss listener above does not run
        // during this call.
        dismissWarn(warnDialog);
        warnDialog = null;
        if(loadingPopup != null){
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    private void dismissWarn(WarnDialog popup){
        if(popup != null){
            popup.setCancelListener((WarnDialog.CancelListener)null);
            popup.setConfirmListener((WarnDialog.ConfirmListener)null);
            // With the dismiss listener removed, WarnDialog's own dismiss handling still runs
            // release, but nothing calls back into this manager.
            popup.setOnDismissListener(null);
            popup.dismiss();
        }
    }

    /**
     * 注销生命周期回调并取消所有对话框
     */
    public void release(){
        // After this, activity stops no longer close dialogs, even if show methods are used again.
        AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        dismissAll();
    }

}
