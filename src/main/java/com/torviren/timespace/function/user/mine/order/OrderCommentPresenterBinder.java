/*
 * Supplies OrderCommentFragment with one OrderCommentPresenter through Moxy. The single
 * PresenterField creates the presenter in providePresenter and stores it in the fragment's
 * presenter field in bind.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评论fragment的presenter绑定
 */
public class OrderCommentPresenterBinder extends PresenterBinder<OrderCommentFragment> {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PresenterField<OrderCommentFragment>> getPresenterFields() {

        // Capacity 1 for the one field added; the list is rebuilt on every call.
        List<PresenterField<OrderCommentFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new CommentPresenterBinder());
        return presenterBinders;
    }

    /**
     * 评论presenter和view的绑定器
     */
    public class CommentPresenterBinder
            extends PresenterField<OrderCommentFragment> {

        public CommentPresenterBinder() {
            // LOCAL type, null id and the tag as written. The class given here must match what
            // providePresenter returns and what bind casts to.
            super("mCommentPresenter", PresenterType.LOCAL, null, OrderCommentPresenter.class);
        }

        @Override
        public void bind(OrderCommentFragment delegated,
                         MvpPresenter presenter) {
            // Any presenter other than OrderCommentPresenter would fail this cast with a
            // ClassCastException.
            delegated.presenter = (OrderCommentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderCommentFragment delegated) {
            return new OrderCommentPresenter();
        }
    }
}
