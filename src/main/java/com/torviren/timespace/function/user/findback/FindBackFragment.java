/*
 * A password-reset screen: the user enters a phone number, requests an SMS code, then types the
 * code and a new password and confirms. Confirming checks the inputs locally, shows a loading
 * dialog and asks the key presenter for a key. When showKey receives the key, it RSA-encrypts the
 * password with the public key and sends a PasswordReq to the reset presenter, whose success path
 * calls finishActivity. FindBackPresenters fills the three presenter fields through bind(), and
 * FindBackFragment_ViewBinding fills the view fields during onCreateView. submitReset stores
 * phone, password and verifyCode, and showKey reads them later, so showKey depends on submitReset
 * having run first.
 */
package com.torviren.timespace.function.user.findback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.watcher.EditTextWatcher;
import com.torviren.timespace.common.view.filter.InputAccountFilter;
import com.torviren.timespace.model.bean.req.PasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

public class FindBackFragment extends BaseAppFragment implements FindBackView, KeyView, VerifyCodeView {

    /**
     * These three fields are package-private, not private, so the bind() methods in
     * FindBackPresenters, in the same package, can assign them.
     */
    FindBackPresenter presenter;

    VerifyCodePresenter smsPresenter;

    KeyPresenter keyPresenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.input_account)
    EditText inputAccount;
    @BindView(R.id.inputVerifyCode)
    EditText inputVerifyCode;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.verifyLayout)
    LinearLayout verifyLayout;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.ivEyeFirst)
    ImageView ivEyeFirst;
    @BindView(R.id.llFirstPsd)
    LinearLayout llFirstPsd;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    private Unbinder unbinder;

    /**
     * A snapshot of the inputs taken by submitReset. showKey reads it when the key arrives
     * asynchronously, so edits made to the fields in between are not sent.
     */
    private String phone;
    private String password;
    private String verifyCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_back_password, container, false);
        // Binding must happen here, before onViewCreated touches topview, inputAccount and the
        // other bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_forget_password_confirm));
        inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        inputPassword.addTextChangedListener(new EditTextWatcher(inputPassword));

        Bundle bundle = getArguments();
        // The account filter, the SMS presenter's activity attachment and the initial
        // hidden-password eye state are applied only when arguments exist. The "phoneNum"
        // argument, if non-empty, prefills the account field.
        if (bundle != null) {
            String phoneNum = bundle.getString("phoneNum");
            if (!StringUtils.isEmpty(phoneNum)) {
                inputAccount.setText(phoneNum);
                RecyclerViewUtils.moveCursorToEnd(inputAccount);
            }
            InputAccountFilter.applyFilter(inputAccount);
            smsPresenter.attachActivity(getActivity());
            RecyclerViewUtils.setPasswordVisible(inputPassword, ivEyeFirst, false);
        }
    }

    @Override
    public void onDestroyView() {
        // The SMS observer is unregistered before super and before unbind, while the presenter and
        // views are still reachable.
        smsPresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.confirm, R.id.sendBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                submitReset();
                break;
            case R.id.sendBtn:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Checks run in order: phone format, then a non-empty code, then the password rule. The first
     * failure shows a dialog and nothing is sent. checkPassword returns -1 when the password
     * passes; any larger value is shown as the dialog's message resource.
     */
    private void submitReset() {
        verifyCode = inputVerifyCode.getText().toString();
        phone = inputAccount.getText().toString();
        password = inputPassword.getText().toString();
        if (!PhoneUtil.isValidPhone(phone)) {
            showDialog(R.string.app_phone_num_error);
        } else if (StringUtils.isEmpty(verifyCode)) {
            showDialog(R.string.app_verify_code_null);
        } else {
            int error = NumberUtils.checkPassword(password);
            if (error > -1) {
                showDialog(error);
                return;
            }
            // The loading dialog stays up until finishActivity or showKeyError dismisses all
            // dialogs.
            DialogManager.getInstance().showLoading(getContext());
            keyPresenter.loadKey();
        }
    }

    /**
     * The phone number is sent without the format check that submitReset applies. The 3 matches
     * the smsType string "3" set in showKey.
     */
    private void requestVerifyCode() {
        String phoneNumber = inputAccount.getText().toString();
        smsPresenter.requestSmsCode(phoneNumber, 3);
        // The button stays disabled until onObtainSmsCodeFailed re-enables it; updateRetryButton
        // keeps it disabled while the countdown text is shown.
        sendBtn.setEnabled(false);
    }

    @Override
    public void finishActivity() {
        DialogManager.getInstance().dismissAll();
        getActivity().finish();
    }

    @Override
    public void onObtainSmsCodeSuccess(String msg) {
        showToast("发送验证码成功");
    }

    @Override
    public void onObtainSmsCodeFailed(String msg) {
        sendBtn.setText(R.string.app_obtain_verify_code);
        sendBtn.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void updateRetryButton(Integer integer) {
        sendBtn.setEnabled(false);
        // The integer is formatted into the retry string, so each tick replaces the button label.
        sendBtn.setText(getString(R.string.app_time_to_retry, integer));
    }

    @Override
    public void showKeyError(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    /**
     * Called once the key presenter delivers a key; it builds the reset request from the stored
     * snapshot and the key's cache key and public key.
     */
    @Override
    public void showKey(KeyResp.Key key) {
        PasswordReq req = new PasswordReq();
        req.setCacheKey(key.getCacheKey());
        req.setPublicKey(key.getPublicKey());
        req.setMobile(phone);
        req.setSmsCode(verifyCode);
        req.setSmsType("3");
        try {
            // Only the password is encrypted; the mobile number and SMS code go in as entered. If
            // encryption fails, showKeyError dismisses the loading dialog and the request is not
            // sent.
            req.setPassword(RsaUtils.encrypt(password, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            showKeyError(e.toString());
            return;
        }
        presenter.resetPassword(req);
    }

}
