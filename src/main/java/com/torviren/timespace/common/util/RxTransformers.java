/*
 * Builds the shared RxJava pipelines for network calls plus a few stand-alone Observables.
 * applyDefault, applyDebounce and applyDelay subscribe upstream on the io scheduler, run
 * onTokenOut on each item, apply ErrorHandlingTransformer and deliver on the Android main thread;
 * the latter two first zip the upstream with timer to hold it back. onTokenOut and
 * lastTokenOutMillis are static, so every pipeline shares one token-out rate limit. fromCache and
 * cacheResponse read and write JSON in HttpCache under a cache id, and loginOutError and
 * dataNullError return Observables that fail with codes 1007 and 1008.
 */
package com.torviren.timespace.common.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.torviren.timespace.R;
import com.torviren.timespace.common.rx.ErrorHandlingTransformer;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.HttpCache;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Rx 通用转换器与工具方法
 */
public class RxTransformers {
    private static Gson gson = new Gson();
    /**
     * 上次TOKEN_OUT 时间
     */
    private static long lastTokenOutMillis = 0;
    /**
     * TOKEN_OUT工具类,不需要业务层处理
     */
    private static Consumer<Object> onTokenOut = v -> {
        // Only BaseResp items that report token-out trigger anything; every item, including these,
        // still passes downstream unchanged.
        if (v instanceof BaseResp) {
            if (((BaseResp) v).isTokenOut()) {
                //请求结果为TOKEN_OUT,才将存储的登录信息清除
                AppStateManager.getInstance().saveUserInfo((UserInfoTable) null);
                ToastUtils.show(R.string.app_token_is_timeout);
                //跳转至首页
                if (!(ActivityUtils.getTopActivity() instanceof MainActivity)) {
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    ActivityUtils.startActivity(MainActivity.class);
                }

                //TODO 是否需要接收TOKEN_OUT消息
                BaseRxEvent baseRxEvent = new BaseRxEvent<>("ON_TOKEN_OUT", "login_out", "");
                RxBus.getDefault().post(baseRxEvent);
                //弹出再次登录页面
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                //两次请求TOKEN_OUT需要间隔至少1000毫秒
                if (currentTimeMillis - lastTokenOutMillis >= 1000) {
                    // Only the login screen is rate-limited: token-out responses at 0 ms and 400
                    // ms each clear the user, show the toast and post ON_TOKEN_OUT, but only the
                    // first starts LoginFragment; another at 1,200 ms starts it again.
                    lastTokenOutMillis = currentTimeMillis;
                    LoginFragment.start();
                }
            }
        }
    };

    public static <T> ObservableTransformer<T, T> applyDefault() {
        // doOnNext comes before observeOn, so onTokenOut runs on the thread emitting upstream
        // items, an io thread unless the upstream switches threads, while subscribers receive
        // results on the main thread.
        return upstream -> upstream
                //工作线程，执行网络请求
                .subscribeOn(Schedulers.io())
                //回调线程，不能在onSubscribe 线程中cancel 或 dispose ，否则会出问题
                .unsubscribeOn(Schedulers.io())
                //提前TOKEN_OUT
                .doOnNext(onTokenOut)
                //错误处理
                .compose(ErrorHandlingTransformer.getInstance())
                //mainThread
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延时300毫秒后发射
     */
    public static <T> ObservableTransformer<T, T> applyDebounce() {
        // timer emits a single item, so the zip passes only the first upstream item, no earlier
        // than 300 ms after subscription; later items are dropped and the stream completes.
        return upstream -> upstream
                .zipWith(timer(300, TimeUnit.MILLISECONDS), (t, v) -> t)
                //工作线程，执行网络请求
                .subscribeOn(Schedulers.io())
                //回调线程，不能在onSubscribe 线程中cancel 或 dispose ，否则会出问题
                .unsubscribeOn(Schedulers.io())
                //提前TOKEN_OUT
                .doOnNext(onTokenOut)
                //错误处理
                .compose(ErrorHandlingTransformer.getInstance())
                //mainThread
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延时请求
     *
     * @param delayMillis 延迟时间
     */
    public static <T> ObservableTransformer<T, T> applyDelay(int delayMillis) {
        // Same pairing as applyDebounce with a caller-chosen delay: one item, no earlier than
        // delayMillis.
        return upstream -> upstream
                .zipWith(timer(delayMillis, TimeUnit.MILLISECONDS), (t, v) -> t)
                //工作线程，执行网络请求
                .subscribeOn(Schedulers.io())
                //回调线程，不能在onSubscribe 线程中cancel 或 dispose ，否则会出问题
                .unsubscribeOn(Schedulers.io())
                //提前TOKEN_OUT
                .doOnNext(onTokenOut)
                //错误处理
                .compose(ErrorHandlingTransformer.getInstance())
                //mainThread
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 倒计时，每秒发射剩余秒数
     *
     * @param second 秒
     */
    public static Observable<Integer> countdown(int second) {
        // Negative input counts as zero, which emits a single 0.
        if (second < 0) {
            second = 0;
        }
        final int countTime = second;
        // interval starts at 0 with no initial delay, so second 3 emits 3, 2, 1, 0 at 0, 1, 2 and
        // 3 seconds and then completes because of take(second + 1).
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countTime - aLong.intValue())
                .take((long) (second + 1));
    }

    public static Observable<Integer> countdown(int second, int period, TimeUnit unit) {
        if (second < 0) {
            second = 0;
        }
        final int countTime = second;
        // Same countdown with a custom tick: second 4, period 500 and MILLISECONDS emit 4 down to
        // 0 every half second, finishing after 2 seconds.
        return Observable.interval(0L, period, unit)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countTime - aLong.intValue())
                .take((long) (second + 1));
    }

    /**
     * 延时处理
     *
     * @param time 时长
     */
    public static Observable<Integer> timer(long time, TimeUnit unit) {
        // Emits one 0 after the delay; applyDefault makes it arrive on the main thread, and its
        // onTokenOut check ignores the 0 because it is not a BaseResp.
        return Observable.just(0)
                .delay(time, unit)
                .compose(applyDefault());
    }

    /**
     * 用户已登出
     */
    public static <T> Observable<T> loginOutError() {
        String message = AppContextHolder.getContext().getString(R.string.app_is_logout);
        // Code 1007, with the message also set on the throwable; dataNullError below uses 1008 the
        // same way.
        ResponseThrowable res = new ResponseThrowable(new NullPointerException(message), 1007);
        res.message = message;
        try {
            // Opening the login screen is best effort: a failure is only logged and the error
            // Observable is returned regardless.
            LoginFragment.start();
        } catch (Exception e) {
            Timber.i(e);
        }
        return Observable.error(res);
    }

    /**
     * data is null
     */
    public static <T> Observable<T> dataNullError() {
        String message = AppContextHolder.getContext().getString(R.string.app_data_null);
        ResponseThrowable res = new ResponseThrowable(new NullPointerException(message), 1008);
        res.message = message;
        return Observable.error(res);
    }

    /**
     * 从缓存读取Json数据，并将json转为对应的Object
     */
    public static <T> Observable<T> fromCache(String cacheId, final Class<T> clazz) {
        //获取缓存json
        return Observable
                .just(cacheId)
                //设置缓存读取在工作线程
                .subscribeOn(Schedulers.io())
                .flatMap(id -> {
                    // A missing or empty cache entry, and JSON that maps to null, both take the
                    // Observable.empty() branch instead of emitting an item.
                    String json = HttpCache.getInstance().get(id);
                    if (StringUtils.isEmpty(json)) {
                        return Observable.empty();
                    }
                    // Malformed JSON makes gson.fromJson throw inside flatMap, which reaches
                    // subscribers as onError.
                    T t = gson.fromJson(json, clazz);
                    return t == null ? Observable.<T>empty() : Observable.just(t);
                });
    }

    /**
     * 缓存网络请求数据
     */
    public static <T> ObservableTransformer<T, T> cacheResponse(final String cacheId, final boolean isUseNetworkFirst) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                //缓存请求
                .doOnNext(response -> {
                    // With isUseNetworkFirst false, items pass through and nothing is written to
                    // the cache.
                    if (isUseNetworkFirst) {
                        try {
                            // Writes the item's JSON unless it is a BaseResp reporting failure;
                            // then an empty string is stored, which fromCache later treats as no
                            // entry and completes without an item.
                            if (!(response instanceof BaseResp && !((BaseResp) response).isSuccess())) {
                                // Serialising with the runtime class keeps fields declared in
                                // subclasses of the static type.
                                HttpCache.getInstance().put(cacheId, gson.toJson(response, response.getClass()));
                            } else {
                                HttpCache.getInstance().put(cacheId, "");
                            }
                        } catch (Exception e) {
                            // A failed cache write is printed and the item still continues
                            // downstream.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }

}
