/*
 * Starts the app's launcher activity, found by class name within this package, and then finishes
 * at once without setting a layout of its own.
 */
package com.torviren.timespace.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.ActivityUtils;

public class LinkActivity extends BaseMvpActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.startActivityByClassName(getPackageName(), ActivityUtils.getLauncherActivityName());
        finish();
    }
}
