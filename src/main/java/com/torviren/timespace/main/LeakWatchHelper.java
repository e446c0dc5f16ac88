/*
 * Hands objects to a LeakCanary RefWatcher held in a static field, and does nothing while that
 * watcher or the object is null.
 */
package com.torviren.timespace.main;

import com.squareup.leakcanary.RefWatcher;

/**
 * 监听内存泄露
 */

public class LeakWatchHelper {

    public static RefWatcher refWatcher;
    /**
     * 节点监听
     *
     * @param object 监听对象
     */
    public static void watch(Object object) {
        if (refWatcher != null && object != null) {
            refWatcher.watch(object);
        }
    }



}
