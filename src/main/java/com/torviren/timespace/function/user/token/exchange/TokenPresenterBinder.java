/*
 * Gives the Moxy framework the three presenters of TokenConversionFragment: the pay-password
 * check, the key loader and the token list. Each inner PresenterField supplies a tag, a LOCAL
 * presenter type with no id and a presenter class. Moxy calls providePresenter to create the
 * presenter and bind to assign it to the fragment field. The fragment's presenter fields are
 * filled only through these binders.
 */
package com.torviren.timespace.function.user.token.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenPresenterBinder extends PresenterBinder<TokenConversionFragment> {

    public TokenPresenterBinder() {
    }

    @Override
    public List<PresenterField<TokenConversionFragment>> getPresenterFields() {
        // Capacity three matches the three field binders added below.
        List<PresenterField<TokenConversionFragment>> presenterBinders = new ArrayList<>(3);
        presenterBinders.add(new CheckPayPasswordPresenterBinder());
        presenterBinders.add(new KeyPresenterBinder());
        presenterBinders.add(new TokenListPresenterBinder());



        return presenterBinders;
    }


    public class CheckPayPasswordPresenterBinder extends PresenterField {
        public CheckPayPasswordPresenterBinder() {
            // The string is the tag this presenter is registered under. It only has to differ from
            // the other two binders' tags and does not have to match the Java field name.
            super("mCheckPayPasswordPresenter", PresenterType.LOCAL, (String)null, PayPasswordCheckPresenter.class);
        }

        public void setPresenter(TokenConversionFragment delegateTarget, MvpPresenter presenter) {
            // Casts the supplied presenter to PayPasswordCheckPresenter; a presenter of another
            // type would throw ClassCastException here.
            delegateTarget.checkPayPasswordPresenter = (PayPasswordCheckPresenter)presenter;
        }

        public MvpPresenter<?> createPresenter(TokenConversionFragment delegateTarget) {
            // Creates a new presenter each time Moxy asks, with nothing taken from the fragment.
            return new PayPasswordCheckPresenter();
        }

        @Override
        public void bind(Object delegateTarget, MvpPresenter presenter) {
            // Moxy's untyped hooks cast the target to TokenConversionFragment and delegate to the
            // typed methods above.
            this.setPresenter((TokenConversionFragment)delegateTarget, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateTarget) {
            return this.createPresenter((TokenConversionFragment)delegateTarget);
        }
    }



    public class KeyPresenterBinder extends PresenterField {
        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, (String)null, KeyPresenter.class);
        }

        public void setPresenter(TokenConversionFragment delegateTarget, MvpPresenter presenter) {
            // Fills keyPresenter, which showHadPassword relies on to load the key.
            delegateTarget.keyPresenter = (KeyPresenter)presenter;
        }

        public MvpPresenter<?> createPresenter(TokenConversionFragment delegateTarget) {
            return new KeyPresenter();
        }

        @Override
        public void bind(Object delegateTarget, MvpPresenter presenter) {
            this.setPresenter((TokenConversionFragment)delegateTarget, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateTarget) {
            return this.createPresenter((TokenConversionFragment)delegateTarget);
        }
    }


    public class TokenListPresenterBinder extends PresenterField {
        public TokenListPresenterBinder() {
            super("mTokenListPresenter", PresenterType.LOCAL, (String)null, MineAssetListPresenter.class);
        }

        public void setPresenter(TokenConversionFragment delegateTarget, MvpPresenter presenter) {
            // Fills tokenListPresenter, which onViewCreated uses to fetch tokens, so binding must
            // happen before the view is created.
            delegateTarget.tokenListPresenter = (MineAssetListPresenter)presenter;
        }

        public MvpPresenter<?> createPresenter(TokenConversionFragment delegateTarget) {
            return new MineAssetListPresenter();
        }


        @Override
        public void bind(Object delegateTarget, MvpPresenter presenter) {
            // Same untyped-to-typed delegation as in the other two binders.
            this.setPresenter((TokenConversionFragment)delegateTarget, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateTarget) {
            return this.createPresenter((TokenConversionFragment)delegateTarget);
        }
    }

}
