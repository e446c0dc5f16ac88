/*
 * Adds launchers that open SimTaskFragmentActivity, which inherits the fragment-hosting onCreate,
 * so the same "fragment_name" extras protocol applies. Every launcher starts for a result, either
 * from a fragment or from an activity. Each one builds scene-transition options only on Lollipop
 * and later, and only when shared elements are given.
 */
package com.torviren.timespace.common.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

public class SimTaskFragmentActivity extends FragmentActivity {

    /**
     * A separate getter is needed because the inherited getActivityClass is static and would still
     * yield FragmentActivity.
     */
    public static Class<? extends Activity> getTaskActivityClass() {
        return SimTaskFragmentActivity.class;
    }

    /**
     * Passes no shared elements, so the launch goes without transition options.
     */
    public static void startTaskForResult(Fragment fragment, Fragment targetFragment, int reqeustCode) {
        startTaskFragmentByNameForResult(fragment, targetFragment.getClass().getName(), targetFragment.getArguments(), reqeustCode);
    }

    /**
     * The caller's Bundle is modified in place, and a fresh one is made for null. The result
     * returns to the from fragment's onActivityResult.
     */
    public static void startTaskFragmentByNameForResult(Fragment from, String fragmentName, Bundle fragmentArgs, int requestCode, Pair<View, String>... sharedElements) {
        Bundle options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElements != null && sharedElements.length != 0) {
            options = ActivityOptions.makeSceneTransitionAnimation(from.getActivity(), sharedElements).toBundle();
        }

        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", fragmentName);
        Intent intent = new Intent(from.getContext(), getTaskActivityClass());
        intent.putExtras(fragmentArgs);
        from.startActivityForResult(intent, requestCode, options);
    }

    public static void launchTaskFragmentByName(Activity activity, String fragmentName, Bundle fragmentArgs, int requestCode, Pair<View, String>... sharedElements) {
        Bundle options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElements != null && sharedElements.length != 0) {
            options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
        }
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", fragmentName);
        Intent intent = new Intent(activity, getTaskActivityClass());
        intent.putExtras(fragmentArgs);
        // Here the result returns to the activity itself, not to a fragment inside it.
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void launchTaskFragment(Activity activity, Fragment fragment, int requestCode, Pair<View, String>... sharedElements) {
        launchTaskFragmentByName(activity, fragment.getClass().getName(), fragment.getArguments(), requestCode, sharedElements);
    }
}
