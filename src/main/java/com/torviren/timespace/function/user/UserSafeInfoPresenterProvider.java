/*
 * Registers with Moxy the seven presenters that UserSafeInfoFragment needs. getPresenterFields
 * builds one PresenterField per presenter, and each field can create its presenter and assign it
 * to a fragment field. All seven are LOCAL with a null presenter id, so they are tied to this
 * fragment instance. Each binder's untyped overrides cast the target to UserSafeInfoFragment and
 * delegate to typed overloads, which write the fragment's package-visible fields directly. The tag
 * strings passed to super are separate from the field names, so renaming a field only touches
 * bind.
 */
package com.torviren.timespace.function.user;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.function.user.mine.certification.CertificationPresenter;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.DetailCheckPresenter;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class UserSafeInfoPresenterProvider extends PresenterBinder<UserSafeInfoFragment> {
    @Override
    public List<PresenterField<UserSafeInfoFragment>> getPresenterFields() {
        // Capacity 7 matches the seven add calls below. A binder class that is defined but not
        // added here is never asked to create or bind anything.
        List<PresenterField<UserSafeInfoFragment>> presenterBinders =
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
     * Tag mSmsPresenter, presenter VerifyCodePresenter and target field securityPresenter are
     * three different names for one presenter, which matters when searching for its uses.
     */
    public class SmsPresenterBinder extends PresenterField {

        public SmsPresenterBinder() {
            super("mSmsPresenter", PresenterType.LOCAL, null,
                    VerifyCodePresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            // Throws ClassCastException if handed anything other than a VerifyCodePresenter;
            // providePresenter below only creates that type.
            instance.securityPresenter = (VerifyCodePresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            // Each call yields a new VerifyCodePresenter; nothing is read from the fragment
            // instance.
            return new VerifyCodePresenter();
        }
    }

    /**
     * Creates a DetailCheckPresenter and stores it in detailCheckPresenter.
     */
    public class IsBindPhonePresenterBinder extends PresenterField {

        /**
         * Tag mIsBindPhonePresenter is the key this presenter is registered under. The class is
         * DetailCheckPresenter, not BindPhonePresenter, which the next binder handles.
         */
        public IsBindPhonePresenterBinder() {
            super("mIsBindPhonePresenter", PresenterType.LOCAL, null,
                    DetailCheckPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            instance.detailCheckPresenter = (DetailCheckPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new DetailCheckPresenter();
        }
    }

    /**
     * Despite the UpdatePhone name, this binder creates BindPhonePresenter and stores it in
     * bindPhonePresenter under tag mUpdatePhonePresenter.
     */
    public class UpdatePhonePresenterBinder extends PresenterField {

        public UpdatePhonePresenterBinder() {
            super("mUpdatePhonePresenter", PresenterType.LOCAL, null,
                    BindPhonePresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            instance.bindPhonePresenter = (BindPhonePresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new BindPhonePresenter();
        }
    }

    /**
     * Creates CertificationPresenter, imported from the mine.certification package rather than the
     * presenter packages, and assigns it to realNamePresenter.
     */
    public class CertificationPresenterBinder extends PresenterField {

        public CertificationPresenterBinder() {
            super("mCertificationPresenter", PresenterType.LOCAL, null,
                    CertificationPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            instance.realNamePresenter = (CertificationPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new CertificationPresenter();
        }
    }

    /**
     * Tag mUserPresenter, class UserPresenter and field userPresenter all match.
     * PayPasswordPresenterBinder is the only other binder here where tag, class and field agree.
     */
    public class UserPresenterBinder extends PresenterField {

        public UserPresenterBinder() {
            super("mUserPresenter", PresenterType.LOCAL, null,
                    UserPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            instance.userPresenter = (UserPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new UserPresenter();
        }
    }

    /**
     * Assigns a new PayPasswordPresenter to payPasswordPresenter. Like every binder here it is
     * LOCAL, so the instance belongs to this fragment.
     */
    public class PayPasswordPresenterBinder extends PresenterField {

        public PayPasswordPresenterBinder() {
            super("mPayPasswordPresenter", PresenterType.LOCAL, null,
                    PayPasswordPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            instance.payPasswordPresenter = (PayPasswordPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new PayPasswordPresenter();
        }
    }

    /**
     * Last binder added to the list: KeyPresenter under tag mKeyPresenter, assigned to
     * paymentKeyPresenter.
     */
    public class KeyPresenterBinder extends PresenterField {

        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null,
                    KeyPresenter.class);
        }

        @Override
        public void bind(Object instance, MvpPresenter presenter) {
            bind((UserSafeInfoFragment) instance, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object instance) {
            return providePresenter((UserSafeInfoFragment) instance);
        }

        public void bind(UserSafeInfoFragment instance, MvpPresenter presenter) {
            // The field name adds payment while the class and tag do not. Only this line links
            // them, so rename with care.
            instance.paymentKeyPresenter = (KeyPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(UserSafeInfoFragment instance) {
            return new KeyPresenter();
        }
    }
}
