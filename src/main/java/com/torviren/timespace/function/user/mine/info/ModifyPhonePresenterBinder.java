/*
 * Supplies the MVP library with the three presenters ModifyPhoneFragment uses, a
 * VerifyCodePresenter, a DetailCheckPresenter and a BindPhonePresenter, and writes each into a
 * fragment field. The library walks the list from getPresenterFields in order. For each field it
 * reuses a presenter stored under the field's tag or creates one with providePresenter, and then
 * calls bind. All three are LOCAL with a null id, so they live with this fragment's delegate and
 * are not shared by id.
 */
package com.torviren.timespace.function.user.mine.info;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.DetailCheckPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class ModifyPhonePresenterBinder extends PresenterBinder<ModifyPhoneFragment> {

    public class SmsPresenterBinder extends PresenterField<ModifyPhoneFragment> {

        public SmsPresenterBinder() {
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public void bind(ModifyPhoneFragment target, MvpPresenter presenter) {
            // The verify-code presenter is stored in the fragment's phonePresenter field, whatever
            // the tag says; fragment code must reach it under that name.
            target.phonePresenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPhoneFragment target) {
            return new VerifyCodePresenter();
        }
    }

    public class IsBindPhonePresenterBinder extends PresenterField<ModifyPhoneFragment> {

        public IsBindPhonePresenterBinder() {
            super("mIsBindPhonePresenter", PresenterType.LOCAL, null, DetailCheckPresenter.class);
        }

        @Override
        public void bind(ModifyPhoneFragment target, MvpPresenter presenter) {
            // The DetailCheckPresenter ends up in smsPresenter, so in the fragment smsPresenter
            // does not hold the VerifyCodePresenter.
            target.smsPresenter = (DetailCheckPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPhoneFragment target) {
            return new DetailCheckPresenter();
        }
    }

    public class UpdatePhonePresenterBinder extends PresenterField<ModifyPhoneFragment> {

        public UpdatePhonePresenterBinder() {
            super("mUpdatePhonePresenter", PresenterType.LOCAL, null, BindPhonePresenter.class);
        }

        @Override
        public void bind(ModifyPhoneFragment target, MvpPresenter presenter) {
            // The BindPhonePresenter is reached in the fragment as bindPresenter.
            target.bindPresenter = (BindPhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPhoneFragment target) {
            return new BindPhonePresenter();
        }
    }

    @Override
    public List<PresenterField<ModifyPhoneFragment>> getPresenterFields() {
        // Capacity 3 matches the three fields; this order is also the order of creation and
        // binding.
        List<PresenterField<ModifyPhoneFragment>> presenters = new ArrayList<>(3);
        presenters.add(new SmsPresenterBinder());
        presenters.add(new IsBindPhonePresenterBinder());
        presenters.add(new UpdatePhonePresenterBinder());
        return presenters;
    }

}
