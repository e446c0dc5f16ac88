/*
 * Adds launchers that open SimTopFragmentActivity with the inherited "fragment_name" extras
 * protocol and no transition options. Two variants start the activity plainly through
 * ActivityUtils, with or without an explicit source activity. The other two start it for a result,
 * returning that result to a fragment or to an activity.
 */
package com.torviren.timespace.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torviren.timespace.common.util.util.ActivityUtils;

public class SimTopFragmentActivity extends FragmentActivity {

    /**
     * Each launcher here writes the name into the caller's own Bundle when one is given, and
     * creates a new Bundle for null.
     */
    public static void startTopByName(Activity activity, String pageName, Bundle fragmentArgs) {
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", pageName);
        ActivityUtils.startActivityFrom(fragmentArgs, activity, getTopActivityClass());
    }

    /**
     * No source activity is passed, so the choice of context is left to
     * ActivityUtils.startActivity.
     */
    public static void startTopWithFragmentName(String pageName, Bundle fragmentArgs) {
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", pageName);
        ActivityUtils.startActivity(fragmentArgs, getTopActivityClass());
    }

    public static void startTopForResult(Fragment from, String pageName, Bundle fragmentArgs, int requestCode) {
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", pageName);
        Intent intent = new Intent(from.getContext(), getTopActivityClass());
        intent.putExtras(fragmentArgs);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startTopFromActivityForResult(Activity activity, String pageName, Bundle fragmentArgs, int requestCode) {
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", pageName);
        Intent intent = new Intent(activity, getTopActivityClass());
        intent.putExtras(fragmentArgs);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Class<? extends Activity> getTopActivityClass() {
        return SimTopFragmentActivity.class;
    }
}
