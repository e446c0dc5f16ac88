package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;
import com.torviren.timespace.presenter.k.KeyPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter bindings for FindBackFragment. Each binding creates a new presenter and
 * writes it into the fragment field of matching type.
 */
public class FindBackPresenters extends i<FindBackFragment> {
    @Override
    public List<a<FindBackFragment>> a() {
        // The capacity of 3 matches the three bindings added below.
        List<a<FindBackFragment>> presenters = new ArrayList<a<FindBackFragment>>(3);
        presenters.add(new FindBackPresenterBinding());
        presenters.add(new SmsPresenterBinding());
        presenters.add(new KeyPresenterBinding());
        return presenters;
    }

	public class SmsPresenterBinding extends a {
        public SmsPresenterBinding() {
            // The tag string passed here differs from the field name smsPresenter. The field is
            // set only through a(), not by name.
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public f<?> b(Object delegate) {
            // Every call returns a new instance. Nothing is reused across calls here.
            return new VerifyCodePresenter();
        }

        @Override
        public void a(Object delegate, f presenter) {
            ((FindBackFragment) delegate).smsPresenter = (VerifyCodePresenter) presenter;
        }
    }

	public class KeyPresenterBinding extends a {
        public KeyPresenterBinding() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public f<?> b(Object delegate) {
            return new KeyPresenter();
        }

        @Override
        public void a(Object delegate, f presenter) {
            ((FindBackFragment) delegate).keyPresenter = (KeyPresenter) presenter;
        }
    }

	public class FindBackPresenterBinding extends a {
        public FindBackPresenterBinding() {
            super("mPresenter", PresenterType.LOCAL, null, FindBackPresenter.class);
        }

        @Override
        public f<?> b(Object delegate) {
            return new FindBackPresenter();
        }

        @Override
        public void a(Object delegate, f presenter) {
            ((FindBackFragment) delegate).presenter = (FindBackPresenter) presenter;
        }
    }

}
