/*
 * Resets the login password from a phone number, an SMS code and a new password. The account box
 * can be prefilled from newInstance. Text changes keep the verify and commit buttons enabled only
 * while their inputs are usable. The verify button requests an SMS code through
 * VerifyCodePresenter, whose callbacks drive a retry countdown on the button. Commit validates the
 * inputs and loads a key; the new password is then encrypted with the key's public key and sent as
 * a PasswordReq through FindBackPresenter.
 */
package com.torviren.timespace.function.user.pwd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.findback.FindBackPresenter;
import com.torviren.timespace.function.user.findback.FindBackView;
import com.torviren.timespace.model.bean.req.PasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

/**
 * Description：忘记登录密码
 */

public class ForgotPasswordFragment extends BaseAppFragment implements FindBackView, KeyView, VerifyCodeView {
    /**
     * Package-visible so ForgotPasswordPresenterBinder can assign them.
     */
    VerifyCodePresenter smsPresenter;
    FindBackPresenter forgotPresenter;
    KeyPresenter keyPresenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.input_account)
    ImageInputBox inputAccount;
    @BindView(R.id.input_verify)
    ImageInputBox inputVerify;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.input_pwd)
    ImageInputBox inputPwd;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    public static ForgotPasswordFragment newInstance(String phoneNum) {
        Bundle args = new Bundle();
        args.putString("phoneNum", phoneNum);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_login_pwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        // smsPresenter must already be bound when the view is created, or this call throws a
        // NullPointerException.
        smsPresenter.attachActivity(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTheme("_light");
        topview.setBgColorRes(R.color.transparent);
        topview.setBackIconEnable(getActivity());

        // getArguments() is not null-checked, so the fragment must be created through newInstance.
        String phoneNum = getArguments().getString("phoneNum");
        if (!StringUtils.isEmpty(phoneNum)) {
            inputAccount.setInputString(phoneNum);
            RecyclerViewUtils.showKeyboard(inputAccount.getEditText());
        }
        inputPwd.setmTextSize(14);
        inputPwd.enablePasswordMode();
        inputPwd.setEyeColorFilter(R.color.gray_cccccc);

        // Only the account affects the verify button, while all three inputs affect commit.
        // textChanges also emits the current text when subscribed, so both buttons get their
        // initial state here.
        addDisposable(RxTextView.textChanges(inputAccount.getEditText()).subscribe(charSequence -> {
            updateCommitButton();
            updateVerifyButton();
        }));

        addDisposable(RxTextView.textChanges(inputPwd.getEditText()).subscribe(charSequence -> updateCommitButton()));

        addDisposable(RxTextView.textChanges(inputVerify.getEditText()).subscribe(charSequence ->
                updateCommitButton()));

        btnVerify.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button is disabled once a request is sent; onObtainSmsCodeFailed re-enables
                // it, and updateRetryButton keeps it disabled during the countdown. SMS type 3
                // matches the smsType "3" set in showKey.
                String account = inputAccount.getInputString();
                // 请求验证码
                smsPresenter.requestSmsCode(account, 3);
                btnVerify.setEnabled(false);
            }
        });

        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String inputVerifyString = inputVerify.getInputString();
                String inputAccountString = inputAccount.getInputString();
                String inputPwdString = inputPwd.getInputString();

                // The checks run in order and stop at the first failure: phone, then SMS code,
                // then password.
                if (!PhoneUtil.isValidPhone(inputAccountString)) {
                    showDialog(R.string.app_phone_num_error);
                    return;
                }

                if (StringUtils.isEmpty(inputVerifyString)) {
                    showDialog(R.string.app_verify_code_null);
                    return;
                }

                // checkPassword returns -1 when the password passes; any larger value is shown as
                // a string resource.
                int passwordErrorRes = NumberUtils.checkPassword(inputPwdString);
                if (passwordErrorRes > -1) {
                    showDialog(passwordErrorRes);
                    return;
                }
                // Both showKeyError and finishActivity dismiss this loading dialog.
                DialogManager.getInstance().showLoading(getContext());
                keyPresenter.loadKey();
            }
        });
    }

    private void updateVerifyButton() {
        String inputString = inputAccount.getInputString();
        if (!PhoneUtil.isValidPhone(inputString)) {
            btnVerify.setEnabled(false);
        } else {
            btnVerify.setEnabled(true);
        }
    }

    /**
     * Enabled only when all three hold: a valid phone, a non-empty password and a non-empty code.
     * For example, a valid phone with an empty code leaves the button disabled.
     */
    private void updateCommitButton() {
        String phone = inputAccount.getInputString();
        String pwd = inputPwd.getInputString();
        String str = inputVerify.getInputString();
        if (!PhoneUtil.isValidPhone(phone)) {
            btnCommit.setEnabled(false);
        } else {
            if (StringUtils.isEmpty(pwd)) {
                btnCommit.setEnabled(false);
            } else {
                if (StringUtils.isEmpty(str)) {
                    btnCommit.setEnabled(false);
                } else {
                    btnCommit.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The SMS observer is released before the views are unbound.
        smsPresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void finishActivity() {
        DialogManager.getInstance().dismissAll();
        super.finishActivity();
    }

    @Override
    public void showKeyError(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // The inputs are read again once the key arrives, so any edits made during the key request
        // are what gets sent.
        String implCode = inputVerify.getInputString();
        String phone = inputAccount.getInputString();
        String newPwd = inputPwd.getInputString();
        // 加密登录密码
        PasswordReq req = new PasswordReq();
        req.setCacheKey(key.getCacheKey());
        req.setPublicKey(key.getPublicKey());
        req.setMobile(phone);
        req.setSmsCode(implCode);
        req.setSmsType("3");
        try {
            // If encryption fails, showKeyError dismisses the loading dialog and the reset request
            // is not sent.
            String encryptPassword = RsaUtils.encrypt(newPwd, key.getPublicKey());
            req.setPassword(encryptPassword);
        } catch (Exception e) {
            e.printStackTrace();
            showKeyError(e.toString());
            return;
        }
        forgotPresenter.resetPassword(req);
    }

    @Override
    public void onObtainSmsCodeSuccess(String msg) {
        showToast("发送验证码成功");
    }

    @Override
    public void onObtainSmsCodeFailed(String msg) {
        // Restores the idle label and re-enables the button so the user can request a code again.
        btnVerify.setText(R.string.app_obtain_verify_code);
        btnVerify.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void updateRetryButton(Integer integer) {
        // Receives the remaining count; the button stays disabled and shows that count through
        // app_time_to_retry.
        btnVerify.setEnabled(false);
        btnVerify.setText(getString(R.string.app_time_to_retry, integer));
    }
}
