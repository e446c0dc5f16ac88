/*
 * Sets a payment password in two steps, tracked by the step field. One text-change subscription
 * advances whenever the field holds six characters. A matching confirmation loads a key, verifies
 * the password with it through PayPasswordPresenter, then refreshes the user info and closes the
 * activity once updateUser arrives. A mismatch, a key or verify error, or a token timeout resets
 * to step 0 with an empty field.
 */
package com.torviren.timespace.function.user.paypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordView;

/**
 * Description：设置支付密码
 */

public class SetPayPasswordFragment extends AbsPayPasswordFragment implements UserView, KeyView, PayPasswordView {
    /**
     * Assigned by SetPayPasswordPresenterBinder, so these fields stay package-visible.
     */
    UserPresenter userPresenter;
    KeyPresenter keyPresenter;
    PayPasswordPresenter payPasswordPresenter;

    private String firstPassword;
    /**
     * 0 while the first entry is typed, 1 while it is confirmed; onNextClicked ignores any other
     * value.
     */
    private int step = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("设置支付密码");
        topview.setBackIconEnable(getActivity());

        password.getViewTreeObserver().addOnGlobalLayoutListener(passwordLayoutListener);
        addDisposable(RxTextView.textChanges(password).subscribe(charSequence -> {
            // Clearing the field after each step emits an empty string, which is below 6 and so
            // does not advance again.
            if (charSequence.length() >= 6) {
                onNextClicked();
            }
        }));

        resetToFirstStep();
    }

    private void onNextClicked() {
        if (step == 0) {
            saveFirstPassword();
        } else if (step == 1) {
            confirmPassword();
        }
    }

    private void confirmPassword() {
        // 获取了两次输入的密码
        String pwdAgain = password.getText().toString();
        // Example: "123456" and then "123457" are unequal, so a toast shows and both entries are
        // discarded.
        if (!StringUtils.isEqual(firstPassword, pwdAgain)) {
            showToastRes(R.string.app_password_unequal);
            resetToFirstStep();
        } else {
            DialogManager.getInstance().showLoading(getContext());
            keyPresenter.loadKey();
        }
    }

    /**
     * 重置到第一步
     */
    private void resetToFirstStep() {
        step = 0;
        text.setText("设置支付密码");
        password.setText("");
    }

    /**
     * 步骤
     */
    private void saveFirstPassword() {
        step = 1;
        // The first entry is saved before the field is cleared for the confirmation.
        firstPassword = password.getText().toString();
        text.setText("请再输入支付密码");
        password.setText("");
        slideOut();
    }

    @Override
    public void showKeyError(String msg) {
        resetToFirstStep();
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // firstPassword is passed because the check in confirmPassword has already shown it equals
        // the confirmation.
        payPasswordPresenter.verifyPayPassword(key, firstPassword);
    }

    @Override
    public void onPayPasswordError(String msg) {
        // Verify errors reuse the key-error path: reset to step 0, dismiss the dialogs, show the
        // message.
        showKeyError(msg);
    }

    @Override
    public void onUserInfoUpdated(String msg) {
        // The flow completes only when updateUser reports the refreshed user info.
        userPresenter.fetchUserInfo();
    }

    @Override
    public void updateUser(UserInfoTable table) {
        DialogManager.getInstance().dismissAll();
        finishActivity();
    }

    @Override
    public void showTokenOut(String msg) {
        showToast(msg);
        resetToFirstStep();
    }
}
