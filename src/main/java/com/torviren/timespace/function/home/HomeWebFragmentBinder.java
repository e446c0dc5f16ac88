/*
 * Declares HomeWebFragment's only presenter field: a GLOBAL UnreadCountPresenter under tag and id
 * "main_home". HomeFragmentBinder's MainPresenterBinder uses the same pair, so both fragments can
 * receive one shared instance.
 */
package com.torviren.timespace.function.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeWebFragmentBinder extends PresenterBinder<HomeWebFragment> {
    @Override
    public List<PresenterField<HomeWebFragment>> getPresenterFields() {
        List<PresenterField<HomeWebFragment>> binders = new ArrayList<>(1);
        binders.add(new HomeWebMainPresenterBinder());
        return binders;
    }

    public class HomeWebMainPresenterBinder extends PresenterField<HomeWebFragment> {


        public HomeWebMainPresenterBinder() {
            super("main_home", PresenterType.GLOBAL, "main_home", UnreadCountPresenter.class);
        }

        @Override
        public void bind(HomeWebFragment target, MvpPresenter presenter) {
            target.homePresenter = (UnreadCountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeWebFragment target) {
            // Used only when nothing is stored under "main_home" yet; otherwise the existing
            // presenter, possibly created for HomeFragment, is bound.
            return new UnreadCountPresenter();
        }
    }

}
