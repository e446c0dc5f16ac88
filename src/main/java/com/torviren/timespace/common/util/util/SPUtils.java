/*
 * Static shortcuts that hand back new PrefsUtils wrappers for the default or a named preferences
 * file.
 */
package com.torviren.timespace.common.util.util;

/**
 * 同 PrefsUtils
 */
public final class SPUtils {

    private SPUtils() {
    }

    public static PrefsUtils getInstance() {
        return PrefsUtils.getInstance();
    }

    public static PrefsUtils getInstance(String name) {
        return PrefsUtils.getInstance(name);
    }
}
