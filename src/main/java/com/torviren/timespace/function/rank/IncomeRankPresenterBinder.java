/*
 * Tells the Moxy presenter library which presenters the fragment holds and how to create and
 * attach them. getPresenterFields returns two field entries. For each entry the library calls
 * providePresenter to create the instance and bind to cast it into the matching fragment field,
 * rankPresenter or followPresenter.
 */
package com.torviren.timespace.function.rank;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.rank.IncomeRankPresenter;

import java.util.ArrayList;
import java.util.List;

public class IncomeRankPresenterBinder extends PresenterBinder<IncomeRankFragment> {

    @Override
    public List<PresenterField<IncomeRankFragment>> getPresenterFields() {
        List<PresenterField<IncomeRankFragment>> binders = new ArrayList<>(2);
        binders.add(new RankPresenterBinder());
        binders.add(new FollowPresenterBinder());
        return binders;
    }

    public class RankPresenterBinder extends PresenterField<IncomeRankFragment> {

        public RankPresenterBinder() {
            // Uses the tag presenter with LOCAL type and no presenter id; the tag keeps this entry
            // apart from the follow presenter's.
            super("presenter", PresenterType.LOCAL, null, IncomeRankPresenter.class);
        }

        @Override
        public void bind(IncomeRankFragment target, MvpPresenter presenter) {
            target.rankPresenter = (IncomeRankPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IncomeRankFragment delegate) {
            // Creates the presenter with no arguments; moduleId reaches it later through refresh
            // and loadMore.
            return new IncomeRankPresenter();
        }
    }

    public class FollowPresenterBinder extends PresenterField<IncomeRankFragment> {

        public FollowPresenterBinder() {
            // Set up the same way as the rank entry, and told apart only by its tag and class.
            super("mUserFollowOperationPresenter", PresenterType.LOCAL, null, UserFollowPresenter.class);
        }

        @Override
        public void bind(IncomeRankFragment target, MvpPresenter presenter) {
            target.followPresenter = (UserFollowPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IncomeRankFragment delegate) {
            return new UserFollowPresenter();
        }
    }
}
