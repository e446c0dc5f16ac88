/*
 * Tells Moxy which presenters SafeSettingFragment needs and how to create and inject each one.
 * getPresenterFields returns one PresenterField per presenter. For each one, providePresenter
 * builds a new instance and bind casts it and writes it into the fragment's package-private field,
 * which is why those fields are not private.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class SafeSettingPresenterFactory extends PresenterBinder<SafeSettingFragment> {
    @Override
    public List<PresenterField<SafeSettingFragment>> getPresenterFields() {
        // Capacity 2 matches the two binders added below.
        List<PresenterField<SafeSettingFragment>> presenterBinders = new ArrayList<>(2);

        presenterBinders.add(new PayPasswordPresenterBinder());
        presenterBinders.add(new BankCardPresenterBinder());

        return presenterBinders;
    }

    public class PayPasswordPresenterBinder extends PresenterField<SafeSettingFragment> {
        public PayPasswordPresenterBinder() {
            // Passes a tag, PresenterType.LOCAL, a null presenter id and the presenter class to
            // PresenterField. The tag need not equal the Java field name, because bind assigns the
            // field directly.
            super("mPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
        }

        @Override
        public void bind(SafeSettingFragment delegator, MvpPresenter presenter) {
            // The cast relies on this binder's own providePresenter having produced a
            // PayPasswordCheckPresenter.
            delegator.payPasswordPresenter = (PayPasswordCheckPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SafeSettingFragment delegator) {
            return new PayPasswordCheckPresenter();
        }
    }

    public class BankCardPresenterBinder extends PresenterField<SafeSettingFragment> {
        public BankCardPresenterBinder() {
            super("mUserBankCardPresenter", PresenterType.LOCAL, null, BankCardListPresenter.class);
        }

        @Override
        public void bind(SafeSettingFragment delegator, MvpPresenter presenter) {
            // The cast relies on the matching providePresenter below returning a
            // BankCardListPresenter.
            delegator.bankCardPresenter = (BankCardListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SafeSettingFragment delegator) {
            return new BankCardListPresenter();
        }
    }
}
