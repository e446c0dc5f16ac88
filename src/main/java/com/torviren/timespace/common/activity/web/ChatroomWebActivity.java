/*
 * Deprecated chat room version of the web page. It uses the activity_chat_room_web layout. After
 * the base setup, on API 23 and above it lets content lay out under the status bar. It also turns
 * off dark status bar text through the MIUI and Meizu helpers.
 */
package com.torviren.timespace.common.activity.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

@Deprecated
public class ChatroomWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The brand check is an exact, case-sensitive match on Build.BRAND, so only the brand
        // value "Meitu" skips the dark mode calls.
        if (!"Meitu".equals(Build.BRAND)){
            //        去除顶部状态栏文字加深
            ImmersionTopView.setMiuiDarkMode(false, (Activity) getContext());
            ImmersionTopView.setMeizuDarkMode(((Activity) getContext()).getWindow(), false);
        }

    }

    @Override
    protected int setupImmersiveStatusBar() {
        return R.layout.activity_chat_room_web;
    }
}
