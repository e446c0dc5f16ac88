/*
 * Shared stream transformer that logs any upstream error's stack trace and re-emits it as the
 * error returned by ExceptionHandler.handleException. Values and completion pass through
 * untouched. One raw-typed instance serves every element type, because apply never touches item
 * values.
 */
package com.torviren.timespace.common.rx;

import com.torviren.timespace.common.exception.ExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ErrorHandlingTransformer<T> implements ObservableTransformer<T, T> {

    private static ErrorHandlingTransformer instance = null;

    private ErrorHandlingTransformer(){}

    public static <T> ErrorHandlingTransformer<T> getInstance() {
        if (instance == null) {
            synchronized (ErrorHandlingTransformer.class) {
                if (instance == null) {
                    instance = new ErrorHandlingTransformer();
                }
            }
        }
        return instance;
    }

    @Override
    public ObservableSource<T> apply(final Observable<T> upstream) {
        // Only the error signal is rewritten. The stream still terminates, now with the converted
        // error instead of the original.
        return upstream.onErrorResumeNext(e -> {
            e.printStackTrace();
            return Observable.error(ExceptionHandler.handleException(e));
        });
    }
}
