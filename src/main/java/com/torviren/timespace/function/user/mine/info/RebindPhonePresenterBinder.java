/*
 * Tells Moxy how to create and attach the two presenters that RebindPhoneFragment uses.
 * getPresenterFields hands back one PresenterField per presenter. For each field, providePresenter
 * builds a new instance and bind stores it in the matching fragment field. Both fields are
 * declared LOCAL with a null presenter id, and the tag string is the key the library tracks each
 * presenter under.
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

/**
 * Moxy binder for RebindPhoneFragment with two LOCAL presenters, the same tags as ModifyPhonePresenterBinder.
 */
public class RebindPhonePresenterBinder extends PresenterBinder<RebindPhoneFragment> {

    public class SmsPresenterBinder extends PresenterField<RebindPhoneFragment> {

        public SmsPresenterBinder() {
            // The tag string, not the Java field name, identifies this presenter. bind casts to
            // VerifyCodePresenter, so providePresenter must keep returning that class.
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public void bind(RebindPhoneFragment target, MvpPresenter presenter) {
            // The VerifyCodePresenter tagged mSmsPresenter goes into smsPresenter.
            target.smsPresenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RebindPhoneFragment target) {
            // A fresh presenter is built each time the library asks, and the target fragment is
            // never consulted.
            return new VerifyCodePresenter();
        }
    }

    /**
     * Has the same shape as SmsPresenterBinder, but for a BindPhonePresenter stored in the
     * fragment's bindPresenter field.
     */
    public class UpdatePhonePresenterBinder extends PresenterField<RebindPhoneFragment> {

        public UpdatePhonePresenterBinder() {
            super("mUpdatePhonePresenter", PresenterType.LOCAL, null, BindPhonePresenter.class);
        }

        @Override
        public void bind(RebindPhoneFragment target, MvpPresenter presenter) {
            // The BindPhonePresenter tagged mUpdatePhonePresenter goes into bindPresenter.
            target.bindPresenter = (BindPhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RebindPhoneFragment target) {
            return new BindPhonePresenter();
        }
    }

    @Override
    public List<PresenterField<RebindPhoneFragment>> getPresenterFields() {
        // The list order sets the binding order, and the capacity matches the two entries.
        List<PresenterField<RebindPhoneFragment>> presenters = new ArrayList<>(2);
        presenters.add(new SmsPresenterBinder());
        presenters.add(new UpdatePhonePresenterBinder());
        return presenters;
    }

}
