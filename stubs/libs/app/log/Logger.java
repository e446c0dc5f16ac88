// Stand-in replacement for the app.log logging helper (origin unknown): writes to android.util.Log.
package app.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
