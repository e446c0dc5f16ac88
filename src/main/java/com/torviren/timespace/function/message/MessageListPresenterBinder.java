/*
 * Lets Moxy create and inject the one presenter of MessageListFragment: a single PresenterBinding
 * builds a new MessageListPresenter in providePresenter and writes it into the fragment's
 * messagePresenter field in bind.
 */
package com.torviren.timespace.function.message;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenterBinder extends PresenterBinder<MessageListFragment> {
    @Override
    public List<PresenterField<MessageListFragment>> getPresenterFields() {
        List<PresenterField<MessageListFragment>> presenterBindings = new ArrayList<>(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            // LOCAL, with no presenter id; the first argument is a tag string naming the field
            // that bindPresenter fills.
            super("messageListPresenter", PresenterType.LOCAL, null, MessageListPresenter.class);
        }

        @Override
        public void bind(Object o, MvpPresenter presenter) {
            bindPresenter((MessageListFragment) o, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object o) {
            return createPresenter((MessageListFragment) o);
        }

        public void bindPresenter(MessageListFragment target, MvpPresenter presenter) {
            // Until this runs, the fragment's field is null; the fragment's loadData checks for
            // that null.
            target.messagePresenter = (MessageListPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(MessageListFragment target) {
            return new MessageListPresenter();
        }
    }
}
