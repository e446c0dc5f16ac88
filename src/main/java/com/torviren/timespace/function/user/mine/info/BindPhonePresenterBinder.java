/*
 * Supplies the MVP library with the two presenters a BindPhoneFragment uses and stores each one in
 * the fragment. For each PresenterField returned by getPresenterFields, the library reuses a
 * presenter already held under that field's tag. It calls providePresenter only when no presenter
 * is stored there, and then calls bind to write the presenter into the fragment. Both fields are
 * LOCAL with a null id, so their instances belong to one fragment's delegate rather than being
 * shared by id.
 */
package com.torviren.timespace.function.user.mine.info;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class BindPhonePresenterBinder extends PresenterBinder<BindPhoneFragment> {

    public class SmsPresenterBinder extends PresenterField<BindPhoneFragment> {

        public SmsPresenterBinder() {
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public void bind(BindPhoneFragment target, MvpPresenter presenter) {
            // The tag string only keys the presenter store; the instance itself lands in
            // bindPresenter, so that fragment field must stay package-visible and typed
            // VerifyCodePresenter.
            target.bindPresenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BindPhoneFragment target) {
            return new VerifyCodePresenter();
        }
    }

    public class UpdatePhonePresenterBinder extends PresenterField<BindPhoneFragment> {

        public UpdatePhonePresenterBinder() {
            super("mUpdatePhonePresenter", PresenterType.LOCAL, null, BindPhonePresenter.class);
        }

        @Override
        public void bind(BindPhoneFragment target, MvpPresenter presenter) {
            // The BindPhonePresenter goes into the fragment's registerPresenter field, not a field
            // named after the tag.
            target.registerPresenter = (BindPhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BindPhoneFragment target) {
            return new BindPhonePresenter();
        }
    }

    @Override
    public List<PresenterField<BindPhoneFragment>> getPresenterFields() {
        // List order is the order in which the presenters are created and bound; capacity 2
        // matches the two fields.
        List<PresenterField<BindPhoneFragment>> presenters = new ArrayList<>(2);
        presenters.add(new SmsPresenterBinder());
        presenters.add(new UpdatePhonePresenterBinder());
        return presenters;
    }
}
