/*
 * Wraps one private SharedPreferences file per name, "prefs" by default; each call creates a new
 * wrapper, while Android caches the preferences object per name, so wrappers for the same name see
 * the same data.
 */
package com.torviren.timespace.common.util.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写; 写入用 apply
 */
public final class PrefsUtils {

    private static final String DEFAULT_NAME = "prefs";
    private final SharedPreferences sp;

    private PrefsUtils(String name) {
        sp = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static PrefsUtils getInstance(String name) {
        return new PrefsUtils(name);
    }

    public static PrefsUtils getPrefs(String name) {
        return getInstance(name);
    }

    public void put(String key, String value) {
        // Each put runs its own edit and apply: the in-memory value changes at once and the disk
        // write happens in the background, so several puts mean several commits; a null string
        // removes the key.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * 没有时为空串
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 没有时为 -1
     */
    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }
}
