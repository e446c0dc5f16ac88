/*
 * Lets the user replace the bound phone number. It shows the current number from the user info,
 * asks VerifyCodePresenter for an SMS code to the new number, and submits the number and code
 * through BindPhonePresenter. The fragment implements both presenters' view interfaces, so their
 * callbacks run the send button countdown, show messages, or close the activity on success.
 * smsPresenter is attached to the activity in onViewCreated before any button can request a code,
 * and its SMS observer is unregistered in onDestroyView.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.BindPhoneView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

/**
 * 更换绑定手机：tvHint 显示当前绑定的手机号，新号码验证后替换（与 ModifyPhoneFragment 的修改绑定相同，验证类型 8、模式 2）
 */
public class RebindPhoneFragment extends BaseAppFragment implements BindPhoneView, VerifyCodeView {

    ImmersionTopView topview;
    EditText etPhone;
    EditText etVerifyCode;
    Button sendBtn;
    TextView tvHint;
    Button commit;
    Unbinder unbinder;

    VerifyCodePresenter smsPresenter;
    BindPhonePresenter bindPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebind_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_modify_bind_phone));
        // tvHint gets the currently bound phone; errors from the fetch go to LogoutErrorConsumer,
        // built with a null argument.
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfoTable -> tvHint.setText(userInfoTable.getPhone()), new LogoutErrorConsumer(null)));
        // These input types only pick the phone and digit keyboards; PhoneUtil does the checking
        // on click.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsPresenter.attachActivity(getActivity());
        // DebouncedClickListener routes taps to onNoDoubleClick, so a quick second tap sends no
        // second SMS request.
        sendBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String phone = etPhone.getText().toString();
                if (!PhoneUtil.isPhoneNumber(phone)) {
                    showToast(getString(R.string.app_phone_num_error));
                } else {
                    // 8 is the verification type named in the class comment; the button stays
                    // enabled until updateRetryButton disables it.
                    smsPresenter.requestSmsCode(phone, 8);
                }
            }
        });
        commit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    /**
     * The checks run in order: an invalid phone stops before the code is looked at, so only one
     * error toast shows.
     */
    private void submit() {
        String phone = etPhone.getText().toString();
        String code = etVerifyCode.getText().toString();
        if (!PhoneUtil.isPhoneNumber(phone)) {
            showToast(getString(R.string.app_phone_num_error));
        } else if (StringUtils.isEmpty(code)) {
            showToast(getString(R.string.app_verify_code_null));
        } else {
            // The loading dialog appears only once both checks pass, just before the request.
            DialogManager.getInstance().showLoading(getContext());
            // 2 is the mode named in the class comment; the result comes back through
            // onUpdatePhoneSuccess or onUpdatePhoneError.
            bindPresenter.submit(phone, code, 2);
        }
    }

    @Override
    public void onObtainSmsCodeSuccess(String msg) {
        showToast(msg);
    }

    /**
     * Re-enables the button and restores the label that updateRetryButton replaced with the
     * countdown.
     */
    @Override
    public void onObtainSmsCodeFailed(String msg) {
        sendBtn.setEnabled(true);
        sendBtn.setText(R.string.app_obtain_verify_code);
        showToast(msg);
    }

    /**
     * Receives the seconds left, and keeps the button disabled while the countdown runs.
     */
    @Override
    public void updateRetryButton(Integer seconds) {
        sendBtn.setEnabled(false);
        sendBtn.setText(getString(R.string.app_time_to_retry, seconds));
    }

    @Override
    public void onUpdatePhoneSuccess() {
        showToast("\u7ed1\u5b9a\u6210\u529f");
        // Closes the host activity, not only this fragment.
        finishActivity();
    }

    @Override
    public void onUpdatePhoneError(String s) {
        showMessageDialog(s);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super and unbind run, while smsPresenter is still held.
        smsPresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }
}
