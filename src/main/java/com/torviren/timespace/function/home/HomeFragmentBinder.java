/*
 * Tells the MVP library which presenters HomeFragment holds and how to fill them.
 * getPresenterFields returns seven PresenterField objects, and each names a tag, a lifetime type,
 * an id and a presenter class. Each one builds a fresh presenter in providePresenter and stores it
 * into one HomeFragment field in bind. Six fields are LOCAL, tied to the fragment. The
 * UnreadCountPresenter field is GLOBAL under "main_home", the same tag and class
 * HomeWebFragmentBinder uses. The tag strings don't name the fragment fields written in bind, so
 * renaming a field means changing bind, not the tag.
 */
package com.torviren.timespace.function.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.list.ProductListPresenter;
import com.torviren.timespace.presenter.menu.HomeMenuPresenter;
import com.torviren.timespace.presenter.news.NewsListPresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.trading.TradingDynamicPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentBinder extends PresenterBinder<HomeFragment> {
    @Override
    public List<PresenterField<HomeFragment>> getPresenterFields() {
        // A new list is built on every call; capacity 7 matches the seven adds below, and adding
        // an eighth binder only makes the list grow.
        List<PresenterField<HomeFragment>> binders = new ArrayList<>(7);
        binders.add(new MainPresenterBinder());
        binders.add(new UserPresenterBinder());
        binders.add(new NewsListPresenterBinder());
        binders.add(new HomePresenterBinder());
        binders.add(new ProductPresenterBinder());
        binders.add(new HomeMenuPresenterBinder());
        binders.add(new DynamicPresenterBinder());
        return binders;
    }

    public class UserPresenterBinder extends PresenterField<HomeFragment> {


        public UserPresenterBinder() {
            // The class passed here must match the cast in bind() and the object returned by
            // providePresenter(), or binding throws ClassCastException.
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // The fragment field filled here is bannerPresenter, not one named after the tag
            // "mUserPresenter".
            target.bannerPresenter = (UserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            // Each providePresenter here returns a new instance built without arguments; nothing
            // is read from target.
            return new UserPresenter();
        }
    }

    public class MainPresenterBinder extends PresenterField<HomeFragment> {


        public MainPresenterBinder() {
            // GLOBAL with tag and id both "main_home", the same pair HomeWebFragmentBinder's field
            // passes, so both fragments can be handed one shared UnreadCountPresenter instead of
            // one each.
            super("main_home", PresenterType.GLOBAL, "main_home", UnreadCountPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // The shared presenter lands in homePresenter; HomeWebFragmentBinder writes a field of
            // the same name on its own fragment.
            target.homePresenter = (UnreadCountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            // Called only when the library has no presenter stored under this tag yet; a second
            // fragment bound with the same GLOBAL tag gets the existing instance instead.
            return new UnreadCountPresenter();
        }
    }

    public class NewsListPresenterBinder extends PresenterField<HomeFragment> {


        public NewsListPresenterBinder() {
            super("mNewsListPresenter", PresenterType.LOCAL, null, NewsListPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            target.newsPresenter = (NewsListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            return new NewsListPresenter();
        }


    }

    public class HomePresenterBinder extends PresenterField<HomeFragment> {


        public HomePresenterBinder() {
            super("mHomePresenter", PresenterType.LOCAL, null, HomePresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // HomePresenter, this package's banner and star-list presenter, is stored in
            // menuPresenter, while HomeMenuPresenter goes to stockPresenter below; field names
            // don't follow presenter types.
            target.menuPresenter = (HomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            return new HomePresenter();
        }

    }

    public class ProductPresenterBinder extends PresenterField<HomeFragment> {


        public ProductPresenterBinder() {
            super("mProductPresenter", PresenterType.LOCAL, null, ProductListPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            target.productPresenter = (ProductListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            return new ProductListPresenter();
        }
    }

    public class HomeMenuPresenterBinder extends PresenterField<HomeFragment> {


        public HomeMenuPresenterBinder() {
            super("mHomeMenuPresenter", PresenterType.LOCAL, null, HomeMenuPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // HomeMenuPresenter ends up in the fragment's stockPresenter field.
            target.stockPresenter = (HomeMenuPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            return new HomeMenuPresenter();
        }
    }

    public class DynamicPresenterBinder extends PresenterField<HomeFragment> {


        public DynamicPresenterBinder() {
            super("mDynamicPresenter", PresenterType.LOCAL, null, TradingDynamicPresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            target.dynamicPresenter = (TradingDynamicPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment target) {
            return new TradingDynamicPresenter();
        }
    }
}
