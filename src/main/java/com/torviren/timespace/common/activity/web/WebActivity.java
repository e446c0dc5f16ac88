/*
 * Standard web page using the activity_web layout. Its static helpers start it, return an intent
 * for it, or start it for a result, always putting the URL under EXTRA_URL.
 */
package com.torviren.timespace.common.activity.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.ActivityUtils;

/**
 * Web页面
 */
public class WebActivity extends BaseWebActivity {

    public static void start(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        ActivityUtils.startActivity(bundle, WebActivity.class);
    }

    /**
     * 创建打开网页的intent
     * @param url 网页地址
     */
    public static Intent createIntent(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);

        // The package name comes from the top context. ACTION_VIEW is paired with an explicit
        // component, so the intent always resolves to WebActivity.
        Context context = ActivityUtils.getTopContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtras(bundle);
        ComponentName componentName =
            new ComponentName(context.getPackageName(), WebActivity.class.getName());
        intent.setComponent(componentName);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        ActivityUtils.startActivity(bundle, activity, WebActivity.class);
    }

    /**
     * The result comes back to the fragment's onActivityResult. BaseWebActivity.onWebResult sets
     * RESULT_OK with the intent the page supplies.
     */
    public static void startForResult(Fragment activity, String url, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        Intent intent = new Intent(activity.getContext(), WebActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setupImmersiveStatusBar() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
