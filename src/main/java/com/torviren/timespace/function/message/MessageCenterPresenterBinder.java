/*
 * Lets Moxy create and inject the one presenter of MessageCenterFragment: getPresenterFields
 * returns a single PresenterBinding, whose providePresenter builds a new ConversationPresenter and
 * whose bind writes that presenter into the fragment's messageHelper field.
 */
package com.torviren.timespace.function.message;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.subscription.ConversationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenterBinder extends PresenterBinder<MessageCenterFragment> {
    @Override
    public List<PresenterField<MessageCenterFragment>> getPresenterFields() {
        List<PresenterField<MessageCenterFragment>> presenterBindings = new ArrayList<>(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            // Declares the presenter as LOCAL with no presenter id; the first argument is a string
            // tag, while the field that bind actually fills is messageHelper.
            super("mPresenter", PresenterType.LOCAL, null, ConversationPresenter.class);
        }

        @Override
        public void bind(Object o, MvpPresenter presenter) {
            bindPresenter((MessageCenterFragment) o, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object o) {
            return createPresenter((MessageCenterFragment) o);
        }

        public void bindPresenter(MessageCenterFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy hands over any presenter other than a
            // ConversationPresenter.
            target.messageHelper = (ConversationPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(MessageCenterFragment target) {
            return new ConversationPresenter();
        }
    }
}
