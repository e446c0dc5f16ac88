/*
 * Lets the user add a phone number to the account or replace the bound one, using an SMS code. The
 * user-info callback in onViewCreated picks add or modify mode and stores it in bindMode and
 * verifyType, which later requests read. Tapping send checks the number's format, then asks
 * smsPresenter whether the number is already bound. The answer arrives in showIsBindPhone, which
 * requests the code only for an unbound number. Commit sends number, code and bindMode to
 * bindPresenter, and onUpdatePhoneSuccess opens an optional target screen before closing the
 * activity.
 */
package com.torviren.timespace.function.user.mine.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.BindPhoneView;
import com.torviren.timespace.presenter.account.DetailCheckPresenter;
import com.torviren.timespace.presenter.account.PhoneBindCheckView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

/**
 * None of the three presenter fields is assigned in this class, so they must be set before
 * onViewCreated runs, which calls phonePresenter directly.
 */
public class ModifyPhoneFragment extends BaseAppFragment implements BindPhoneView, PhoneBindCheckView, VerifyCodeView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.commit)
    Button commit;
    Unbinder unbinder;

    DetailCheckPresenter smsPresenter;
    BindPhonePresenter bindPresenter;

    VerifyCodePresenter phonePresenter;

    /**
     * verifyType is passed with the SMS request and bindMode with the bind request: 7 and 1 in add
     * mode, 8 and 2 in modify mode. Both stay 0 until the user-info callback below has run.
     */
    private int verifyType;
    private int bindMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        // 未绑定手机号时为新增绑定，否则为修改绑定
        addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            // Only the add branch sets a hint on the phone field, because modify mode keeps the
            // layout's own hint. Errors from fetchUserInfo go to a LogoutErrorConsumer built with
            // null.
            if (StringUtils.isEmpty(userInfoTable.getPhone())) {
                bindMode = 1;
                verifyType = 7;
                topview.setTitle(getString(R.string.app_add_bind_phone));
                etPhone.setHint(getString(R.string.app_input_phone_num));
            } else {
                bindMode = 2;
                verifyType = 8;
                topview.setTitle(getString(R.string.app_modify_bind_phone));
            }
        }, new LogoutErrorConsumer(null)));
        // TYPE_CLASS_PHONE opens a phone keypad, and TYPE_CLASS_NUMBER limits the code field to
        // digits.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The presenter is attached here, before any code can be requested. The matching
        // unregisterSmsObserver call is in onDestroyView.
        phonePresenter.attachActivity(getActivity());
        KeyboardUtils.showSoftInput(etPhone);
    }

    @OnClick({R.id.sendBtn, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                submit();
                break;
            case R.id.sendBtn:
                // Send does not request a code directly. A well-formed number is first checked for
                // an existing binding, and showIsBindPhone continues from the result.
                String phone = etPhone.getText().toString();
                if (!PhoneUtil.isPhoneNumber(phone)) {
                    showToast(getString(R.string.app_phone_num_error));
                } else {
                    smsPresenter.queryStatus(phone);
                }
                break;
        }
    }

    private void sendVerifyCode() {
        // The number is read and checked again because the field can change while the bind-status
        // query is running.
        String phone = etPhone.getText().toString();
        if (!PhoneUtil.isPhoneNumber(phone)) {
            showToast(getString(R.string.app_phone_num_error));
        } else {
            phonePresenter.requestSmsCode(phone, verifyType);
        }
    }


    @Override
    public void onObtainSmsCodeSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void onObtainSmsCodeFailed(String msg) {
        // Re-enabling the button ends the lockout that updateRetryButton set, so the user can ask
        // again after a failure.
        sendBtn.setEnabled(true);
        sendBtn.setText(R.string.app_obtain_verify_code);
        showToast(msg);
    }

    @Override
    public void updateRetryButton(Integer seconds) {
        // Each countdown tick disables the button and shows the seconds left, for example 42 gives
        // the retry text with 42 in it.
        sendBtn.setEnabled(false);
        sendBtn.setText(getString(R.string.app_time_to_retry, seconds));
    }

    @Override
    public void showIsBindPhone(boolean bind) {
        // false means no account holds the number yet, so a code is requested for it. true means
        // the number is already bound, so only a toast is shown.
        if (!bind) {
            sendVerifyCode();
        } else {
            showToastRes(R.string.app_phone_is_binded);
        }
    }


    private void submit() {
        String phone = etPhone.getText().toString();
        String code = etVerifyCode.getText().toString();
        // Checks run in order: phone format first, then an empty code. A valid number with an
        // empty code shows the empty-code toast and sends nothing.
        if (!PhoneUtil.isPhoneNumber(phone)) {
            showToast(getString(R.string.app_phone_num_error));
        } else if (StringUtils.isEmpty(code)) {
            showToast(getString(R.string.app_verify_code_null));
        } else {
            DialogManager.getInstance().showLoading(getContext());
            bindPresenter.submit(phone, code, bindMode);
        }
    }

    @Override
    public void onUpdatePhoneSuccess() {
        showToast("\u7ed1\u5b9a\u6210\u529f");
        // The target screen is started before finishActivity, while this fragment still has its
        // arguments and activity.
        openTargetFragment();
        finishActivity();
    }

    @Override
    public void onUpdatePhoneError(String s) {
        showMessageDialog(s);
    }

    private void openTargetFragment() {
        // Nothing is started when there are no arguments or when "target_fragment" is missing or
        // empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String targetFragment = arguments.getString("target_fragment");
            if (!StringUtils.isEmpty(targetFragment)) {
                FragmentActivity.startByName(targetFragment, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The SMS observer is removed before the views are torn down and unbound.
        phonePresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }
}
