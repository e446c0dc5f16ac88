/*
 * Supplies the MVP library with the single KeyPresenter that ModifyPasswordFragment uses. The
 * library reuses a presenter already stored under the mKeyPresenter tag or gets a new one from
 * providePresenter, and bind then writes it into the fragment's presenter field.
 */
package com.torviren.timespace.function.user.mine.info;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.key.KeyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordPresenterBinder extends PresenterBinder<ModifyPasswordFragment> {

    public class KeyPresenterBinder extends PresenterField<ModifyPasswordFragment> {

        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(ModifyPasswordFragment target, MvpPresenter presenter) {
            target.presenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPasswordFragment target) {
            // A new instance is made only when nothing is stored under the tag yet.
            return new KeyPresenter();
        }
    }

    @Override
    public List<PresenterField<ModifyPasswordFragment>> getPresenterFields() {
        List<PresenterField<ModifyPasswordFragment>> presenters = new ArrayList<>(1);
        presenters.add(new KeyPresenterBinder());
        return presenters;
    }
}
