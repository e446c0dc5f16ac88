/*
 * RxJava Consumer that casts whatever it receives to Throwable and passes it to the wrapped
 * observer's onError. StsFetcher passes it as the error handler of the network credentials
 * request.
 */
package com.torviren.timespace.presenter.alisdk;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

final class ErrorForwardConsumer implements Consumer {
    private final Observer observer;

    private ErrorForwardConsumer(Observer observer) {
        this.observer = observer;
    }

    static Consumer of(Observer observer) {
        return new ErrorForwardConsumer(observer);
    }

    @Override
    public void accept(Object o) throws Exception {
        observer.onError((Throwable) o);

    }
}
