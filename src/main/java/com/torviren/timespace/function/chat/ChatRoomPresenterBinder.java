/*
 * Tells the Moxy MVP framework how to give ChatRoomActivity its presenter: one local presenter
 * field, created new by providePresenter and assigned to the activity's presenter field by bind.
 */
package com.torviren.timespace.function.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : mvp中ChatRoomActivity的PresenterBinder。
 */
public class ChatRoomPresenterBinder extends PresenterBinder<ChatRoomActivity> {

    public class ChatPresenterField extends PresenterField<ChatRoomActivity> {

        public ChatPresenterField() {
            // Registers the field under the name mPresenter as a local presenter with no tag and
            // the class ChatPresenter.
            super("mPresenter",
                    PresenterType.LOCAL, null,
                    ChatPresenter.class);
        }

        @Override
        public void bind(ChatRoomActivity target, MvpPresenter presenter) {
            target.presenter = (ChatPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChatRoomActivity delegate) {
            return new ChatPresenter();
        }

    }

    @Override
    public List<PresenterField<ChatRoomActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field this activity has.
        List<PresenterField<ChatRoomActivity>> presenterBindList = new ArrayList<>(1);
		presenterBindList.add(new ChatPresenterField());
		return presenterBindList;
    }

}
