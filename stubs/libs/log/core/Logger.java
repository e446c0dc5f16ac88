// Stand-in replacement for the log.core logging helper (origin unknown): writes to android.util.Log.
package log.core;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
