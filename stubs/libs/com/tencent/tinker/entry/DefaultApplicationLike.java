// Stand-in for the Tinker hot-patch SDK (a hot-patch service that can't be had here): the plain
// ApplicationLike that apps extend; getApplication() returns the host TinkerApplication.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;

public class DefaultApplicationLike extends ApplicationLike {

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
