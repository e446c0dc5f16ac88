/*
 * Wraps an AMap location client that asks for one high-accuracy fix per start. setCallback stores
 * the callback and builds a fresh client with the options from createLocationOption, so it must
 * run before start, which does nothing while no client exists. Accepted fixes are stored in
 * AppStateManager before the callback is told. stop destroys the client, so setCallback must be
 * called again before the next start can do anything.
 */
package com.torviren.timespace.presenter.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torviren.timespace.common.util.util.Utils;
import com.torviren.timespace.model.AppStateManager;

public class LocationControllerImpl implements LocationController {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private LocationCallback callback;

    /**
     * Drops fixes whose location type is 1 and any fix with a nonzero error code; only the rest
     * reach AppStateManager and the callback.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            timber.log.Timber.i("location address is :" + location.toString());
            if (location.getLocationType() == 1) {
                return;
            }
            if (location.getErrorCode() == 0) {
                AppStateManager.getInstance().setLocation(location);
                // With no callback set, an accepted fix is still saved in AppStateManager.
                if (callback != null) {
                    callback.onLocationChanged(location);
                }
            }
        }
    };

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;

        // Built from the application context rather than the caller's context.
        locationClient = new AMapLocationClient(Utils.getContext().getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    @Override
    public void start() {
        if (locationClient != null) {
            timber.log.Timber.i("startLocation:");
            locationClient.startLocation();
        }
    }


    @Override
    public void stop() {
        if (null != locationClient) {
            // Nulling the fields after onDestroy makes start a no-op until setCallback builds a
            // new client.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        // Network locating gives up after 5000 ms.
        mOption.setHttpTimeOut(5000);
        mOption.setInterval(1000);
        mOption.setNeedAddress(true);

        // Requests a single fix per start call rather than continuous updates.
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        // This setter is static, so it is not tied to mOption and applies at the class level.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        mOption.setSensorEnable(true);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }
}
