/*
 * Adapts an RxJava Observer into a raw Consumer, so code that takes a Consumer can forward values
 * to that observer's onError.
 */
package com.torviren.timespace.common.rx;

import io.reactivex.functions.Consumer;
import io.reactivex.Observer;

/**
 * Sends whatever it accepts to the wrapped observer's onError.
 */
public final class ErrorConsumer implements Consumer {

    @SuppressWarnings("unchecked")
    static Consumer create(Observer observer) {
        // Package-private factory that wraps the observer exactly as the public constructor does.
        return new ErrorConsumer(observer);
    }

    private final Observer observer;

    @SuppressWarnings("unchecked")
    public ErrorConsumer(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object t) {
          // If the accepted value is not a Throwable, this cast throws ClassCastException and
          // onError is not reached.
          observer.onError((Throwable) t);
    }
}
