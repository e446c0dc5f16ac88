/*
 * Lets the user enter a six-digit pay password twice and submits it to the server as a new or
 * changed password. Clicks are throttled and checked locally for empty, length and match before a
 * loading indicator is shown. submitPassword picks the set or modify request depending on whether
 * the stored account already has a pay password. A success response then asks the presenter to
 * refresh the user. The refreshed record counts as success only if its pay password equals the
 * encrypted form of the entered text. Every failure branch dismisses the loading indicator and
 * shows an error.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import timber.log.Timber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.loading.LoadingHelper;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.rx.ErrorConsumer;
import com.torviren.timespace.common.util.util.EncryptUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.SimpleResp;
import com.torviren.timespace.model.db.table.UserTable;
import com.torviren.timespace.presenter.paypassword.PayMethodView;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;

import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the PayMethodView whose onPasswordUpdated and onPasswordUpdateFailed callbacks end the
 * submit flow.
 */
@Deprecated
public class SetPayPasswordFragment extends BaseMvpFragment implements PayMethodView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.vetPwd)
    VerityEditText vetPwd;
    @BindView(R.id.vetPwdAgain)
    VerityEditText vetPwdAgain;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    Unbinder unbinder;
    PayPasswordPresenter presenter;
    BankCardModel payPasswordRepository = new BankCardModel();
    /**
     * Holds the plain-text password that onPasswordUpdated checks against. It is empty until a
     * server success reaches startPhoneVerify.
     */
    private String pendingPassword = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pay_password, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title depends on the stored account: an empty pay password gives the "set" title,
        // and any other value gives the "change" title.
        UserRepository.getInstance().getUser().subscribe(table -> {
            if (StringUtils.isEmpty(table.getAccount().getPayPassword())) {
                topview.setTitle("设置支付密码");
            } else {
                topview.setTitle("修改支付密码");
            }
        }, new ErrorConsumer(null));

        topview.setBackIconEnable(getActivity());
        // throttleFirst passes the first click and drops the rest for one second, so a quick
        // double tap submits only once.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnCommit).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(this::commitPassword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void commitPassword(Object o) {
        // Reset on every attempt so that a value from an earlier submission cannot be compared in
        // onPasswordUpdated.
        pendingPassword = "";
        String password = vetPwd.getText().toString();
        String password2 = vetPwdAgain.getText().toString();

        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(password2)) {
            ToastUtils.showRes(R.string.app_password_null);
            return;
        }
        // Both fields must be exactly six characters. For example, "12345" and "123456" stop here
        // with the length message, before the match check runs.
        if (password.length() != 6 || password2.length() != 6) {
            ToastUtils.show("支付密码必须要6位");
            return;
        }

        if (!StringUtils.isEqual(password, password2)) {
            ToastUtils.showRes(R.string.app_password_unequal);
        } else {
            // The indicator shown here stays up until an observer failure branch or one of the
            // presenter callbacks dismisses it.
            LoadingHelper.getInstance().show(getContext());
            submitPassword(password);
        }
    }

    private void submitPassword(String password) {
        // The user is read again at submit time, so the choice between set and modify reflects the
        // account as it is now, not as it was when the title was chosen.
        UserRepository.getInstance().getUser().subscribe(table -> {
                    if (StringUtils.isEmpty(table.getAccount().getPayPassword())) {
                        payPasswordRepository.setPayPassword(password, new PayPasswordObserver(password));
                    } else {
                        payPasswordRepository.modifyPayPassword(password, new PayPasswordObserver(password));
                    }
                }
                , new ErrorConsumer(null));

    }

    private void startPhoneVerify(String password) {
        // the refreshed user is checked against this password in onPasswordUpdated
        this.pendingPassword = password;
        presenter.refreshUserInfo();
    }


    @Override
    public void onPasswordUpdated(UserTable userTable) {
        LoadingHelper.getInstance().dismiss();
        // The refreshed record holds the password in encrypted form, so the typed text goes
        // through EncryptUtils.encrypt before the comparison. A mismatch means the server record
        // does not yet reflect the new password.
        if (StringUtils.isEqual(userTable.getAccount().getPayPassword(), EncryptUtils.encrypt(pendingPassword))) {
            showSuccess("支付密码设置成功");
            getActivity().finish();
        } else {
            showError("支付密码设置失败");
        }
    }

    @Override
    public void onPasswordUpdateFailed(String message) {
        LoadingHelper.getInstance().dismiss();
        showError(message);
    }


    /**
     * Receives the raw set or modify response and keeps the password it was created with, so a
     * success can start the refresh step with that exact value.
     */
    private class PayPasswordObserver implements Observer {

        private String password;

        public PayPasswordObserver(String password) {
            this.password = password;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Handed to the fragment's addDisposable so that the request is tracked together with
            // the fragment's other subscriptions.
            addDisposable(d);
        }

        @Override
        public void onNext(Object o) {
            // Each emission is cast to SimpleResp, so any other type would throw a
            // ClassCastException here.
            handleResponse((SimpleResp) o);
        }

        @Override
        public void onError(Throwable e) {
            LoadingHelper.getInstance().dismiss();
            // Only ResponseThrowable carries a message meant for the user. Other errors only
            // dismiss the loading indicator and are logged.
            if (e instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e).message);
            }
            Timber.w(e);
        }

        @Override
        public void onComplete() {
        }

        public void handleResponse(SimpleResp resp) {
            // The success branch leaves the loading indicator up, because the refresh started by
            // startPhoneVerify still has to finish.
            if (resp.isSuccess()) {
                startPhoneVerify(password);
            } else {
                LoadingHelper.getInstance().dismiss();
                showError(resp.getStatusMsg());
            }
        }
    }
}
