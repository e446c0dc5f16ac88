/*
 * Tells the Moxy library how to create and inject FollowUserListFragment's two presenters:
 * FollowUserListPresenter goes into followUserListPresenter and UserFollowPresenter into
 * operationPresenter. For each descriptor from getPresenterFields, the library calls
 * providePresenter to build an instance and then bind to store it in the fragment field. Both use
 * PresenterType.LOCAL, so the instances are scoped to the fragment.
 */
package com.torviren.timespace.function.collection;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.collect.FollowUserListPresenter;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;

import java.util.ArrayList;
import java.util.List;

public class FollowUserListPresenterBinder extends PresenterBinder<FollowUserListFragment> {
    public FollowUserListPresenterBinder() {
        super();
    }

    @Override
    public List<PresenterField<FollowUserListFragment>> getPresenterFields() {
        // Sized for the two descriptors added below.
        List<PresenterField<FollowUserListFragment>> presenters = new ArrayList<>(2);
        presenters.add(new UserFollowPresenterProvider());
        presenters.add(new OperationPresenterProvider());
        return presenters;
    }

    public class UserFollowPresenterProvider extends PresenterField {

        public UserFollowPresenterProvider() {
            // The class argument matches the cast in setFollowUserListPresenter and the type that
            // createPresenter returns.
            super("mCollectionListPresenter", PresenterType.LOCAL, null, FollowUserListPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            FollowUserListFragment target = (FollowUserListFragment) delegate;
            setFollowUserListPresenter(target, presenter);
        }

        public void setFollowUserListPresenter(FollowUserListFragment target, MvpPresenter presenter) {
            // Writes the package-private fragment field that reloadList and loadMoreList read.
            target.followUserListPresenter = (FollowUserListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            FollowUserListFragment target = (FollowUserListFragment) delegate;
            return createPresenter(target);
        }

        public MvpPresenter<?> createPresenter(FollowUserListFragment target) {
            // Creates a fresh presenter with no arguments; the fragment passed in is not read.
            return new FollowUserListPresenter();
        }
    }

    public class OperationPresenterProvider extends PresenterField {

        public OperationPresenterProvider() {
            // The class argument matches the cast in setOperationPresenter and the type that
            // createPresenter returns.
            super("mOperationPresenter", PresenterType.LOCAL, null, UserFollowPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            FollowUserListFragment target = (FollowUserListFragment) delegate;
            setOperationPresenter(target, presenter);
        }

        public void setOperationPresenter(FollowUserListFragment target, MvpPresenter presenter) {
            // This is the field the row's state button uses to follow or unfollow.
            target.operationPresenter = (UserFollowPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            FollowUserListFragment target = (FollowUserListFragment) delegate;
            return createPresenter(target);
        }

        public MvpPresenter<?> createPresenter(FollowUserListFragment target) {
            // Like the other provider, this builds a new instance and ignores the target.
            return new UserFollowPresenter();
        }
    }
}
