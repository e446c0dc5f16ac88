/*
 * Runs a three-step pay-password change on a single password field: verify the current password,
 * type a new one, then confirm it. The mode field drives the steps. Whenever the field holds six
 * or more characters, onPasswordComplete acts on the current mode. Verifying and submitting each
 * fetch a key through KeyPresenter first. showKey then calls the verify or submit presenter for
 * the mode, and their callbacks move forward, go back to verification, or close the activity.
 */
package com.torviren.timespace.function.user.paypassword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.req.PayPasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordVerifyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordVerifyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordView;

public class ModifyPayPasswordFragment extends AbsPayPasswordFragment implements KeyView, PayPasswordView, PayPasswordVerifyView {

    PayPasswordVerifyPresenter verifyPayPasswordPresenter;
    PayPasswordPresenter modifyPayPasswordPresenter;
    KeyPresenter keyPresenter;

    /**
     * Read from the field before it is cleared when moving to the confirm step. It is compared in
     * checkConfirmPassword and sent as the new password.
     */
    private String firstPassword;
    /**
     * Captured only after a successful verification, and sent as the old password in the submit
     * request.
     */
    private String oldPassword;
    // 2: verify the current password, 0: enter the new password, 1: confirm the new password
    private int mode = 2;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setTitle("修改支付密码");
        topview.setBackIconEnable(getActivity());

        forgot.setVisibility(View.VISIBLE);
        // Each text change of at least 6 characters triggers a step. The step methods clear the
        // field, which emits a length of 0 and so triggers nothing.
        addDisposable(RxTextView.textChanges(password).subscribe((CharSequence charSequence) -> {
            if(charSequence.length() >= 6) {
                onPasswordComplete();
            }
        }));
        // Runs after the subscription is in place and starts the flow in mode 2 with an empty
        // field.
        resetToVerifyStep();
    }

    private void onPasswordComplete() {
        if(mode == 2) {
            DialogManager.getInstance().showLoading(getContext());
            // Mode 2 loads a key first; showKey then sends the typed password to the verify
            // presenter.
            keyPresenter.loadKey();
        } else if (mode == 0) {
            showConfirmPasswordStep();
            slideOut();
        } else if (mode == 1) {
            checkConfirmPassword();
        }
    }

    private void checkConfirmPassword() {
        String pwd = password.getText().toString();
        // A mismatch restarts from verification rather than from the new-password step, so the
        // current password has to be entered again.
        if(!StringUtils.isEqual(firstPassword, pwd)) {
            showToastRes(R.string.app_password_unequal);
            resetToVerifyStep();
        } else {
            DialogManager.getInstance().showLoading(getContext());
            keyPresenter.loadKey();
        }
    }

    private void resetToVerifyStep() {
        mode = 2;
        forgot.setVisibility(View.VISIBLE);
        text.setText("请输入支付密码");
        password.setText("");
    }

    private void showNewPasswordStep() {
        mode = 0;
        forgot.setVisibility(View.GONE);
        text.setText("请输入新支付密码");
        password.setText("");
    }

    private void showConfirmPasswordStep() {
        mode = 1;
        forgot.setVisibility(View.GONE);
        // The field must be read before setText clears it two lines below.
        firstPassword = password.getText().toString();
        text.setText("请再次输入新支付密码");
        password.setText("");
    }

    @Override
    public void showKeyError(String msg) {
        // An error while verifying the current password returns to the verify step; any other
        // key or pay-password error moves to the new-password step.
        if (mode == 2) {
            resetToVerifyStep();
        } else {
            showNewPasswordStep();
        }
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Mode 0 never requests a key, so only modes 2 and 1 are handled here.
        if (mode == 2) {
            String pwd = password.getText().toString();
            verifyPayPasswordPresenter.verifyPayPassword(key, pwd);
        } else if (mode == 1) {
            PayPasswordReq request = new PayPasswordReq();
            request.setCacheKey(key.getCacheKey());
            request.setPublicKey(key.getPublicKey());
            // firstPassword has already matched the confirmation in checkConfirmPassword before
            // the key was requested.
            request.setPayPwd(firstPassword);
            request.setOldPayPwd(oldPassword);

            modifyPayPasswordPresenter.submitPayPassword(request);
        }
    }

    @Override
    public void onPayPasswordError(String msg) {
        showKeyError(msg);
    }

    @Override
    public void onUserInfoUpdated(String user) {
        // Dismisses the loading dialog before closing the host activity, which ends the flow.
        DialogManager.getInstance().dismissAll();
        finishActivity();
    }

    @Override
    public void onPayPwdSuccess(String msg) {
        DialogManager.getInstance().dismissAll();
        // Success is signalled only by the exact message true. Any other message is treated as a
        // wrong password and returns to verification.
        if ("true".equals(msg)) {
            // The field still holds the verified password here; it is read before
            // showNewPasswordStep clears it.
            oldPassword = password.getText().toString();
            showNewPasswordStep();
            slideOut();
        } else {
            showToast("支付密码错误");
            resetToVerifyStep();
        }
    }

    @Override
    public void onPayPwdFalse(String msg) {
        DialogManager.getInstance().dismissAll();
        // Shows the message from the presenter and starts again from verification.
        showToast(msg);
        resetToVerifyStep();
    }
}
