/*
 * Drives a two-step reset of the payment password. The user types a six-character password and
 * then types it again; on a match the fragment loads a key and builds a PayPasswordReq from the
 * key, the confirmed password and the SMS code passed to newInstance, then submits it. Each step
 * owns its own text-change subscription on the shared password field. The previous step's
 * subscription is disposed before the field is cleared, so clearing cannot retrigger it. A key
 * error or a submit error returns to step one; success shows a toast and closes the activity.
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
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.model.bean.req.PayPasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordView;

import io.reactivex.disposables.Disposable;

/**
 * Description：重置支付密码
 */

public class ResetPayPasswordFragment extends AbsPayPasswordFragment implements KeyView, PayPasswordView {
    /**
     * Only one of these is live at a time; each step disposes the other's subscription before it
     * subscribes its own.
     */
    private Disposable firstDisposable, secondDisposable;
    /**
     * Stays null when the fragment has no arguments, and is copied into the request unchanged.
     */
    private String smsCode = null;
    private String firstPassword;
    private String secondPassword;

    /**
     * Set by ResetPayPasswordPresenterBinder, which is why these fields are package-visible rather
     * than private.
     */
    PayPasswordPresenter payPasswordPresenter;

    KeyPresenter keyPresenter;

    public static ResetPayPasswordFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("smsCodeParams", param);
        ResetPayPasswordFragment fragment = new ResetPayPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            smsCode = arg.getString("smsCodeParams", null);
        }
        topview.setTitle("重置支付密码");
        showFirstStep();
        topview.setBackIconEnable(getActivity());
    }

    /**
     * 第一步
     */
    private void showFirstStep() {
        dispose(secondDisposable);
        firstPassword = "";
        // The field is cleared before subscribing, so the first value textChanges emits is empty
        // and does nothing.
        password.setText("");
        forgot.setVisibility(View.GONE);
        text.setText(R.string.app_input_paypwd);
        // Fires on every edit and advances once the length reaches 6, e.g. right after the sixth
        // digit of "123456".
        firstDisposable = RxTextView.textChanges(password).subscribe(charSequence -> {
            if (password.length() >= 6) {
                firstPassword = password.getText().toString();
                showSecondStep();
                slideOut();
            }
        });
    }

    private void showSecondStep() {
        // Disposed first because clearing the field below emits a change that the first-step
        // handler would otherwise act on.
        dispose(firstDisposable);
        password.setText("");
        forgot.setVisibility(View.GONE);
        text.setText(R.string.app_intput_paypwd_again);
        secondDisposable = RxTextView.textChanges(password).subscribe(charSequence -> {
            if (password.length() >= 6) {
                secondPassword = password.getText().toString();
                // On a mismatch, showFirstStep disposes this subscription from inside its own
                // callback and clears both entries.
                if (StringUtils.isEqual(firstPassword, secondPassword)) {
                    DialogManager.getInstance().showLoading(getContext());
                    keyPresenter.loadKey();
                } else {
                    ToastUtils.show(R.string.app_password_unequal);
                    showFirstStep();
                }
            }
        });
    }

    private void submitPayPassword(PayPasswordReq req) {
        payPasswordPresenter.submitPayPassword(req);
    }

    private void dispose(Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onPayPasswordError(String msg) {
        DialogManager.getInstance().dismissAll();
        password.setText("");
        showToast(msg);
        showFirstStep();
    }

    @Override
    public void onUserInfoUpdated(String msg) {
        showToast("重置支付密码成功");
        finishActivity();
    }

    @Override
    public void showKeyError(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
        showFirstStep();
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Reached only after loadKey succeeds; at this point secondPassword equals firstPassword.
        PayPasswordReq req = new PayPasswordReq();
        req.setCacheKey(key.getCacheKey());
        req.setPublicKey(key.getPublicKey());
        req.setPayPwd(secondPassword);
        req.setSmsCode(smsCode);
        submitPayPassword(req);
    }
}
