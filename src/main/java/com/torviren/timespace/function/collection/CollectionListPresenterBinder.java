/*
 * Tells the Moxy library which presenters CollectionListFragment needs and how to create and
 * inject them. getPresenterFields returns two descriptors, one for ScheduleListPresenter and one
 * for CollectPresenter. For each descriptor, the library calls providePresenter to build an
 * instance and then bind to store it in the matching fragment field. Both use PresenterType.LOCAL,
 * so the instances are scoped to the fragment rather than shared globally.
 */
package com.torviren.timespace.function.collection;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.collect.ScheduleListPresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectionListPresenterBinder extends PresenterBinder<CollectionListFragment> {
    public CollectionListPresenterBinder() {
        super();
    }

    @Override
    public List<PresenterField<CollectionListFragment>> getPresenterFields() {
        // Sized for the two descriptors added below, one for each presenter field of the fragment.
        List<PresenterField<CollectionListFragment>> presenters = new ArrayList<>(2);
        presenters.add(new CollectionListPresenterProvider());
        presenters.add(new ScheduleCollectPresenterProvider());
        return presenters;
    }

    public class CollectionListPresenterProvider extends PresenterField {

        public CollectionListPresenterProvider() {
            // The class argument matches the cast in setCollectionListPresenter and the type that
            // createPresenter returns.
            super("mCollectionListPresenter", PresenterType.LOCAL, null, ScheduleListPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            CollectionListFragment target = (CollectionListFragment) delegate;
            setCollectionListPresenter(target, presenter);
        }

        public void setCollectionListPresenter(CollectionListFragment target, MvpPresenter presenter) {
            // Writes straight into the fragment's package-private field, which is why this binder
            // sits in the same package.
            target.collectionListPresenter = (ScheduleListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            CollectionListFragment target = (CollectionListFragment) delegate;
            return createPresenter(target);
        }

        public MvpPresenter<?> createPresenter(CollectionListFragment target) {
            // Creates a fresh presenter with no arguments; the fragment passed in is not read.
            return new ScheduleListPresenter();
        }
    }

    public class ScheduleCollectPresenterProvider extends PresenterField {

        public ScheduleCollectPresenterProvider() {
            // The class argument matches the cast in setScheduleCollectPresenter and the type that
            // createPresenter returns.
            super("mScheduleCollectPresenter", PresenterType.LOCAL, null, CollectPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            CollectionListFragment target = (CollectionListFragment) delegate;
            setScheduleCollectPresenter(target, presenter);
        }

        public void setScheduleCollectPresenter(CollectionListFragment target, MvpPresenter presenter) {
            // This is the field the swipe menu uses to cancel a collection.
            target.scheduleCollectPresenter = (CollectPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            CollectionListFragment target = (CollectionListFragment) delegate;
            return createPresenter(target);
        }

        public MvpPresenter<?> createPresenter(CollectionListFragment target) {
            // Like the other provider, this builds a new instance and ignores the target.
            return new CollectPresenter();
        }
    }
}
