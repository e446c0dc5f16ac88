/*
 * Holds one subscriber method found by reflection, together with the event class it accepts and
 * the thread it asks for, and converts that thread choice into an RxJava Scheduler for delivery.
 */
package com.torviren.timespace.common.rxbus;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;

/**
 * 一个 @Subscribe 方法: 方法本身, 事件类型, 接收线程
 */
public class SubscriberMethod {
    private final Method method;
    private final Class<?> eventType;
    private final ThreadMode threadMode;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
    }

    public Method getMethod() {
        return method;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    /**
     * ThreadMode 对应的 Scheduler
     */
    public Scheduler getThreadMode() {
        // MAIN and any mode not listed here both map to the Android main thread, so an
        // unrecognised mode falls back to the UI thread.
        switch (threadMode) {
            case SINGLE:
                return Schedulers.single();
            case COMPUTATION:
                return Schedulers.computation();
            case IO:
                return Schedulers.io();
            case TRAMPOLINE:
                return Schedulers.trampoline();
            case NEW_THREAD:
                return Schedulers.newThread();
            case MAIN:
            default:
                return AndroidSchedulers.mainThread();
        }
    }
}
