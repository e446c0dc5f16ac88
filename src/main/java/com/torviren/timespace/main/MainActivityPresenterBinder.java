/*
 * Tells the Moxy MVP library which presenters MainActivity receives and how. getPresenterFields
 * returns six PresenterField descriptors. Each descriptor names a presenter class, its scope
 * (LOCAL or GLOBAL) and its tag. Its providePresenter builds a fresh instance, and its bind writes
 * the instance the library hands back into one MainActivity field. The library decides whether to
 * call providePresenter or reuse a stored instance, so bind can receive a presenter that was
 * created for an earlier MainActivity.
 */
package com.torviren.timespace.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.settings.FunSwitchPresenter;
import com.torviren.timespace.presenter.settings.WarnRemindPresenter;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.splash.SplashPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPresenterBinder extends PresenterBinder<MainActivity> {

    @Override
    public List<PresenterField<MainActivity>> getPresenterFields() {
        // The initial capacity of 6 matches the six add calls below. Adding a seventh binder only
        // grows the list.
        List<PresenterField<MainActivity>> presenterBinders = new ArrayList<PresenterField<MainActivity>>(6);

        presenterBinders.add(new HomePresenterBinder());
        presenterBinders.add(new SplashPresenterBinder());
        presenterBinders.add(new FunSwitchPresenterBinder());
        presenterBinders.add(new UserPresenterBinder());
        presenterBinders.add(new WarnRemindPresenterBinder());
        presenterBinders.add(new PushTagPresenterBinder());
        return presenterBinders;
    }

    /**
     * Creates a SubscribePresenter and stores it in MainActivity.adPresenter, under the tag
     * "mPushTagPresenter".
     */
    public class PushTagPresenterBinder extends PresenterField<MainActivity> {

        public PushTagPresenterBinder() {
            // LOCAL scope with a null presenter id ties the instance to this activity's own
            // presenter store, not the app-wide one.
            super("mPushTagPresenter", PresenterType.LOCAL, null, SubscribePresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // The cast has to match the presenter class given to super. If the two differ, a
            // ClassCastException is thrown at bind time.
            target.adPresenter = (SubscribePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new SubscribePresenter();
        }
    }


    public class WarnRemindPresenterBinder extends PresenterField<MainActivity> {

        public WarnRemindPresenterBinder() {
            // Local-scoped WarnRemindPresenter; bind places it in
            // MainActivity.scheduleDraftPresenter.
            super("mWarnRemindPresenter", PresenterType.LOCAL, null, WarnRemindPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.scheduleDraftPresenter = (WarnRemindPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new WarnRemindPresenter();
        }
    }


    public class UserPresenterBinder extends PresenterField<MainActivity> {

        public UserPresenterBinder() {
            // Local-scoped UserPresenter; bind places it in MainActivity.homePresenter.
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.homePresenter = (UserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new UserPresenter();
        }
    }


    public class FunSwitchPresenterBinder extends PresenterField<MainActivity> {

        public FunSwitchPresenterBinder() {
            // GLOBAL scope keeps the FunSwitchPresenter in the library's app-wide store under this
            // tag. Other views that request the same tag get the same instance.
            super("mFunSwitchPresenter", PresenterType.GLOBAL, null, FunSwitchPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // Whatever instance the global store holds is written into composePresenter, so this
            // field can be shared with other screens.
            target.composePresenter = (FunSwitchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new FunSwitchPresenter();
        }
    }


    public class SplashPresenterBinder extends PresenterField<MainActivity> {

        public SplashPresenterBinder() {
            // Local-scoped SplashPresenter; bind places it in MainActivity.storagePresenter.
            super("mSplashPresenter", PresenterType.LOCAL, null, SplashPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.storagePresenter = (SplashPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new SplashPresenter();
        }
    }


    public class HomePresenterBinder extends PresenterField<MainActivity> {

        public HomePresenterBinder() {
            // Both the tag and the presenter id are "main_home", so every view that asks for a
            // GLOBAL UnreadCountPresenter with that tag shares the single instance created here.
            super("main_home", PresenterType.GLOBAL, "main_home", UnreadCountPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // messageCountPresenter therefore holds the shared unread-count presenter, not one
            // private to this activity.
            target.messageCountPresenter = (UnreadCountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return new UnreadCountPresenter();
        }
    }

}
