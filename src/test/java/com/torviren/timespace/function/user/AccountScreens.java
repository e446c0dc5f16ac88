package com.torviren.timespace.function.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.model.AppStateManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the account tests do on the screens: open the screen a caller started, type, read codes. */
public final class AccountScreens {

    private AccountScreens() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs the activity the app started last (its intent names the host and the fragment). As on
     * Android, the screen it opens over pauses before it comes up and stops after.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted() {
        Intent intent = nextScreen();
        ActivityController<?> below = OPENED.isEmpty() ? null : OPENED.get(OPENED.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            OPENED.add(controller);
            controller.setup();
            if (below != null && !below.get().isFinishing()) {
                below.stop();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the app started, or null; the system's permission requests (the main screen
     * asks for storage at its start) are passed over.
     */
    public static Intent nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Ends the screens left open (the app starts screens from its top activity, so none may
     * outlive a test) and logs the app out. Run before and after each test.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that failed in its setup
            }
        }
        OPENED.clear();
        ActivityUtils.finishOtherActivities(Activity.class);
        AppStateManager.getInstance().saveUserInfo(null);
    }

    /**
     * A user of the backend replacement logged in on the app (AppHost.logIn), with the account
     * flags the backend's login hands out: login password set, no real name, no pay password.
     */
    public static Map<String, Object> loggedInUser(Backend backend, String phone) {
        Map<String, Object> user = backend.store.createUser(phone, "a123456");
        user.put("isPwd", "1");
        user.put("isReal", "0");
        user.put("isPayPwd", "0");
        AppHost.logIn(backend, phone);
        return user;
    }

    /** Types into an input box or an edit text of the screen. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof ImageInputBox) {
            ((ImageInputBox) view).getEditText().setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs what the main looper has queued (text watchers observed on the main thread). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture code the backend replacement drew for the picture the dialog loaded last. */
    public static String graphCode(Backend backend) {
        AppHost.loopUntil(() -> !backend.store.graphCodes.isEmpty());
        String code = null;
        for (String drawn : backend.store.graphCodes.values()) {
            code = drawn;
        }
        return code;
    }

    /** Types a picture code into the picture-code dialog the screen shows. */
    public static void enterGraphCode(String code) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCode)).setText(code);
    }

    /** The SMS code the backend replacement sent to the phone (it keeps it and logs it). */
    public static String smsCode(Backend backend, String phone) {
        AppHost.loopUntil(() -> backend.store.smsCodes.containsKey(phone));
        long until = System.currentTimeMillis() + 300;
        AppHost.loopUntil(() -> System.currentTimeMillis() > until);
        return backend.store.smsCodes.get(phone);
    }

    /** Waits until the toast with this text shows. */
    public static void awaitToast(String text) {
        AppHost.loopUntil(() -> ShadowToast.showedToast(text) || ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null && findText(ShadowToast.getLatestToast().getView(), text) != null);
    }

    /** Waits until a message dialog with this text shows. */
    public static void awaitDialog(String text) {
        AppHost.loopUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    /** Posts JSON to the backend replacement, as another device would. */
    public static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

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
