/*
 * Supplies the Moxy presenter binding for UserVideoListFragment through two presenter fields, each
 * of which creates its presenter and stores it on the fragment. VideoListPresenter lands in
 * videoListPresenter and VideoEditPresenter lands in videoAddPresenter.
 */
package com.torviren.timespace.function.gallery;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.media.VideoEditPresenter;
import com.torviren.timespace.presenter.media.VideoListPresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenterProvider extends PresenterBinder<UserVideoListFragment> {

    @Override
    public List<PresenterField<UserVideoListFragment>> getPresenterFields() {
        // The list binder is added before the operation binder, and both declare LOCAL presenters.
        List<PresenterField<UserVideoListFragment>> presenters = new ArrayList<>(2);
        presenters.add(new VideoPresenterBinder());
        presenters.add(new VideoOperationPresenterBinder());
        return presenters;
    }

    public class VideoOperationPresenterBinder extends PresenterField {

        public VideoOperationPresenterBinder() {
            // The arguments are the tag, the LOCAL type, a null id and the presenter class; the
            // tag differs from the list binder's, so each field is told apart.
            super("mOperationPresenter", PresenterType.LOCAL, null, VideoEditPresenter.class);
        }

        public void setOperationPresenter(UserVideoListFragment instance, MvpPresenter presenter) {
            // The presenter is stored in videoAddPresenter; the cast holds because
            // createOperationPresenter is the only factory this field uses.
            instance.videoAddPresenter = (VideoEditPresenter) presenter;
        }

        public MvpPresenter<?> createOperationPresenter(UserVideoListFragment videoListFragment) {
            return new VideoEditPresenter();
        }

        @Override
        public void bind(Object o, MvpPresenter o2) {
            setOperationPresenter((UserVideoListFragment) o, o2);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return createOperationPresenter((UserVideoListFragment) delegated);
        }
    }
    public class VideoPresenterBinder extends PresenterField {

        public VideoPresenterBinder() {
            super("mPresenter", PresenterType.LOCAL, null, VideoListPresenter.class);
        }

        public void setPresenter(UserVideoListFragment instance, MvpPresenter presenter) {
            instance.videoListPresenter = (VideoListPresenter) presenter;
        }

        /**
         * Ignores its argument and returns a new VideoListPresenter, so each call yields a
         * separate instance.
         */
        public MvpPresenter<?> createPresenter(UserVideoListFragment videoListFragment) {
            return new VideoListPresenter();
        }

        @Override
        public void bind(Object o, MvpPresenter o2) {
            setPresenter((UserVideoListFragment) o, o2);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return createPresenter((UserVideoListFragment) delegated);
        }
    }
}
