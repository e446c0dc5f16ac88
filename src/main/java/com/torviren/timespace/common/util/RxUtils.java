/*
 * Rx helpers: a transformer that moves subscription work onto the io scheduler and delivery onto
 * the Android main thread, and a countdown that forwards to RxTransformers.countdown.
 */
package com.torviren.timespace.common.util;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 常用操作
 */
public class RxUtils {

    /**
     * 在 io 线程订阅, 在主线程接收
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 倒计时, 见 RxTransformers.countdown: 3 依次发射 3, 2, 1, 0
     */
    public static Observable<Integer> countdown(int second) {
        return RxTransformers.countdown(second);
    }
}
