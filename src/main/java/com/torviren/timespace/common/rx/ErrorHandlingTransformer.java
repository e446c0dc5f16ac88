package com.torviren.timespace.common.rx;

import com.torviren.timespace.common.exception.ExceptionHandler;

import io.reactivex.h_2;
import io.reactivex.i;
import io.reactivex.j;

/**
 * Holds no state, so a single instance is reused for every element type T.
 */
public class ErrorHandlingTransformer<T> implements j<T, T> {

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
    public i<T> apply(final h_2<T> upstream) {
        // Each throwable reaching this function is printed and then converted by
        // ExceptionHandler.handleException.
        return upstream.c(e -> {
            e.printStackTrace();
            return h_2.a(ExceptionHandler.handleException(e));
        });
    }
}
