/*
 * Supplies the two presenters that SchedulePayFragment uses. For each one, a PresenterField
 * creates a new presenter, and its bind method stores that presenter in the fragment's
 * package-private field. Both are declared LOCAL with a null presenter id, under the tags passed
 * in the constructors.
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

public class SchedulePayPresenterBinder extends PresenterBinder<SchedulePayFragment> {

    @Override
    public List<PresenterField<SchedulePayFragment>> getPresenterFields() {
        // PayPasswordPresenterBinder is listed before KeyPresenterBinder, and the capacity of 2
        // matches the two entries.
        ArrayList<PresenterField<SchedulePayFragment>> presenters = new ArrayList<>(2);
        presenters.add(new PayPasswordPresenterBinder());
        presenters.add(new KeyPresenterBinder());
        return presenters;
    }

    public class KeyPresenterBinder extends PresenterField<SchedulePayFragment> {
        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(SchedulePayFragment fragment, MvpPresenter presenter) {
            // The cast relies on providePresenter below, which always creates a KeyPresenter.
            fragment.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SchedulePayFragment fragment) {
            return new KeyPresenter();
        }
    }

    public class PayPasswordPresenterBinder extends PresenterField<SchedulePayFragment> {
        public PayPasswordPresenterBinder() {
            super("mPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
        }

        @Override
        public void bind(SchedulePayFragment fragment, MvpPresenter presenter) {
            // Fills the field that onConfirm reads, so it must be set before the confirm button is
            // tapped.
            fragment.payPasswordPresenter = (PayPasswordCheckPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SchedulePayFragment fragment) {
            return new PayPasswordCheckPresenter();
        }
    }
}
