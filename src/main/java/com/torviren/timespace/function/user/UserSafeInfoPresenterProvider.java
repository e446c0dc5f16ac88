package com.torviren.timespace.function.user;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;
import com.torviren.timespace.function.user.mine.certification.CertificationPresenter;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.DetailCheckPresenter;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.k.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies seven presenter binders for UserSafeInfoFragment. Binder class names, tag strings and
 * fragment field names do not line up one to one, so each binder below notes its type and field.
 */
public class UserSafeInfoPresenterProvider extends i<UserSafeInfoFragment> {
    @Override
    public List<a<UserSafeInfoFragment>> a() {
        // Capacity 7 matches the binders added below. A new list, always in this order, is
        // returned on every call.
        List<a<UserSafeInfoFragment>> presenterBinders =
                new ArrayList<>(7);
        presenterBinders.add(new UserSafeInfoPresenterProvider.SmsPresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.IsBindPhonePresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.UpdatePhonePresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.CertificationPresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.UserPresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.PayPasswordPresenterBinder());
        presenterBinders.add(new UserSafeInfoPresenterProvider.KeyPresenterBinder());
        return presenterBinders;
    }

    /**
     * Creates a VerifyCodePresenter and stores it in the fragment's securityPresenter field, under
     * the tag "mSmsPresenter".
     */
    public class SmsPresenterBinder extends a {

        public SmsPresenterBinder() {
            super("mSmsPresenter", PresenterType.LOCAL, null,
                    VerifyCodePresenter.class);
        }

        /**
         * The cast throws ClassCastException if the instance is not a UserSafeInfoFragment.
         */
        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.securityPresenter = (VerifyCodePresenter) presenter;
        }

        /**
         * A new presenter is built on every call; nothing is cached here.
         */
        public f<?> a(UserSafeInfoFragment instance) {
            return new VerifyCodePresenter();
        }
    }

    /**
     * Creates a DetailCheckPresenter and stores it in verifyCodePresenter. That field holds a
     * DetailCheckPresenter, not a VerifyCodePresenter.
     */
    public class IsBindPhonePresenterBinder extends a {

        public IsBindPhonePresenterBinder() {
            super("mIsBindPhonePresenter", PresenterType.LOCAL, null,
                    DetailCheckPresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.verifyCodePresenter = (DetailCheckPresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new DetailCheckPresenter();
        }
    }

    /**
     * Creates a BindPhonePresenter and stores it in bindPhonePresenter, under the tag
     * "mUpdatePhonePresenter".
     */
    public class UpdatePhonePresenterBinder extends a {

        public UpdatePhonePresenterBinder() {
            super("mUpdatePhonePresenter", PresenterType.LOCAL, null,
                    BindPhonePresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.bindPhonePresenter = (BindPhonePresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new BindPhonePresenter();
        }
    }

    /**
     * Creates a CertificationPresenter and stores it in realNamePresenter.
     */
    public class CertificationPresenterBinder extends a {

        public CertificationPresenterBinder() {
            super("mCertificationPresenter", PresenterType.LOCAL, null,
                    CertificationPresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.realNamePresenter = (CertificationPresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new CertificationPresenter();
        }
    }

    /**
     * Creates a UserPresenter and stores it in userPresenter.
     */
    public class UserPresenterBinder extends a {

        public UserPresenterBinder() {
            super("mUserPresenter", PresenterType.LOCAL, null,
                    UserPresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.userPresenter = (UserPresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new UserPresenter();
        }
    }

    /**
     * Creates a PayPasswordPresenter and stores it in payPasswordPresenter.
     */
    public class PayPasswordPresenterBinder extends a {

        public PayPasswordPresenterBinder() {
            super("mPayPasswordPresenter", PresenterType.LOCAL, null,
                    PayPasswordPresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.payPasswordPresenter = (PayPasswordPresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new PayPasswordPresenter();
        }
    }

    /**
     * Creates a KeyPresenter and stores it in paymentKeyPresenter.
     */
    public class KeyPresenterBinder extends a {

        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null,
                    KeyPresenter.class);
        }

        @Override
        public void a(Object instance, f presenter) {
            a((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public f b(Object instance) {
            return a((UserSafeInfoFragment) instance);
        }

        public void a(UserSafeInfoFragment instance, f presenter) {
            instance.paymentKeyPresenter = (KeyPresenter) presenter;
        }

        public f<?> a(UserSafeInfoFragment instance) {
            return new KeyPresenter();
        }
    }
}
