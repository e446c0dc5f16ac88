package com.torviren.timespace.function.home;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.list.ProductListPresenter;
import com.torviren.timespace.presenter.i.HomeMenuPresenter;
import com.torviren.timespace.presenter.news.NewsListPresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.trading.TradingDynamicPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter binders for HomeFragment. Each binder writes one presenter field of the
 * fragment directly, so those fields must stay reachable from this package.
 */
public class HomeFragmentBinder extends i<HomeFragment> {
    @Override
    public List<a<HomeFragment>> a() {
        // Capacity 7 matches the seven binders added below. Adding another binder only grows the
        // list.
        List<a<HomeFragment>> binders = new ArrayList<>(7);
        binders.add(new MainPresenterBinder());
        binders.add(new UserPresenterBinder());
        binders.add(new NewsListPresenterBinder());
        binders.add(new HomePresenterBinder());
        binders.add(new ProductPresenterBinder());
        binders.add(new HomeMenuPresenterBinder());
        binders.add(new DynamicPresenterBinder());
        return binders;
    }

    public class UserPresenterBinder extends a<HomeFragment> {


        public UserPresenterBinder() {
            // The class passed here must match the cast in a() and the object returned by b(), or
            // binding throws ClassCastException.
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mUserPresenter = (UserPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new UserPresenter();
        }
    }

    public class MainPresenterBinder extends a<HomeFragment> {


        public MainPresenterBinder() {
            // GLOBAL with tag "main_home" uses the same tag, type and class as
            // HomeWebFragmentBinder, so both fragments look up one presenter under that tag.
            // Renaming the tag here alone separates them.
            super("main_home", PresenterType.GLOBAL, "main_home", UnreadCountPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            // The tag is "main_home" but the field is mainHomePresenter. The field name is not
            // derived from the tag.
            target.mainHomePresenter = (UnreadCountPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new UnreadCountPresenter();
        }
    }

    public class NewsListPresenterBinder extends a<HomeFragment> {


        public NewsListPresenterBinder() {
            super("mNewsListPresenter", PresenterType.LOCAL, null, NewsListPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mNewsListPresenter = (NewsListPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new NewsListPresenter();
        }


    }

    public class HomePresenterBinder extends a<HomeFragment> {


        public HomePresenterBinder() {
            super("mHomePresenter", PresenterType.LOCAL, null, HomePresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mHomePresenter = (HomePresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new HomePresenter();
        }

    }

    public class ProductPresenterBinder extends a<HomeFragment> {


        public ProductPresenterBinder() {
            super("mProductPresenter", PresenterType.LOCAL, null, ProductListPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mProductPresenter = (ProductListPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new ProductListPresenter();
        }
    }

    public class HomeMenuPresenterBinder extends a<HomeFragment> {


        public HomeMenuPresenterBinder() {
            super("mHomeMenuPresenter", PresenterType.LOCAL, null, HomeMenuPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mHomeMenuPresenter = (HomeMenuPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new HomeMenuPresenter();
        }
    }

    public class DynamicPresenterBinder extends a<HomeFragment> {


        public DynamicPresenterBinder() {
            // Field mDynamicPresenter holds a TradingDynamicPresenter. The cast follows the class
            // given above, not the field name.
            super("mDynamicPresenter", PresenterType.LOCAL, null, TradingDynamicPresenter.class);
        }

        @Override
        public void a(HomeFragment target, f presenter) {
            target.mDynamicPresenter = (TradingDynamicPresenter) presenter;
        }

        @Override
        public f<?> b(HomeFragment target) {
            return new TradingDynamicPresenter();
        }
    }
}
