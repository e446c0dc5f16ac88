// Stand-in replacement for AgentWeb 4 (not served by any registry): log helper.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
