/*
 * Tells the MVP delegate of TokenCheckFragment about its single presenter. getPresenterFields
 * lists one binder, which builds a fresh TokenPresenter and writes it into the fragment's
 * package-visible presenter field. The fragment needs that assignment before its onViewCreated
 * calls loadTokens.
 */
package com.torviren.timespace.function.user.token.recharge;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.TokenPresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenCheckPresenterBinder extends PresenterBinder<TokenCheckFragment> {

    @Override
    public List<PresenterField<TokenCheckFragment>> getPresenterFields() {
        List<PresenterField<TokenCheckFragment>> binders = new ArrayList<PresenterField<TokenCheckFragment>>(1);

        binders.add(new TokenSearchPresenterBinder());

        return binders;
    }

    /**
     * Binder for com.torviren.timespace.presenter.account.TokenPresenter
     * of com.torviren.timespace.function.user.token.recharge.TokenCheckFragment
     */
    public class TokenSearchPresenterBinder extends PresenterField {

        public TokenSearchPresenterBinder() {
            // The descriptor carries the tag mPresenter, while bindPresenter writes the field
            // named presenter. LOCAL scope with a null id keeps the presenter per view.
            super("mPresenter", PresenterType.LOCAL, null, TokenPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            bindPresenter((TokenCheckFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter((TokenCheckFragment) delegate);
        }

        public void bindPresenter(TokenCheckFragment target, MvpPresenter presenter) {
            // This cast holds because createPresenter only ever builds a TokenPresenter; any other
            // presenter class here would throw ClassCastException.
            target.presenter = (TokenPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(TokenCheckFragment delegate) {
            return new TokenPresenter();
        }
    }
}
