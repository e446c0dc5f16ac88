/*
 * Supplies Moxy with the four presenters UserHomepageFragment uses. getPresenterFields returns one
 * PresenterField per presenter, and each field both creates its presenter and writes it into the
 * matching fragment field. Every entry is LOCAL with no presenter id, so each presenter belongs to
 * the fragment instance instead of being shared under a global id. The untyped bind and
 * providePresenter overrides cast the instance to UserHomepageFragment and delegate to typed
 * overloads, so any other object throws ClassCastException. The fields homepagePresenter,
 * videoPresenter, picturePresenter and followPresenter must stay reachable from this package for
 * those assignments to compile.
 */
package com.torviren.timespace.function.user;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.account.UserHomepagePresenter;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.media.PictureEditPresenter;
import com.torviren.timespace.presenter.media.VideoEditPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserHomepagePresenterProvider extends PresenterBinder<UserHomepageFragment> {
    @Override
    public List<PresenterField<UserHomepageFragment>> getPresenterFields() {
        // Capacity 4 matches the four entries added below. A new presenter needs both a binder
        // class and an entry in this list; a binder that is defined but not added here is never
        // used.
        List<PresenterField<UserHomepageFragment>> presenterBinders =
                new ArrayList<>(4);
        presenterBinders.add(new UserHomepagePresenterProvider.UserHomepagePresenterBinder());
        presenterBinders.add(new UserHomepagePresenterProvider.VideoOperationPresenterBinder());
        presenterBinders.add(new UserHomepagePresenterProvider.PictureOperationPresenterBinder());
        presenterBinders.add(new UserHomepagePresenterProvider.UserFollowPresenterBinder());
        return presenterBinders;
    }

    /**
     * Supplies UserHomepagePresenter for the homepagePresenter field. The other three binders in
     * this file follow the same shape and differ only in tag, presenter class and target field.
     */
    public class UserHomepagePresenterBinder extends PresenterField {

        public UserHomepagePresenterBinder() {
            // The first argument is the tag, not the field name. It stays mUserHomepagePresenter
            // even though bind writes homepagePresenter, so renaming the fragment field only means
            // editing bind.
            super("mUserHomepagePresenter", PresenterType.LOCAL, null,
                    UserHomepagePresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserHomepageFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserHomepageFragment) instance);
        }

        /**
         * The presenter is expected to be the one providePresenter created; any other type throws
         * ClassCastException here.
         */
        public void bind(UserHomepageFragment instance, MvpPresenter presenter) {
            instance.homepagePresenter = (UserHomepagePresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserHomepageFragment instance) {
            // Returns a new instance on every call and reads nothing from the fragment.
            return new UserHomepagePresenter();
        }
    }

    /**
     * Video counterpart: tag mVideoOperationPresenter, creates VideoEditPresenter and stores it in
     * videoPresenter.
     */
    public class VideoOperationPresenterBinder extends PresenterField {

        public VideoOperationPresenterBinder() {
            super("mVideoOperationPresenter", PresenterType.LOCAL, null,
                    VideoEditPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserHomepageFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserHomepageFragment) instance);
        }

        public void bind(UserHomepageFragment instance, MvpPresenter presenter) {
            instance.videoPresenter = (VideoEditPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserHomepageFragment instance) {
            return new VideoEditPresenter();
        }
    }

    /**
     * Tag mPictureOperationPresenter maps to PictureEditPresenter in picturePresenter. The tag
     * wording differs from the class name, so search by field or class when tracing its uses.
     */
    public class PictureOperationPresenterBinder extends PresenterField {

        public PictureOperationPresenterBinder() {
            super("mPictureOperationPresenter", PresenterType.LOCAL, null,
                    PictureEditPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserHomepageFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserHomepageFragment) instance);
        }

        public void bind(UserHomepageFragment instance, MvpPresenter presenter) {
            instance.picturePresenter = (PictureEditPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserHomepageFragment instance) {
            return new PictureEditPresenter();
        }
    }

    /**
     * The tag says follow operation while the target field is followPresenter. Both must stay
     * consistent with the UserFollowPresenter class passed to super and created below.
     */
    public class UserFollowPresenterBinder extends PresenterField {

        public UserFollowPresenterBinder() {
            super("mUserFollowOperationPresenter", PresenterType.LOCAL, null,
                    UserFollowPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserHomepageFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserHomepageFragment) instance);
        }

        public void bind(UserHomepageFragment instance, MvpPresenter presenter) {
            instance.followPresenter = (UserFollowPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserHomepageFragment instance) {
            return new UserFollowPresenter();
        }
    }
}
