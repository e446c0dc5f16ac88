/*
 * Adapts an observer's onError to an RxJava Consumer: of wraps the observer, and accept casts each
 * received object to Throwable and forwards it. StsFetcher uses it as the error handler of its
 * cached-credentials stream.
 */
package com.torviren.timespace.presenter.alisdk;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final Observer observer;

    private ErrorConsumer(Observer observer) {
        this.observer = observer;
    }

    static Consumer of(Observer observer){
        return new ErrorConsumer(observer);
    }

    @Override
    public void accept(Object o) throws Exception {
      observer.onError((Throwable)o);

    }
}
