// Stand-in replacement for the logging.util logging helper (origin unknown): writes to android.util.Log.
package logging.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
