package com.torviren.timespace.function.home;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * For HomeWebFragment, binds only the UnreadCountPresenter under the global "main_home" tag.
 */
public class HomeWebFragmentBinder extends i<HomeWebFragment> {
    @Override
    public List<a<HomeWebFragment>> a() {
        List<a<HomeWebFragment>> binders = new ArrayList<>(1);
        binders.add(new HomeWebMainPresenterBinder());
        return binders;
    }

    public class HomeWebMainPresenterBinder extends a<HomeWebFragment> {


        public HomeWebMainPresenterBinder() {
            // Tag, type and class must stay equal to MainPresenterBinder in HomeFragmentBinder, so
            // both fragments resolve the same "main_home" presenter.
            super("main_home", PresenterType.GLOBAL, "main_home", UnreadCountPresenter.class);
        }

        @Override
        public void a(HomeWebFragment target, f presenter) {
            target.homePresenter = (UnreadCountPresenter) presenter;
        }

        @Override
        public f<?> b(HomeWebFragment target) {
            return new UnreadCountPresenter();
        }
    }

}
