/*
 * Web page variant that differs from WebActivity only in its layout, activity_web_cover_decorator.
 * start opens it for a URL passed under EXTRA_URL, and all behaviour comes from BaseWebActivity.
 */
package com.torviren.timespace.common.activity.web;

import android.os.Bundle;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.ActivityUtils;

/**
 * Web页面
 */
public class WebCoverDecoratorActivity extends BaseWebActivity {
    public static void start(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL,url);
        ActivityUtils.startActivity(bundle,WebCoverDecoratorActivity.class);
    }

    @Override
    protected int setupImmersiveStatusBar() {
        return R.layout.activity_web_cover_decorator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
