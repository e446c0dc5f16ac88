/*
 * Tells the MVP library which presenters MineFragment holds and how to fill them.
 * getPresenterFields returns six PresenterField objects. For each one, the library calls
 * providePresenter to build a presenter from the fragment, and later calls bind to store a
 * presenter into the matching MineFragment field. Each binding casts its Object arguments to
 * MineFragment and the presenter to one concrete class, so a target or presenter of another type
 * ends in a ClassCastException. The only state touched is the fragment's six presenter fields.
 */
package com.torviren.timespace.function.user.mine;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.HomePresenter;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.collect.CollectionNumPresenter;
import com.torviren.timespace.presenter.collect.UserFollowNumberPresenter;
import com.torviren.timespace.presenter.order.OrderListPresenter;
import com.torviren.timespace.presenter.settings.FunSwitchPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentPresenterBinder extends PresenterBinder<MineFragment> {

    @Override
    public List<PresenterField<MineFragment>> getPresenterFields() {
        // Capacity 6 matches the six bindings added below. The list is returned in this order, one
        // entry per presenter field of the fragment.
        List<PresenterField<MineFragment>> presenterBindings = new ArrayList<>(6);

        presenterBindings.add(new MinePresenterBinding());
        presenterBindings.add(new FunSwitchPresenterBinding());
        presenterBindings.add(new CollectionNumberPresenterBinding());
        presenterBindings.add(new UserFollowNumberPresenterBinding());
        presenterBindings.add(new OrderRemindListPresenterBinding());
        presenterBindings.add(new MineFragmentPresenterBinding());
        return presenterBindings;
    }

    public class MineFragmentPresenterBinding extends PresenterField {

        public MineFragmentPresenterBinding() {
            // The type is LOCAL, there is no presenter id, and HomePresenter is the class the
            // library expects this binding to produce.
            super("mineFragmentPresenter", PresenterType.LOCAL, null, HomePresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Hands off to the typed setPresenter so the casts happen in one place. The presenter
            // passed here is expected to be the HomePresenter built by providePresenter.
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // The fragment's state is not read: createPresenter builds a fresh HomePresenter on
            // every call, so any reuse across calls is up to the library.
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            // The assignment, not the string given to super, decides which fragment field is
            // filled; here that field is homePresenter.
            target.homePresenter = (HomePresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new HomePresenter();
        }
    }

    /**
     * Same pattern for orderListPresenter: a new OrderListPresenter on each providePresenter call,
     * assigned on bind.
     */
    public class OrderRemindListPresenterBinding extends PresenterField {

        public OrderRemindListPresenterBinding() {
            super("orderRemindListPresenter", PresenterType.LOCAL, null, OrderListPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            target.orderListPresenter = (OrderListPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new OrderListPresenter();
        }
    }

    /**
     * Same pattern for userFollowNumberPresenter, built as a new UserFollowNumberPresenter.
     */
    public class UserFollowNumberPresenterBinding extends PresenterField {

        public UserFollowNumberPresenterBinding() {
            super("userFollowNumberPresenter", PresenterType.LOCAL, null, UserFollowNumberPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            target.userFollowNumberPresenter = (UserFollowNumberPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new UserFollowNumberPresenter();
        }
    }

    /**
     * Same pattern for collectionNumPresenter, built as a new CollectionNumPresenter.
     */
    public class CollectionNumberPresenterBinding extends PresenterField {

        public CollectionNumberPresenterBinding() {
            super("mCollectionNumberPresenter", PresenterType.LOCAL, null, CollectionNumPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            target.collectionNumPresenter = (CollectionNumPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new CollectionNumPresenter();
        }
    }

    /**
     * Fills funSwitchPresenter with a new FunSwitchPresenter.
     */
    public class FunSwitchPresenterBinding extends PresenterField {

        public FunSwitchPresenterBinding() {
            // This is the only one of the six bindings declared GLOBAL; the other five are LOCAL,
            // so the library scopes this presenter differently from the rest.
            super("mFunSwitchPresenter", PresenterType.GLOBAL, null, FunSwitchPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            target.funSwitchPresenter = (FunSwitchPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new FunSwitchPresenter();
        }
    }

    /**
     * Fills userPresenter with a new UserPresenter; this binding is added first in
     * getPresenterFields.
     */
    public class MinePresenterBinding extends PresenterField {

        public MinePresenterBinding() {
            // UserPresenter here matches the cast in setPresenter. The two must stay in step
            // because bind casts whatever presenter it receives.
            super("mPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((MineFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return createPresenter((MineFragment) delegated);
        }

        public void setPresenter(MineFragment target, MvpPresenter presenter) {
            target.userPresenter = (UserPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(MineFragment delegated) {
            return new UserPresenter();
        }
    }
}
