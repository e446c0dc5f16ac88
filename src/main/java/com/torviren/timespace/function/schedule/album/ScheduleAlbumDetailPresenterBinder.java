/*
 * Tells Moxy how to supply the fragment's presenter. It declares one LOCAL field tagged
 * "presenter", whose instance is a new AlbumDetailPresenter written straight into the fragment's
 * package-private field.
 */
package com.torviren.timespace.function.schedule.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule.album.AlbumDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAlbumDetailPresenterBinder extends PresenterBinder<ScheduleAlbumDetailFragment> {

    @Override
    public List<PresenterField<ScheduleAlbumDetailFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field the fragment declares.
        List<PresenterField<ScheduleAlbumDetailFragment>> list = new ArrayList<>(1);
        list.add(new DetailPresenterBinding());
        return list;
    }

    public class DetailPresenterBinding extends PresenterField {
        public DetailPresenterBinding() {
            // Passes the tag "presenter", LOCAL type, a null presenter id and the presenter class
            // to describe the field to Moxy.
            super("presenter", PresenterType.LOCAL, null, AlbumDetailPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((ScheduleAlbumDetailFragment) target, presenter);
        }

        public void setPresenter(ScheduleAlbumDetailFragment target, MvpPresenter presenter) {
            // The cast expects the AlbumDetailPresenter produced by createPresenter below.
            target.presenter = (AlbumDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((ScheduleAlbumDetailFragment) target);
        }

        public MvpPresenter<?> createPresenter(ScheduleAlbumDetailFragment target) {
            // Takes nothing from the target, so a fresh presenter with no album id is built
            // whenever Moxy asks for one.
            return new AlbumDetailPresenter();
        }

    }

}
