/*
 * Tells Moxy which three presenters ModifyPayPasswordFragment uses and how each is created and
 * injected. getPresenterFields lists one binder per presenter. For each one, providePresenter
 * builds a new presenter and bind casts it and writes it into the fragment's package-private
 * field. The fragment's verify, submit and key fields stay null until bind has run, so none of
 * them can be called before then.
 */
package com.torviren.timespace.function.user.paypassword;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordVerifyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ModifyPayPasswordPresenterFactory extends PresenterBinder<ModifyPayPasswordFragment> {
    @Override
    public List<PresenterField<ModifyPayPasswordFragment>> getPresenterFields() {
        // Capacity 3 matches the three binders added below.
        List<PresenterField<ModifyPayPasswordFragment>> presenterBinders = new ArrayList<>(3);

        presenterBinders.add(new VerifyPayPasswordPresenterBinder());
        presenterBinders.add(new ModifyPayPasswordPresenterBinder());
        presenterBinders.add(new KeyPresenterBinder());

        return presenterBinders;
    }

    public class KeyPresenterBinder extends PresenterField<ModifyPayPasswordFragment> {
        public KeyPresenterBinder() {
            // Passes a tag, PresenterType.LOCAL, a null presenter id and the presenter class to
            // PresenterField. The tags need not equal the fragment's field names, because bind
            // writes the field directly.
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(ModifyPayPasswordFragment delegator, MvpPresenter presenter) {
            // The cast holds because this binder's own providePresenter returns a KeyPresenter.
            delegator.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPayPasswordFragment delegator) {
            return new KeyPresenter();
        }
    }

    public class ModifyPayPasswordPresenterBinder extends PresenterField<ModifyPayPasswordFragment> {
        public ModifyPayPasswordPresenterBinder() {
            super("mPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordPresenter.class);
        }

        @Override
        public void bind(ModifyPayPasswordFragment delegator, MvpPresenter presenter) {
            // Fills the field the fragment uses to submit the new password in showKey's mode 1
            // branch.
            delegator.modifyPayPasswordPresenter = (PayPasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPayPasswordFragment delegator) {
            return new PayPasswordPresenter();
        }
    }

    public class VerifyPayPasswordPresenterBinder extends PresenterField<ModifyPayPasswordFragment> {
        public VerifyPayPasswordPresenterBinder() {
            super("mVerifyPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordVerifyPresenter.class);
        }

        @Override
        public void bind(ModifyPayPasswordFragment delegator, MvpPresenter presenter) {
            // Fills the field the fragment uses in showKey's mode 2 branch to check the current
            // password.
            delegator.verifyPayPasswordPresenter = (PayPasswordVerifyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ModifyPayPasswordFragment delegator) {
            // A new presenter is built each time Moxy asks this binder for one.
            return new PayPasswordVerifyPresenter();
        }
    }

}
