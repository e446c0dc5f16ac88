/*
 * Process-wide event bus. Objects register handler methods found by reflection, and each posted
 * object is routed by runtime type to every matching handler on that handler's scheduler.
 * Registration stores one Disposable per event type in a static map, under a key built from the
 * subscriber's class name and hash code. unregister reads that map back to tear down all of an
 * object's handlers or those of one event type.
 */
package com.torviren.timespace.common.rxbus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个基于RxJava和Processor实现的总线
 */
public class RxBus {
    /**
     * The outer key is class name plus hashCode; for example, com.example.Page with hash 12345
     * gives com.example.Page12345. The inner map holds one Disposable per event type.
     */
    private static Map<String, Map<Class<?>, Disposable>> mDisposableMap = new HashMap<>();

    /**
     * volatile makes the double-checked locking in getDefault publish a fully constructed
     * instance.
     */
    private static volatile RxBus mRxBus;
    private final FlowableProcessor<Object> mFlowableProcessor;
    private final SubscriberMethodFinder mSubscriberMethodFinder;

    private RxBus() {
        // Serialized so onNext calls from different threads are delivered one at a time.
        mFlowableProcessor = PublishProcessor.create().toSerialized();
        mSubscriberMethodFinder = new SubscriberMethodFinder();
    }

    public static RxBus getDefault() {
        if (mRxBus == null) {
            synchronized (RxBus.class) {
                if (mRxBus == null) {
                    mRxBus = new RxBus();
                }
            }
        }
        return mRxBus;
    }

    /**
     * 注册, 默认在指定的线程中接收消费
     */
    public void register(final Object o) {
        final Class<?> clazz = o.getClass();
        // Each method the finder reports becomes its own subscription.
        final List<SubscriberMethod> subscriberMethods = mSubscriberMethodFinder.findSubscriberMethods(clazz);
        for (final SubscriberMethod subscriberMethod : subscriberMethods) {
            addSubscriber(o, subscriberMethod);
        }
    }

    /**
     * @param subsciber        订阅者
     * @param subscriberMethod 订阅方法信息
     */
    private void addSubscriber(Object subsciber, final SubscriberMethod subscriberMethod) {
        String key = subsciber.getClass().getName() + subsciber.hashCode();
        //监听方法参数(事件类型)
        Class<?> eventType = subscriberMethod.getEventType();
        //注册RxBus 的 Subscription
        Disposable disposable = mFlowableProcessor
                .ofType(eventType)
                .observeOn(subscriberMethod.getThreadMode())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // ofType matches by instanceof, so a handler for a supertype also receives
                        // subclass events; delivery runs on the method's thread mode.
                        invokeMethod(subsciber, subscriberMethod, o);
                    }
                });
        // Registering the same object again, or a second handler for the same event type,
        // combines the new Disposable with the stored one for that event type.
        Map<Class<?>, Disposable> map = mDisposableMap.get(key);

        if (null == map) {
            map = new HashMap<>();
            mDisposableMap.put(key, map);
        }
        // Example: a second registration for String events turns the stored Disposable A into a
        // composite of A and the new B, so one later dispose cancels both.
        Disposable previous = map.get(eventType);
        if (previous != null) {
            disposable = new CompositeDisposable(previous, disposable);
        }
        map.put(eventType, disposable);
    }

    private void invokeMethod(Object subsciber, SubscriberMethod subscriberMethod, Object o) {
        try {
            // Handler exceptions arrive wrapped in InvocationTargetException and are printed, not
            // rethrown, so the subscription stays active for later events.
            subscriberMethod.getMethod().invoke(subsciber, o);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public void post(Object o) {
        // With no subscribers the event is dropped; nothing is buffered for later registrants.
        if (mFlowableProcessor.hasSubscribers()) {
            mFlowableProcessor.onNext(o);
        }
    }

    public void unregister(Object o) {
        // The key is rebuilt the same way as in addSubscriber, so the object's hashCode must not
        // change between register and unregister.
        String key = o.getClass().getName() + o.hashCode();
        Map<Class<?>, Disposable> disposableMap = mDisposableMap.get(key);
        if (disposableMap == null) {
            // Unregistering an object that was never registered, or unregistering it twice,
            // throws.
            throw new IllegalArgumentException(key + " 没有注册 RxBus");
        }
        for (Class<?> clsType : disposableMap.keySet()) {
            // Disposes every handler of every event type before the key is dropped.
            disposableMap.get(clsType).dispose();
        }
        mDisposableMap.remove(key);
    }

    public void unregister(Object o, Class<?> clsType) {
        String key = o.getClass().getName() + o.hashCode();
        Map<Class<?>, Disposable> disposableMap = mDisposableMap.get(key);
        if (disposableMap == null) {
            throw new IllegalArgumentException(key + " 没有注册 RxBus");
        }

        if (!disposableMap.containsKey(clsType)) {
            // Throws when this type was never registered for the object.
            throw new IllegalArgumentException("事件类型 " + clsType + " 不是 " + key + " 注册的事件类型");
        }

        disposableMap.get(clsType).dispose();
        // Only this type's entry is removed; the object's key stays in the outer map.
        disposableMap.remove(clsType);
    }
}
