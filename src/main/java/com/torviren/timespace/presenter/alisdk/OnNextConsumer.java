/*
 * RxJava Consumer that casts each item to StsAuthorResp.DataBean and passes it to the wrapped
 * observer's onNext; an item of any other type fails with ClassCastException. StsFetcher uses it
 * to deliver the cached credentials.
 */
package com.torviren.timespace.presenter.alisdk;

import com.torviren.timespace.model.bean.StsAuthorResp;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

final class OnNextConsumer implements Consumer {
    private final Observer observer;

    private OnNextConsumer(Observer observer) {
        this.observer = observer;
    }

    static Consumer of(Observer observer){
        return new OnNextConsumer(observer);
    }

    @Override
    public void accept(Object o) throws Exception {
        observer.onNext(((StsAuthorResp.DataBean)o));

    }
}
