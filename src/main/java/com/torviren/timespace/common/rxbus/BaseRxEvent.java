/*
 * Plain holder for an RxBus event: a sender label, a type string and a payload of any type. It is
 * filled either through the three-argument constructor or through the setters after the
 * no-argument one.
 */
package com.torviren.timespace.common.rxbus;

/**
 * RxBus 上传递的事件: 来源、类型 (见 RxEventType) 与携带的数据
 */
public class BaseRxEvent<T> {
    /**
     * 发送方, 如类名
     */
    private String resouce;
    private String type;
    private T t;

    public BaseRxEvent() {
    }

    public BaseRxEvent(String resouce, String type, T t) {
        this.resouce = resouce;
        this.type = type;
        this.t = t;
    }

    public String getResouce() {
        return resouce;
    }

    public void setResouce(String resouce) {
        this.resouce = resouce;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
