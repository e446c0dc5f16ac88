/*
 * Lets Moxy supply ScheduleAlbumListFragment's presenter. It declares a single LOCAL field tagged
 * "presenter", whose instance is a new AlbumListPresenter written into the fragment's
 * package-private field.
 */
package com.torviren.timespace.function.schedule.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule.album.AlbumListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAlbumListPresenterBinder extends PresenterBinder<ScheduleAlbumListFragment> {

    @Override
    public List<PresenterField<ScheduleAlbumListFragment>> getPresenterFields() {
        List<PresenterField<ScheduleAlbumListFragment>> list = new ArrayList<>(1);
        list.add(new ListPresenterBinding());
        return list;
    }

    public class ListPresenterBinding extends PresenterField {
        public ListPresenterBinding() {
            // Uses a null presenter id; the class argument must agree with the cast in
            // setPresenter.
            super("presenter", PresenterType.LOCAL, null, AlbumListPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((ScheduleAlbumListFragment) target, presenter);
        }

        public void setPresenter(ScheduleAlbumListFragment target, MvpPresenter presenter) {
            // The cast expects the AlbumListPresenter produced by createPresenter.
            target.presenter = (AlbumListPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((ScheduleAlbumListFragment) target);
        }

        public MvpPresenter<?> createPresenter(ScheduleAlbumListFragment target) {
            // The target is not consulted, so moduleId reaches the presenter only through the
            // reload and loadNextPage calls.
            return new AlbumListPresenter();
        }

    }

}
