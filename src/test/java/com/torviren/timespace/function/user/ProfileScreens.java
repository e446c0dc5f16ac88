package com.torviren.timespace.function.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens of the profile jobs as their callers open them. */
public final class ProfileScreens {

    private ProfileScreens() {
    }

    /** The app launched to its main screen with the mine tab selected. */
    public static MainActivity openMineTab() {
        MainActivity main = AppHost.launch();
        ((CustomNavigationBar) main.findViewById(R.id.navigation)).getTabView(4).performClick();
        AppHost.loopUntil(() -> "MineFragment".equals(AppHost.shownFragment(main, R.id.mainContent)));
        return main;
    }

    /** Runs the activity the app started last (e.g. FragmentActivity with "fragment_name"). */
    @SuppressWarnings("unchecked")
    public static FragmentActivity openStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment of that type shown in the activity, once it has its view. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        AppHost.loopUntil(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Taps the view showing that text, or the nearest parent that takes taps (a list row). */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view under root showing exactly that text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
