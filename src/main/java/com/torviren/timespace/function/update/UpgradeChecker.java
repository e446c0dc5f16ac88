/*
 * Singleton that asks the server whether a newer app version exists and, if one does, marks the
 * notice as shown and opens the upgrade dialog. The current version is sent, and compared, as the
 * literal 40. If the app is in the background when the response arrives, it exits the app instead
 * of showing anything. Request errors are ignored.
 */
package com.torviren.timespace.function.update;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.UpgradeDialogActivity;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.UpgradeInfoBean;
import com.torviren.timespace.model.bean.resp.CheckUpgradeVersionResp;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class UpgradeChecker {
    private static UpgradeChecker instance;
    private UpgradeChecker(){}
    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads from both constructing it.
     */
    public static UpgradeChecker getInstance(){
        if(instance==null){
            synchronized (UpgradeChecker.class){
                if(instance==null) {
                    instance = new UpgradeChecker();
                }
            }
        }
        return instance;
    }

    public void checkUpdate() {
        // Runs synchronously before the request is sent; it does nothing in this class.
        onBeforeCheck();
        new ModelApi().checkUpgradeVersion(String.valueOf(40))
                .subscribe(resp -> {
                    // Only a successful response whose newVersion parses to more than 40 does
                    // anything: "41" opens the dialog, "40" does not.
                    if (resp.isSuccess() && Integer.valueOf(resp.getData().getNewVersion()) > 40) {
                        AppStateManager.getInstance().setNotifyShown(true);
                        if (AppLifecycleUtils.isAppForeground()) {
                            Timber.d("checkUpdate show upgrade view",new Object[0]);
                            UpgradeDialogActivity.launch(toUpgradeInfo(resp.getData()));

                            // The countdown's emissions only log whether the app is still in the
                            // foreground; they don't affect the dialog.
                            RxTransformers.countdown(500, 500, TimeUnit.MILLISECONDS)
                                    .subscribe(integer -> Timber.d("checkUpdate show upgrade view :"+AppLifecycleUtils.isAppForeground(),new Object[0]));
                        } else {
                            Timber.d("checkUpdate exit app", new Object[0]);
                            AppLifecycleUtils.exitApp();
                        }
                    }
                }, throwable -> {
                });
    }
    public void onBeforeCheck(){}
    public static UpgradeInfoBean toUpgradeInfo(CheckUpgradeVersionResp.ContentBean upgradeInfo) {
        UpgradeInfoBean result = new UpgradeInfoBean();
        result.setApkMd5(upgradeInfo.getMd5());
        result.setApkUrl(upgradeInfo.getDownloadUrl());
        result.setFileSize(upgradeInfo.getFileSize());
        // The id is always "1" and the title is the app name; the other fields are copied from the
        // response, with newVersion parsed into the int version code.
        result.setId("1");
        result.setNewFeature(upgradeInfo.getContent());
        result.setPublishTime(upgradeInfo.getPublishTime());
        result.setUpgradeType(upgradeInfo.getIsUpgrade());
        result.setVersionCode(Integer.valueOf(upgradeInfo.getNewVersion()));
        result.setVersionName(upgradeInfo.getVersionName());
        result.setTitle(AppContextHolder.getContext().getString(R.string.app_name));
        return result;
    }
}
