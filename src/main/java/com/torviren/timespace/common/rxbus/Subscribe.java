package com.torviren.timespace.common.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 RxBus 的接收方法: public, 只有一个参数, 参数类型即接收的事件类型
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * 接收事件的线程, 默认 UI 线程
     */
    ThreadMode threadMode() default ThreadMode.MAIN;
}
