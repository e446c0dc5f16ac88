package com.torviren.timespace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torviren.timespace.function.schedule.add.ComposeScheduleService;
import com.torviren.timespace.function.splash.SplashActivity;
import com.torviren.timespace.function.splash.SplashFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.alisdk.UploadService;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * What Android does around the app in a test: the backend replacement, bound services, the
 * launch through the splash, and running the main looper while requests come back.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the backend replacement and points the app at it. A new process would also start with
     * ButterKnife's click debounce open; an earlier test's screen may have left it shut.
     */
    public static Backend startBackend() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return new Backend().start().onStop(AppHost::closeMainScreens);
    }

    /** Main screens launched by the test; their timers (order reminders, the feed's rotation) stop with them. */
    private static final List<ActivityController<MainActivity>> MAIN_SCREENS = new ArrayList<>();

    private static void closeMainScreens() {
        for (ActivityController<MainActivity> screen : MAIN_SCREENS) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the test already ended
            }
        }
        MAIN_SCREENS.clear();
    }

    /**
     * A user registered in the backend replacement and logged in on the app, as after a login:
     * the backend holds the session, the app keeps the user through AppStateManager.
     */
    public static UserInfoTable logIn(Backend backend, String phone) {
        Map<String, Object> user = backend.store.userByPhone(phone);
        if (user == null) {
            user = backend.store.createUser(phone, "a123456");
        }
        Gson gson = new Gson();
        UserInfoTable table = gson.fromJson(gson.toJson(backend.store.login(user)), UserInfoTable.class);
        AppStateManager.getInstance().saveUserInfo(table);
        return table;
    }

    /** Launches the app from its launcher activity through the splash to the main screen. */
    public static MainActivity launch() {
        MainActivity main = launchToSplash();
        loopUntil(() -> main.findViewById(R.id.navigation) != null
                && !main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SplashFragment));
        return main;
    }

    /**
     * Launches the app from its launcher activity to the main screen, its splash still showing.
     * The services it binds, the downloader's too, run in the app's process here.
     */
    public static MainActivity launchToSplash() {
        bindServices(ComposeScheduleService.class, UploadService.class,
                FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MAIN_SCREENS.add(screen);
        return screen.get();
    }

    /** Lets the app bind these services (Robolectric connects a bound service only when told which). */
    @SafeVarargs
    public static void bindServices(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> service : services) {
            Intent intent = new Intent(app, service);
            IBinder binder = Robolectric.setupService(service).onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service), binder);
        }
    }

    /** Prints the texts shown on the activity's screen and writes its picture to target/NAME.png. */
    public static List<String> showScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + name + ": " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The simple class name of the fragment shown in the container, or null. */
    public static String shownFragment(FragmentActivity activity, int containerId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId && fragment.isVisible()) {
                return fragment.getClass().getSimpleName();
            }
        }
        return null;
    }

    /** Runs the main looper, letting background requests finish, until the condition holds. */
    public static void loopUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 20 s");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
