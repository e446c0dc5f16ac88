// Stand-in replacement for the log.util logging helper (origin unknown): writes to android.util.Log.
package log.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
