/*
 * Checks and requests Android location access, treating location as usable only when both the fine
 * and coarse permissions are granted and the GPS or network provider is on.
 * requestLocationPermission runs the RxPermissions request, moves the result to the main thread
 * and reports one boolean to the callback. On failure it may show a warning dialog that leads to
 * this app's settings page (permission denied) or to the location settings (services off). Those
 * dialogs are rate-limited by a timestamp kept in SPUtils unless forceShow is set.
 */
package com.torviren.timespace.presenter.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.util.util.SPUtils;
import com.torviren.timespace.common.util.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LocationPermissionHelper {
    /**
     * True only when both permissions are granted and a provider is enabled; the provider check
     * uses the application context, not the Activity.
     */
    public static boolean hasLocationPermission(Activity context) {
        boolean hasPermission = false;
        RxPermissions rxPermissions = new RxPermissions(context);
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (isLocationServiceEnabled(Utils.getApp())) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    /**
     * The caller holds the returned Disposable; disposing it before the result arrives means the
     * callback is never invoked.
     */
    public static io.reactivex.disposables.Disposable requestLocationPermission(Activity context, boolean forceShow, io.reactivex.functions.Consumer<Boolean> callback) {
        io.reactivex.disposables.Disposable disposable = new RxPermissions(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (isLocationServiceEnabled(Utils.getApp())) {
                            callback.accept(true);
                        } else {
                            // Permission granted but services off still reports false; the dialog
                            // obeys the same three-hour limit.
                            if (shouldShowPermissionTip(forceShow)) {
                                LocationPermissionHelper.showLocationError(context);
                            }
                            callback.accept(false);
                        }
                    } else {
                        if (shouldShowPermissionTip(forceShow)) {
                            // The message says the app lacks permission to read the location and
                            // points to the permission screen; the confirm button opens this app's
                            // details page in system settings.
                            String msg = String.format("%s没有权限访问您的位置信息，您可在\"设置\">\"应用\">\"权限\"中配置", Utils.getApp().getString(R.string.app_name));
                            WarnDialog dialog = DialogManager.getInstance().showWarnContent(context, msg);
                            dialog.setCancelText("取消");
                            dialog.setConfirmText("设置");
                            dialog.setConfirmListener(tView -> openAppSettings());
                        }
                        callback.accept(false);
                    }
                });
        return disposable;
    }

    // Unless forced, the tip is shown at most once every three hours
    private static boolean shouldShowPermissionTip(boolean forceShow) {
        // Example: with the last show stored at T, a call at T+2h returns false and keeps T; at
        // T+3h+1ms it returns true and stores the new time. Exactly three hours still returns
        // false because the test is strict. Forced shows store nothing, so they do not restart the
        // window.
        boolean shouldShow = true;
        if (!forceShow) {
            String key = "lba_permission_show_date";
            long last = SPUtils.getInstance().getLong(key);
            long cur = Calendar.getInstance().getTimeInMillis();
            if (cur - last > TimeUnit.HOURS.toMillis(3)) {
                SPUtils.getInstance().put(key, cur);
            } else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    public static void showLocationError(Context context) {
        WarnDialog dialog = DialogManager.getInstance().showWarn(
                context, "定位失败", "请在手机设置中开启定位服务，才能正常使用定位功能。");
        dialog.setCancelText("取消");
        dialog.setConfirmText("开启定位");
        dialog.setConfirmListener(v -> openLocationSettings(context));
    }

    private static void openAppSettings() {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this app.
        intent.setData(Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        Utils.getApp().startActivity(intent);
    }

    private static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started from the given context, unlike openAppSettings, which uses the application
        // context with NEW_TASK.
        context.startActivity(intent);
    }

    /**
     * Either GPS or the network provider being enabled is enough; permission state is not checked
     * here.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }
}
