/*
 * Supplies the Moxy presenter binding for UserPictureListFragment by listing two presenter fields,
 * each of which both creates its presenter and writes it into the matching fragment field. The
 * list presenter goes into pictureListPresenter and the edit presenter into pictureEditPresenter.
 * For each field, providePresenter builds a fresh instance and bind stores it on the fragment.
 */
package com.torviren.timespace.function.gallery;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.media.PictureEditPresenter;
import com.torviren.timespace.presenter.media.PictureListPresenter;

import java.util.ArrayList;
import java.util.List;

public class PictureListPresenterProvider extends PresenterBinder<UserPictureListFragment> {

    @Override
    public List<PresenterField<UserPictureListFragment>> getPresenterFields() {
        // Giving the fragment another presenter means adding another PresenterField here, with its
        // own tag and setter.
        List<PresenterField<UserPictureListFragment>> presenters = new ArrayList<>(2);
        presenters.add(new PicturePresenterBinder());
        presenters.add(new PictureOperationPresenterBinder());
        return presenters;
    }

    public class PictureOperationPresenterBinder extends PresenterField {

        public PictureOperationPresenterBinder() {
            // The arguments are the tag, the LOCAL presenter type, a null id and the presenter
            // class; this tag is distinct from the list binder's tag, so the two presenters are
            // told apart.
            super("mOperationPresenter", com.arellomobile.mvp.presenter.PresenterType.LOCAL, null, PictureEditPresenter.class);
        }

        public void setOperationPresenter(UserPictureListFragment instance, MvpPresenter presenter) {
            // The cast relies on the presenter coming from this field's providePresenter, which
            // always returns a PictureEditPresenter.
            instance.pictureEditPresenter = (PictureEditPresenter) presenter;
        }

        public MvpPresenter<?> createOperationPresenter(UserPictureListFragment videoListFragment) {
            return new PictureEditPresenter();
        }

        @Override
        public void bind(Object o, MvpPresenter o2) {
            setOperationPresenter((UserPictureListFragment) o, o2);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return createOperationPresenter((UserPictureListFragment) delegated);
        }
    }
    public class PicturePresenterBinder extends PresenterField {

        public PicturePresenterBinder() {
            super("mPresenter", com.arellomobile.mvp.presenter.PresenterType.LOCAL, null, PictureListPresenter.class);
        }

        public void setPresenter(UserPictureListFragment instance, MvpPresenter presenter) {
            instance.pictureListPresenter = (PictureListPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(UserPictureListFragment videoListFragment) {
            return new PictureListPresenter();
        }

        @Override
        public void bind(Object o, MvpPresenter o2) {
            setPresenter((UserPictureListFragment) o, o2);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return createPresenter((UserPictureListFragment) delegated);
        }
    }
}
