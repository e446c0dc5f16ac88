package com.torviren.timespace.presenter.location;

import com.amap.api.location.AMapLocation;

/**
 * Receives each location fix that LocationController accepts.
 */
public interface LocationCallback {
    void onLocationChanged(AMapLocation location);
}
