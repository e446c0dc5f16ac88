/*
 * Drives the sign-up screen: it enables buttons from the typed phone number and password, requests
 * an SMS code, and submits the registration. Registration runs in three hops: the agreement
 * helper's click calls requestKey, KeyPresenter answers through showKey, and showKey hands a
 * filled RegisterReq to RegisterPresenter, whose results come back as onRegisterSuccess and then
 * goMainHome. The SMS path runs from btnVerify through requestVerifyCode to VerifyCodePresenter,
 * which calls back into updateRetryButton and onObtainSmsCodeFailed. The tag on btnVerify is state
 * shared between that path and the account text watcher. RegisterPresentersBinder fills the four
 * presenter fields, and the view fields exist only between onCreateView and onDestroyView.
 */
package com.torviren.timespace.function.user.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.helper.AgreementCheckHelper;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.InputAccountFilter;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.bean.req.RegisterReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.LoginResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.SubscribeView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

public class RegisterFragment extends BaseAppFragment implements
        RegisterView, KeyView, SubscribeView, VerifyCodeView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.input_account)
    ImageInputBox inputAccount;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.input_verify)
    ImageInputBox inputVerify;
    @BindView(R.id.input_password)
    ImageInputBox inputPassword;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvConnect)
    TextView tvConnect;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.input_invite)
    ImageInputBox inputInvite;
    Unbinder unbinder;

    /**
     * This and the next three presenter fields are assigned by the bind methods of
     * RegisterPresentersBinder, which is why they are package-private and never set in this class.
     */
    RegisterPresenter registerPresenter;

    VerifyCodePresenter smsPresenter;

    KeyPresenter keyPresenter;

    SubscribePresenter pushTagPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // A tap on the layout that no child view consumes hides the soft keyboard.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        // Binding right after inflation fills the @BindView fields before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setIsTransparent(true);
        topview.setTheme("_light");

        // smsPresenter must already be bound by RegisterPresentersBinder here, or this line throws
        // NullPointerException.
        smsPresenter.attachActivity(getActivity());
        ccbProtocol.setTextColor(getResources().getColor(R.color.white));
        // The helper ties btnRegister, the check box and the protocol link together; its
        // agreed-click callback is the only place this class starts registration, through
        // requestKey.
        new AgreementCheckHelper.Builder()
                .setAgreeView(btnRegister)
                .setCheckBox(ccbProtocol)
                .setPrefKey("protocol_user")
                .setLinkUrl("https://app.example/Agreement/user.html")
                .setText(getString(R.string.app_country_protocol))
                .setTextColor(R.color.white)
                .setLinkColor(R.color.white)
                .setLinkView(tvProtocol)
                .setOnAgreedClick(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            requestKey();
                        }
                })
                .build(getContext())
                .bind();

        // Only the ten ASCII digits can be typed into the verification code box.
        inputVerify.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        InputAccountFilter.apply(inputAccount.getEditText());
        inputPassword.enablePasswordMode();
        // 设置密码控件的颜色
        inputPassword.setEyeColorFilter(R.color.white);
        // The tag is true while no SMS countdown runs; updateRetryButton sets it false and
        // onObtainSmsCodeFailed sets it back to true. The button starts disabled until the account
        // watcher sees a mobile number.
        btnVerify.setTag(true);
        btnVerify.setEnabled(false);
        // RxBinding emits the current text once on subscribe, so both buttons get their first
        // state at once and again after each edit.
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(inputAccount.getEditText())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    refreshRegisterButton();
                    // While a countdown runs the tag is false, so account edits leave the button
                    // disabled as updateRetryButton set it.
                    if ((Boolean) btnVerify.getTag()) {
                        if (PhoneUtil.isMobileNumber(charSequence)) {
                            btnVerify.setEnabled(true);
                        } else {
                            btnVerify.setEnabled(false);
                        }
                    }
                }));
        // Password edits affect only btnRegister, never btnVerify.
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(inputPassword.getEditText())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> refreshRegisterButton()));
    }

    /**
     * btnRegister is enabled only when the account is exactly 11 characters and the password at
     * least 6. An account of 10 characters, or 11 characters with a 5-character password, keeps it
     * disabled; 11 and 6 enable it. Only length is checked here, not the mobile-number rule.
     */
    private void refreshRegisterButton() {
        String account = inputAccount.getEditText().getText().toString();
        String password = inputPassword.getEditText().getText().toString();
        if (StringUtils.isEmpty(account) || account.length() != 11
                || StringUtils.isEmpty(password) || password.length() < 6) {
            btnRegister.setEnabled(false);
        } else {
            btnRegister.setEnabled(true);
        }
    }

    /**
     * Runs after RegisterPresenter's two-tick countdown ends: the current activity finishes,
     * ActivityUtils is asked to finish MainActivity, and then MainActivity is started.
     */
    @Override
    public void goMainHome() {
        getActivity().finish();
        ActivityUtils.finishActivity(MainActivity.class);
        ActivityUtils.startActivity(MainActivity.class);
    }

    /**
     * RegisterPresenter has already saved the user info when this runs; the only work here is
     * asking SubscribePresenter to mark messages read.
     */
    @Override
    public void onRegisterSuccess(LoginResp loginResp) {
        pushTagPresenter.markAllMessagesRead();
    }

    @Override
    public void onSubscriptionChanged(String subscription, boolean success) {

    }

    @Override
    public void onSubscriptionFailed(String subscription, boolean success, String errorMsg) {

    }

    /**
     * Each onCreateView makes a new binding, and that binding throws IllegalStateException if
     * unbind runs on it a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every dialog is dismissed first, so the loading dialog opened by requestKey closes when an
     * error toast appears, for example through showKeyError.
     */
    @Override
    public void showToast(String message) {
        DialogManager.getInstance().dismissAll();
        ToastUtils.showShort(message);
    }

    @Override
    public void showToastRes(@StringRes int resId) {
        DialogManager.getInstance().dismissAll();
        ToastUtils.showShortRes(resId);
    }

    @Override
    public void onObtainSmsCodeSuccess(String toastMsg) {

    }

    /**
     * Restores the idle text, enables the button and sets the tag back to true so the account
     * watcher controls it again.
     */
    @Override
    public void onObtainSmsCodeFailed(String toastMsg) {
        btnVerify.setText(R.string.app_obtain_verify_code);
        btnVerify.setEnabled(true);
        btnVerify.setTag(true);
        // An empty message resets the button without a toast.
        if (!StringUtils.isEmpty(toastMsg)) {
            showToast(toastMsg);
        }
    }

    /**
     * Called with the remaining count; the button stays disabled and shows the app_time_to_retry
     * format string filled with count.
     */
    @Override
    public void updateRetryButton(Integer count) {
        btnVerify.setEnabled(false);
        btnVerify.setTag(false);
        String text = getString(R.string.app_time_to_retry, count);
        btnVerify.setText(text);
    }

    @Override
    public void showKeyError(String message) {
        showToast(message);
    }

    /**
     * Builds the request from the current inputs plus the key's cache key and public key. The
     * password is still plain text here; RegisterPresenter encrypts it with that public key. The
     * invitation code is sent as typed, even when empty.
     */
    @Override
    public void showKey(KeyResp.Key key) {
        String mobilePhone = inputAccount.getInputString();
        String verificationCode = inputVerify.getInputString();
        String password = inputPassword.getInputString();
        String recommendCode = inputInvite.getInputString();

        RegisterReq registerReq = new RegisterReq();
        registerReq.setCacheKey(key.getCacheKey());
        registerReq.setPublicKey(key.getPublicKey());
        registerReq.setInvitationCode(recommendCode);
        registerReq.setLoginName(mobilePhone);
        registerReq.setPassword(password);
        registerReq.setSmsCode(verificationCode);
        registerPresenter.register(registerReq);
    }

    @OnClick({R.id.btnVerify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnVerify:
                requestVerifyCode();
                break;
        }
    }

    /**
     * An empty or non-mobile account gets a toast and no request; otherwise VerifyCodePresenter is
     * asked for a code, with the second argument fixed at 1.
     */
    private void requestVerifyCode() {
        String mobilePhone = inputAccount.getInputString();
        if (StringUtils.isEmpty(mobilePhone) || !PhoneUtil.isMobileNumber(mobilePhone)) {
            showToast(getString(R.string.app_phone_num_error));
            return;
        }
        smsPresenter.requestSmsCode(mobilePhone, 1);
    }

    /**
     * The loading dialog opens before the key is loaded; showToast closes it through dismissAll.
     */
    private void requestKey() {
        DialogManager.getInstance().showLoading(getContext());
        keyPresenter.loadKey();
    }
}
