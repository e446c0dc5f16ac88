/*
 * Scans a class and its superclasses for @Subscribe methods and rejects any that is static or does
 * not take exactly one parameter. The resulting list is cached per class in a shared concurrent
 * map, so a class is normally scanned once and later calls get the same list object.
 */
package com.torviren.timespace.common.rxbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 找出一个类 (连同其父类) 中带 @Subscribe 的方法; 结果按类缓存
 */
public class SubscriberMethodFinder {
    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    public List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> cached = METHOD_CACHE.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<SubscriberMethod> methods = new ArrayList<>();
        // 子类覆盖的方法只取一次
        Set<String> seen = new HashSet<>();
        Class<?> clazz = subscriberClass;
        // The walk stops at the first class whose name starts with java., javax. or android., so
        // framework superclasses are not scanned.
        while (clazz != null && !isSystemClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1 || Modifier.isStatic(method.getModifiers())) {
                    throw new IllegalArgumentException("@Subscribe 方法必须是只有一个参数的实例方法: "
                            + clazz.getName() + "." + method.getName());
                }
                // Name plus parameter type identifies an override: the subclass is scanned first,
                // so its version is kept and the superclass copy is skipped.
                String key = method.getName() + ">" + parameterTypes[0].getName();
                if (!seen.add(key)) {
                    continue;
                }
                // Lets non-public annotated methods be invoked later.
                method.setAccessible(true);
                methods.add(new SubscriberMethod(method, parameterTypes[0], subscribe.threadMode()));
            }
            clazz = clazz.getSuperclass();
        }
        // Two threads that miss the cache at the same time both scan, and the last put wins; both
        // lists hold the same methods.
        METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
