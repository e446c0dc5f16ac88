package com.torviren.timespace.model;

import io.reactivex.c.g;
import io.reactivex.k;

/**
 * Sends whatever it accepts to the wrapped observer's onError.
 */
final class ErrorConsumer implements g {

    @SuppressWarnings("unchecked")
    static g create(k observer) {
        return new ErrorConsumer(observer);
    }

    private final k observer;

    @SuppressWarnings("unchecked")
    private ErrorConsumer(k observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object t) {
          observer.onError((Throwable) t);
    }
}
