/*
 * Describes to the Moxy MVP library the four presenter fields of WithdrawFragment and how each one
 * is filled. getPresenterFields returns one PresenterField per presenter. Each entry registers a
 * tag, the LOCAL type and a presenter class, creates a new presenter in providePresenter, and in
 * bind casts it and writes it into the matching fragment field.
 */
package com.torviren.timespace.function.user.withdraw;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.account.WithdrawPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragmentPresenterBinder extends PresenterBinder<WithdrawFragment> {
    @Override
    public List<PresenterField<WithdrawFragment>> getPresenterFields() {
        // Capacity 4 matches the four entries added below.
        List<PresenterField<WithdrawFragment>> presenterBinders = new ArrayList<>(4);
        presenterBinders.add(new MineAssetListPresenterBinder());
        presenterBinders.add(new WithdrawPresenterBinder());

        presenterBinders.add(new KeyPresenterBinder());
        presenterBinders.add(new UserBankCardPresenterBinder());

        return presenterBinders;
    }

    public class MineAssetListPresenterBinder extends PresenterField<WithdrawFragment> {

        public MineAssetListPresenterBinder() {
            // Registers tag "mMineAssetListPresenter" as a LOCAL presenter of class
            // MineAssetListPresenter.
            super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawFragment delegate) {
            // Returns a new instance on every call; when it is called is up to the library.
            return new MineAssetListPresenter();
        }

        @Override
        public void bind(WithdrawFragment delegate, MvpPresenter presenter) {
            // The cast matches the type built in providePresenter; this assignment is how the
            // fragment receives its presenter.
            delegate.assetListPresenter = (MineAssetListPresenter) presenter;
        }
    }

    public class WithdrawPresenterBinder extends PresenterField<WithdrawFragment> {

        public WithdrawPresenterBinder() {
            super("mWithdrawPresenter", PresenterType.LOCAL, null, WithdrawPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawFragment delegate) {
            return new WithdrawPresenter();
        }

        @Override
        public void bind(WithdrawFragment delegate, MvpPresenter presenter) {
            // Same pattern: the cast type must match what providePresenter builds, or a
            // ClassCastException follows.
            delegate.withdrawPresenter = (WithdrawPresenter) presenter;
        }
    }

    public class KeyPresenterBinder extends PresenterField<WithdrawFragment> {

        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawFragment delegate) {
            return new KeyPresenter();
        }

        @Override
        public void bind(WithdrawFragment delegate, MvpPresenter presenter) {
            delegate.keyPresenter = (KeyPresenter) presenter;
        }
    }

    public class UserBankCardPresenterBinder extends PresenterField<WithdrawFragment> {

        public UserBankCardPresenterBinder() {
            // The tag "mUserBankCardPresenter" differs from the name of the field it fills,
            // bankCardListPresenter.
            super("mUserBankCardPresenter", PresenterType.LOCAL, null, BankCardListPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawFragment delegate) {
            return new BankCardListPresenter();
        }

        @Override
        public void bind(WithdrawFragment delegate, MvpPresenter presenter) {
            delegate.bankCardListPresenter = (BankCardListPresenter) presenter;
        }
    }
}
