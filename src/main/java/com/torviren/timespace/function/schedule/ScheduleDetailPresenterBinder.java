/*
 * Tells the MVP library how to give ScheduleDetailFragment2 its three presenters: a
 * ScheduleDetailPresenter, a CollectPresenter and a UserFollowPresenter. getPresenterFields
 * returns one field description per presenter. Each description creates a new instance through
 * providePresenter and, through bind, casts the instance it is handed into the matching fragment
 * field. The three inner classes follow the same pattern and share no state.
 */
package com.torviren.timespace.function.schedule;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailPresenterBinder extends PresenterBinder<ScheduleDetailFragment2> {
    @Override
    public List<PresenterField<ScheduleDetailFragment2>> getPresenterFields() {
        // The list is sized for exactly three entries and is filled in the order detail, collect,
        // operation.
        List<PresenterField<ScheduleDetailFragment2>> presenterBindList = new ArrayList<>(3);
        presenterBindList.add(new DetailPresenterBinding());
        presenterBindList.add(new CollectPresenterBinding());
        presenterBindList.add(new OperationPresenterBinding());
        return presenterBindList;
    }

    public class OperationPresenterBinding extends PresenterField {
        public OperationPresenterBinding() {
            // The registered tag is mOperationPresenter, but the instance is stored in the
            // fragment's followPresenter field and must be a UserFollowPresenter, or the cast in
            // attachOperationPresenter fails.
            super("mOperationPresenter", PresenterType.LOCAL, null, UserFollowPresenter.class);
        }

        public void attachOperationPresenter(ScheduleDetailFragment2 target, MvpPresenter presenter) {
            target.followPresenter = (UserFollowPresenter)presenter;
        }

        public MvpPresenter<?> createOperationPresenter(ScheduleDetailFragment2 target) {
            return new UserFollowPresenter();
        }

        @Override
        public void bind(Object delegated, MvpPresenter presenter) {
            // The cast to ScheduleDetailFragment2 throws ClassCastException for any other target;
            // the other two bindings make the same cast.
            this.attachOperationPresenter((ScheduleDetailFragment2)delegated, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return this.createOperationPresenter((ScheduleDetailFragment2)delegated);
        }
    }

    public class CollectPresenterBinding extends PresenterField {
        public CollectPresenterBinding() {
            // This presenter is registered as LOCAL under the tag mCollectPresenter and is stored
            // in the fragment's collectPresenter field.
            super("mCollectPresenter", PresenterType.LOCAL, null, CollectPresenter.class);
        }

        public void attachCollectPresenter(ScheduleDetailFragment2 target, MvpPresenter presenter) {
            target.collectPresenter = (CollectPresenter)presenter;
        }

        public MvpPresenter<?> createCollectPresenter(ScheduleDetailFragment2 target) {
            return new CollectPresenter();
        }

        @Override
        public void bind(Object delegated, MvpPresenter presenter) {
            this.attachCollectPresenter((ScheduleDetailFragment2)delegated, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return this.createCollectPresenter((ScheduleDetailFragment2)delegated);
        }
    }

    public class DetailPresenterBinding extends PresenterField {
        public DetailPresenterBinding() {
            // The tag detailPresenter and the class ScheduleDetailPresenter must agree with the
            // cast in attachDetailPresenter, which writes to scheduleDetailPresenter.
            super("detailPresenter", PresenterType.LOCAL, null, ScheduleDetailPresenter.class);
        }

        public void attachDetailPresenter(ScheduleDetailFragment2 target, MvpPresenter presenter) {
            target.scheduleDetailPresenter = (ScheduleDetailPresenter)presenter;
        }

        public MvpPresenter<?> createDetailPresenter(ScheduleDetailFragment2 target) {
            return new ScheduleDetailPresenter();
        }

        @Override
        public void bind(Object delegated, MvpPresenter presenter) {
            this.attachDetailPresenter((ScheduleDetailFragment2)delegated, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            return this.createDetailPresenter((ScheduleDetailFragment2)delegated);
        }
    }
}
