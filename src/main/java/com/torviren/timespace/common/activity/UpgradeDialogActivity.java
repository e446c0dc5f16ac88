/*
 * Shows an upgrade prompt for the UpgradeInfoBean passed under "params". It downloads the APK
 * through DownloadManager to a version-specific file in the external cache, and installs the file
 * once its MD5 matches. One AnimDownloadProgressButton drives the flow: clicks read its state to
 * request storage permission, pause or resume. The listener registered with DownloadManager writes
 * progress, completion and errors back into that state. Upgrade type 2 cannot be dismissed: the
 * cancel icon is hidden, outside touches are ignored, back needs a double press that exits the
 * app, and leaving without granted permission exits it too.
 */
package com.torviren.timespace.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.torviren.timespace.R;
import com.torviren.timespace.common.TimeSpaceConstants;
import com.torviren.timespace.common.download.DownloadManager;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.IntentUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.progress.AnimDownloadProgressButton;
import com.torviren.timespace.function.update.DownloadNotification;
import com.torviren.timespace.function.update.UpgradeChecker;
import com.torviren.timespace.model.bean.UpgradeInfoBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;

import timber.log.Timber;

/**
 * Dialog形式的升级提示
 **/
public class UpgradeDialogActivity extends BaseMvpActivity {

    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.tvUpgradeFeature)
    TextView tvUpgradeFeature;
    @BindView(R.id.tvConfirm)
    AnimDownloadProgressButton tvConfirm;
    @BindView(R.id.llInfo)
    RelativeLayout llInfo;

    private UpgradeInfoBean upgradeInfo;
    private String apkPath;
    /**
     * Time of the last back press in milliseconds; it is used only for upgrade type 2 and is reset
     * to 0 after exiting.
     */
    private long lastBackPressTime;
    private DownloadManager.DownloadUpdater downloadListener;
    /**
     * Set once the permission request succeeds. While it is still false, onDestroy exits the app
     * for upgrade type 2.
     */
    private boolean storagePermissionGranted = false;

    public static void launch(UpgradeInfoBean upgradeInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", upgradeInfoBean);
        ActivityUtils.startActivity(bundle, getActivityClass());
    }

    public static Class<? extends Activity> getActivityClass() {
        return UpgradeDialogActivity.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        upgradeInfo = getIntent().getParcelableExtra("params");
        // Without upgrade info there is nothing to show, so the activity finishes before the
        // button is configured.
        if (upgradeInfo == null) {
            finish();
            return;
        }
        tvConfirm.setTextSize(DensityUtils.dp2px(15.0F));
        tvConfirm.setState(0);
        tvConfirm.setCurrentText("升级新版本");
        // Version code 12, for example, yields <external cache>/files/apk/update_12.apk, so each
        // version downloads to its own file.
        apkPath = getExternalCacheDir().getPath() + "/files/apk/" + "update_" + upgradeInfo.getVersionCode() + ".apk";

        Timber.i(JsonUtils.toJson(upgradeInfo));
        tvUpgradeFeature.setText(upgradeInfo.getNewFeature());

        //设置进度
        tvConfirm.setMaxProgress(100);
        tvConfirm.setMinProgress(0);

        //禁止手动关闭
        if (upgradeInfo.getUpgradeType() == 2) {
            ivCancel.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
        } else {
            setFinishOnTouchOutside(true);
        }

        FileDownloader.getImpl().bindService();
        // If an APK is already at this path, the label switches to the install text. The
        // permission callback later compares the label with that string to choose between
        // installing and downloading.
        if (FileUtils.isFileExists(apkPath)) {
            tvConfirm.setState(0);
            tvConfirm.setCurrentText(getString(R.string.app_install));
        }

        UpgradeChecker.getInstance().onBeforeCheck();
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Timber.i("on click upgrade confirm");
                int state = tvConfirm.getState();
                // This class sets state 1 while downloading, 2 after a pause, 4 after an error,
                // and 0 for the initial and install labels. State 3 is handled like 0, through the
                // permission request.
                if (0 == state || 3 == state) {
                    requestStoragePermission();
                }else if (1 == state) {
                    pauseDownload();
                    tvConfirm.setCurrentText("继续");
                    tvConfirm.setState(2);
                } else if (2 == state || 4 == state) {
                    startDownload();
                }
            }
        });

        //圆角按钮
        tvConfirm.setButtonRadius(DensityUtils.dp2px(10.0F));
        // Progress updates reach the button only through this listener, which onDestroy
        // unregisters.
        downloadListener = createDownloadListener(upgradeInfo.getApkUrl());
        DownloadManager.getInstance().addUpdater(downloadListener);

        //添加通知
        DownloadManager.getInstance().addUpdater(new DownloadNotification(upgradeInfo.getApkUrl(), upgradeInfo.getApkMd5()));
    }

    private void requestStoragePermission() {
        // RxPermissions emits true only when both permissions are granted. The subscription is
        // handed to addDisposable.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Timber.i("obtain read and write storage");
                        storagePermissionGranted = true;
                        if (getString(R.string.app_install).equals(tvConfirm.getText().toString())) {
                            installApk();
                        } else {
                            startDownload();
                        }
                    } else {
                        ToastUtils.showShort(R.string.app_permission_storage);
                    }
                }));
    }


    private void startDownload() {
        // Keeps the progress value already shown while switching to state 1, so a resumed download
        // displays its old percentage until the listener reports new progress.
        tvConfirm.setProgressText("下载中", tvConfirm.getProgress());
        tvConfirm.setState(1);
        enqueueDownload();
    }

    @OnClick({R.id.ivCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                pauseDownload();
                finish();
                break;
            default:
                break;
        }
    }

    private void pauseDownload() {
        // The task id comes from the URL and the local path, the same pair that enqueueDownload
        // hands to DownloadManager.
        FileDownloader.getImpl().pause(FileDownloadUtils.generateId(upgradeInfo.getApkUrl(), apkPath));
    }

    private void enqueueDownload() {
        DownloadManager.getInstance().download(upgradeInfo.getApkUrl(), apkPath);
    }

    private void installApk() {
        String fileMd5 = FileUtils.getFileMd5(apkPath);
        Timber.i("download file md5 : " + fileMd5);
        // The comparison ignores case, so "AB12" and "ab12" match. An empty expected or computed
        // MD5 counts as a mismatch, which deletes the file, shows an error and starts the download
        // again.
        if (StringUtils.isEmpty(upgradeInfo.getApkMd5())
                || StringUtils.isEmpty(fileMd5)
                || !upgradeInfo.getApkMd5().toLowerCase().equals(fileMd5.toLowerCase())) {
            //文件md5不对，删除文件
            FileUtils.deleteFile(apkPath);
            ToastUtils.showShort(R.string.app_file_download_error);
            enqueueDownload();
        } else {
            Intent intent = IntentUtils.getInstallAppIntent(apkPath, TimeSpaceConstants.getAdminAuthority());
            // The install intent is built with the authority from TimeSpaceConstants and started
            // from the application context.
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // For type 2, a second press within 2000 ms exits the app. Presses at 10000 and 11500 ms
        // exit; presses at 10000 and 12500 ms only show the toast again and record 12500.
        if (upgradeInfo.getUpgradeType() == 2) {
            long current = Calendar.getInstance().getTimeInMillis();
            if (current - lastBackPressTime > 2000) {
                lastBackPressTime = current;
                ToastUtils.showShort(R.string.app_press_again_exit);
            } else {
                ToastUtils.cancel();
                lastBackPressTime = 0L;
                AppLifecycleUtils.exitApp();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (upgradeInfo != null) {
            if (upgradeInfo.getUpgradeType() == 2 && !storagePermissionGranted) {
                AppLifecycleUtils.exitApp();
            } else {
                // The background toast appears only when the activity closes while the download is
                // still active; the UI listener is unregistered after that check.
                byte status = FileDownloader.getImpl().getStatus(upgradeInfo.getApkUrl(), apkPath);
                // download still running: progress, connected, pending or started
                if (3 == status || 2 == status || 1 == status || 6 == status) {
                    ToastUtils.showShort(R.string.app_download_in_background);
                }
                DownloadManager.getInstance().removeUpdater(downloadListener);
            }
        }
        super.onDestroy();
    }

    private DownloadManager.DownloadUpdater createDownloadListener(String apkUrl) {
        return new DownloadManager.DownloadUpdater(apkUrl) {

            @Override
            public void onBlockComplete(BaseDownloadTask task) {
                // Posted to the UI thread before the button is touched. State 0 with the install
                // text routes the next click through the permission check to installApk.
                runOnUiThread(() -> {
                    tvConfirm.setCurrentText(getString(R.string.app_install));
                    tvConfirm.setState(0);
                });
            }

            @Override
            public void onChanged(BaseDownloadTask task) {
                switch (task.getStatus()) {
                    // progress
                    case 3:
                        // Percentage of bytes received so far: 5,242,880 of 10,485,760 bytes gives
                        // 50.
                        int progress = (int) (task.getLargeFileSoFarBytes() * 100.0 / task.getLargeFileTotalBytes());
                        tvConfirm.setState(1);
                        tvConfirm.setProgressText("下载中", progress);
                        break;
                    // error
                    case -1:
                        // State 4 makes the next click restart the download.
                        tvConfirm.setState(4);
                        tvConfirm.setCurrentText(getString(R.string.app_download_failed));
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
