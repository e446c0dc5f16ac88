/*
 * Runs an Alipay payment for a prepared order string and reports the result to the given observer.
 * The blocking SDK call runs on the io scheduler, and the result is delivered on the Android main
 * thread. An empty order string is reported to the observer as an error right away, and the SDK is
 * never called.
 */
package com.torviren.timespace.function.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.torviren.timespace.common.util.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayPayment {

    public void pay(final Activity activity, final String orderInfo, Observer<AlipayResultEvent> emitter) {
        if (StringUtils.isEmpty(orderInfo)) {
            emitter.onError(new NullPointerException("支付宝支付失败"));
            emitter.onComplete();
            return;
        }
        Observable.just(orderInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(it -> {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the payment flow returns, which is why this map runs
                    // after subscribeOn(io) and never on the main thread.
                    Map<String, String> result = alipay.payV2(orderInfo, false);
                    return new AlipayResultEvent(result);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(emitter);
    }

}
