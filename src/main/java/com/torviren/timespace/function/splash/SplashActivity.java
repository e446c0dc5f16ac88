/*
 * Launch screen that sets the splash layout, starts the main screen and closes itself at once.
 */
package com.torviren.timespace.function.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.main.AgentMainActivity;
import com.torviren.timespace.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * true would start the agent main screen. It is false here and never changed, so MainActivity
     * is started.
     */
    private boolean isAgent = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        if(isAgent){
            ActivityUtils.startActivity(this, AgentMainActivity.class);
        }else{
            ActivityUtils.startActivity(this, MainActivity.class);
        }
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {
    }
}
