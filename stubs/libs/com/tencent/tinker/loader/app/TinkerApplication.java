// Stand-in for the Tinker hot-patch loader (a hot-patch service that can't be had here): the host
// Application creates the ApplicationLike named in its constructor by reflection and hands it the
// application lifecycle. No patch is ever loaded.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;

    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName,
                                String loaderClassName, boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsedTime = SystemClock.elapsedRealtime();
        long millisTime = System.currentTimeMillis();
        // The loader class is never run, unlike Tinker, which loads any patch through it before
        // creating the delegate; the delegate also gets an empty result Intent here.
        applicationLike = createDelegate(elapsedTime, millisTime);
        applicationLike.onBaseContextAttached(base);
    }

    private ApplicationLike createDelegate(long elapsedTime, long millisTime) {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            Object delegate = delegateClass
                    .getConstructor(Application.class, int.class, boolean.class,
                            long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag,
                            elapsedTime, millisTime, new Intent());
            return (ApplicationLike) delegate;
        } catch (Exception e) {
            throw new RuntimeException("createDelegate failed: " + delegateClassName
                    + " (loader " + loaderClassName + ")", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (applicationLike != null) {
            applicationLike.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (applicationLike != null) {
            applicationLike.onTerminate();
        }
    }
}
