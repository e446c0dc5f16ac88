/*
 * Supplies the Moxy library with the three presenter fields of OrderPayFragment.
 * getPresenterFields returns one field binder per presenter, and each binder does the same three
 * things: it names a tag, declares a local presenter of one class, and creates that presenter on
 * request. Its bind method then casts the presenter and writes it into one fragment field. The
 * fragment's payPresenter, paymentStatePresenter and keyPresenter fields stay unset until the
 * library has run bind for them.
 */
package com.torviren.timespace.function.pay;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and injects the three presenters of OrderPayFragment.
 */
public class OrderPayPresenterBinder extends PresenterBinder<OrderPayFragment> {

    @Override
    public List<PresenterField<OrderPayFragment>> getPresenterFields() {
        // The capacity of 3 matches the three binders added below.
        ArrayList<PresenterField<OrderPayFragment>> presenters = new ArrayList<>(3);
        presenters.add(new PayPresenterBinder());
        presenters.add(new PaymentStatePresenterBinder());
        presenters.add(new KeyPresenterBinder());
        return presenters;
    }

    public class PayPresenterBinder extends PresenterField<OrderPayFragment> {
        public PayPresenterBinder() {
            // LOCAL ties the presenter to this fragment's delegate, so another fragment gets its
            // own instance. The tag "mPayPresenter" is only a key and does not have to match the
            // field payPresenter that bind fills.
            super("mPayPresenter", PresenterType.LOCAL, null, PayPresenter2.class);
        }

        @Override
        public void bind(OrderPayFragment fragment, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever creates a PayPresenter2.
            fragment.payPresenter = (PayPresenter2) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderPayFragment fragment) {
            // The presenter is built without arguments and does not read anything from the
            // fragment.
            return new PayPresenter2();
        }
    }

    public class PaymentStatePresenterBinder extends PresenterField<OrderPayFragment> {
        public PaymentStatePresenterBinder() {
            // Here the tag, the fragment field paymentStatePresenter and the presenter class
            // PayPasswordCheckPresenter each carry a different name.
            super("mPaymentStatePresenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
        }

        @Override
        public void bind(OrderPayFragment fragment, MvpPresenter presenter) {
            fragment.paymentStatePresenter = (PayPasswordCheckPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderPayFragment fragment) {
            return new PayPasswordCheckPresenter();
        }
    }

    public class KeyPresenterBinder extends PresenterField<OrderPayFragment> {
        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(OrderPayFragment fragment, MvpPresenter presenter) {
            // The cast matches the KeyPresenter created in providePresenter.
            fragment.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderPayFragment fragment) {
            return new KeyPresenter();
        }
    }
}
