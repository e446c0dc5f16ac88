/*
 * Tells the MVP delegate of a RechargeFragment which presenters it needs, and how to create and
 * attach each one. getPresenterFields returns three field descriptors. For each descriptor,
 * providePresenter builds a new instance, and bind casts that instance and stores it in one of the
 * fragment's package-visible fields. Each inner binder unwraps the untyped delegate to
 * RechargeFragment and forwards to its typed helpers, so passing any other view type fails on the
 * cast.
 */
package com.torviren.timespace.function.user.token.recharge;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.pay.PayPresenter2;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.reminder.ReminderPresenter;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenterBinder extends PresenterBinder<RechargeFragment> {

    @Override
    public List<PresenterField<RechargeFragment>> getPresenterFields() {
        // The capacity of 3 matches the three binders added below. A binder left out of this list
        // is never asked to create or bind, so its fragment field would stay unset.
        List<PresenterField<RechargeFragment>> binders = new ArrayList<PresenterField<RechargeFragment>>(3);

        binders.add(new RulePresenterBinder());
        binders.add(new PayPresenterBinder());
        binders.add(new MineAssetListPresenterBinder());

        return binders;
    }

    /**
     * Binder for com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter
     * of com.torviren.timespace.function.user.token.recharge.RechargeFragment
     */
    public class MineAssetListPresenterBinder extends PresenterField {

        public MineAssetListPresenterBinder() {
            // The first argument is the tag string, which differs from the fragment field written
            // in bindPresenter (balancePresenter). LOCAL scope with a null id keeps the presenter
            // per view instead of sharing it globally.
            super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            bindPresenter((RechargeFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            // createPresenter ignores its delegate argument; the cast only satisfies the typed
            // signature.
            return createPresenter((RechargeFragment) delegate);
        }

        public void bindPresenter(RechargeFragment target, MvpPresenter presenter) {
            // This cast relies on createPresenter having built a MineAssetListPresenter; a
            // presenter of any other class here would throw ClassCastException.
            target.balancePresenter = (MineAssetListPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(RechargeFragment delegate) {
            return new MineAssetListPresenter();
        }
    }

    /**
     * Binder for com.torviren.timespace.function.pay.PayPresenter2
     * of com.torviren.timespace.function.user.token.recharge.RechargeFragment
     */
    public class PayPresenterBinder extends PresenterField {

        public PayPresenterBinder() {
            // PayPresenter2 is registered under the tag mPayPresenter, but the instance ends up in
            // the fragment's payPresenter field.
            super("mPayPresenter", PresenterType.LOCAL, null, PayPresenter2.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            bindPresenter((RechargeFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter((RechargeFragment) delegate);
        }

        public void bindPresenter(RechargeFragment target, MvpPresenter presenter) {
            target.payPresenter = (PayPresenter2) presenter;
        }

        public MvpPresenter<?> createPresenter(RechargeFragment delegate) {
            return new PayPresenter2();
        }
    }

    /**
     * Binder for com.torviren.timespace.presenter.reminder.ReminderPresenter
     * of com.torviren.timespace.function.user.token.recharge.RechargeFragment
     */
    public class RulePresenterBinder extends PresenterField {

        public RulePresenterBinder() {
            // A ReminderPresenter is registered under the rule tag but stored in
            // rechargePresenter, so RechargeFragment code reaches it by that field name.
            super("mRulePresenter", PresenterType.LOCAL, null, ReminderPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            bindPresenter((RechargeFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter((RechargeFragment) delegate);
        }

        public void bindPresenter(RechargeFragment target, MvpPresenter presenter) {
            target.rechargePresenter = (ReminderPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(RechargeFragment delegate) {
            return new ReminderPresenter();
        }
    }
}
