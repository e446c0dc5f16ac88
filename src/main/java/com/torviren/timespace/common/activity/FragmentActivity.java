/*
 * Hosts one fragment chosen at run time. Each static launcher writes the fragment's class name
 * under "fragment_name" into an extras bundle together with its arguments. onCreate reads that key
 * back, instantiates the fragment with the whole bundle as its arguments and adds it into
 * R.id.fragment_content. Subclasses reuse onCreate and add launchers that target their own class.
 * When the hosted fragment is a BaseAppFragment, it gets the first say on touch events and on back
 * presses.
 */
package com.torviren.timespace.common.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 加载Fragment的Activity
 */
public class FragmentActivity extends BaseMvpActivity {

    /**
     * Only a weak reference is held, so get() may yield null. The touch and back handlers treat
     * null like a fragment that is not a BaseAppFragment, because instanceof is false for null.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * The name is written into the caller's own bundle, so the Bundle passed in comes back
     * carrying "fragment_name"; for null a new one is made.
     */
    public static void startByName(String fragmentName, Bundle fragmentArgs) {
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", fragmentName);
        ActivityUtils.startActivity(fragmentArgs, getActivityClass());
    }

    public static void startFragment(Fragment fragment) {
        // The name is put before putAll, so an argument that is itself keyed "fragment_name"
        // replaces the fragment's class name.
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragment.getClass().getName());
        Bundle arg = fragment.getArguments();
        if (arg != null) {
            bundle.putAll(arg);
        }
        ActivityUtils.startActivity(bundle, getActivityClass());
    }

    public static void startFragmentFromActivity(Activity activity, Fragment fragment, @Nullable Pair<View, String>... sharedElements) {
        Bundle options = null;
        // Shared-element options are built only on Lollipop and later and only when at least one
        // pair is given; otherwise null options mean a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElements != null && sharedElements.length != 0) {
            options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
        }

        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragment.getClass().getName());
        Bundle arg = fragment.getArguments();
        if (arg != null) {
            bundle.putAll(arg);
        }
        ActivityUtils.startActivityWithOptions(bundle, getActivityClass(), options);
    }

    public static Intent createIntent(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragment.getClass().getName());
        Bundle arg = fragment.getArguments();
        if (arg != null) {
            bundle.putAll(arg);
        }
        Context context = ActivityUtils.getCurrentContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtras(bundle);
        ComponentName cn = new ComponentName(context.getPackageName(), getActivityClass().getName());
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setComponent(cn);
        return intent;
    }

    public static void startForResult(Fragment from, Fragment dest, int requestCode) {
        startFragmentByNameForResult(from, dest.getClass().getName(), dest.getArguments(), requestCode);
    }

    public static void startFragmentForResultWithTransition(Fragment from, Fragment dest, int requestCode, Pair<View, String>... sharedElements) {
        startFragmentByNameForResult(from, dest.getClass().getName(), dest.getArguments(), requestCode, sharedElements);
    }

    /**
     * The result is delivered to the from fragment's onActivityResult with requestCode, since the
     * launch goes through Fragment.startActivityForResult.
     */
    public static void startFragmentByNameForResult(Fragment from, String fragmentName, Bundle fragmentArgs, int requestCode, Pair<View, String>... sharedElements) {
        Bundle options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElements != null && sharedElements.length != 0) {
            options = ActivityOptions.makeSceneTransitionAnimation(from.getActivity(), sharedElements).toBundle();
        }

        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putString("fragment_name", fragmentName);
        Intent intent = new Intent(from.getContext(), getActivityClass());
        intent.putExtras(fragmentArgs);
        from.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Being static, this is hidden rather than overridden: every launcher in this class targets
     * FragmentActivity even when called through a subclass name, which is why the subclasses
     * declare their own getters.
     */
    public static Class<? extends Activity> getActivityClass() {
        return FragmentActivity.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Intent intent = getIntent();
        // A missing intent, missing extras or an empty name each finish the activity before any
        // fragment is created.
        if (intent == null) {
            finish();
            return;
        }
        Bundle arg = intent.getExtras();
        if (arg == null) {
            finish();
            return;
        }
        String fragmentName = arg.getString("fragment_name");
        if (StringUtils.isEmpty(fragmentName)) {
            finish();
            return;
        }
        // The fragment receives the whole extras bundle, the "fragment_name" entry included, as
        // its arguments.
        fragmentRef = new WeakReference<>(Fragment.instantiate(asContext(), fragmentName, arg));
        FragmentUtils.addFragment(getSupportFragmentManager(), fragmentRef.get(), R.id.fragment_content);
    }

    public Context asContext() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super when the fragment consumes the event through
        // interceptTouchEvent.
        return ((null != fragmentRef) && (fragmentRef.get() instanceof BaseAppFragment) && ((BaseAppFragment) fragmentRef.get()).interceptTouchEvent(event))
                || super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs unless the hosted BaseAppFragment reports through
        // isBackHandled that it has dealt with the press.
        if ((fragmentRef == null) || !(fragmentRef.get() instanceof BaseAppFragment) || !((BaseAppFragment) fragmentRef.get()).isBackHandled()) {
            super.onBackPressed();
        }
    }
}
