/*
 * Lets the user bind a phone number by entering the number, an SMS verification code and an
 * optional invite field, then submits them with the string passed to newInstance. Text-change
 * streams on the phone and code fields decide which buttons are enabled. The verify button first
 * opens a GraphValidateDialog, and the verify-code presenter is asked to send the SMS only once
 * that dialog returns a graphic code. The verifyInProgress flag is set by countdown ticks and
 * cleared on a failed send, so typing cannot re-enable the verify button during a countdown. After
 * a successful bind the host activity finishes with RESULT_OK, a login event goes out on RxBus,
 * and the interest-tags page opens.
 */
package com.torviren.timespace.function.user.mine.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.filter.InputAccountFilter;
import com.torviren.timespace.function.sms.GraphValidateDialog;
import com.torviren.timespace.function.tags.TagInterestedFragment;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.BindPhoneView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description 绑定手机号码
 */
public class BindPhoneFragment extends BaseAppFragment implements BindPhoneView, VerifyCodeView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.input_account)
    ImageInputBox inputAccount;
    @BindView(R.id.input_verify)
    ImageInputBox inputVerify;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.input_invite)
    ImageInputBox inputInvite;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Receives the final bind request in submitBinding; its results come back through
     * onUpdatePhoneSuccess and onUpdatePhoneError.
     */
    BindPhonePresenter registerPresenter;
    /**
     * Drives the SMS side: sending the code, running the retry countdown that calls
     * updateRetryButton, and the SMS observer unregistered in onDestroyView.
     */
    VerifyCodePresenter bindPresenter;
    /**
     * True from the first countdown tick until a failed send resets it; while true,
     * updateVerifyState leaves btnVerify alone so its countdown label is not overwritten.
     */
    private boolean verifyInProgress = false;

    /**
     * A new dialog is created on every verify request; the SMS success and failure callbacks
     * dismiss or refresh whichever dialog was created last.
     */
    private GraphValidateDialog smsCountdown;

    /**
     * The string is stored under "cacke_Key", and submitBinding reads it back under that exact
     * key, so both places must use the same spelling.
     */
    public static BindPhoneFragment newInstance(String cacheKey) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cacke_Key", cacheKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTheme("_light");
        topview.setBgColorRes(R.color.transparent);
        // The presenter is given the activity before any verify click can reach it.
        bindPresenter.attachActivity(getActivity());
        setupInputs();
    }

    /**
     * Every field gets a 14 text size. The code field is limited to six digits with a numeric
     * keyboard, the invite field to the emoji filter, and the phone field to InputAccountFilter.
     * Each setFilters call replaces the field's previous filter array.
     */
    private void setupInputs() {
        inputVerify.setmTextSize(14);
        inputInvite.setmTextSize(14);
        inputAccount.setmTextSize(14);
        InputAccountFilter.apply(inputAccount.getEditText());
        inputVerify.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputVerify.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        inputInvite.getEditText().setFilters(new InputFilter[]{new EmojiInputFilter()});
        // A phone change can affect both buttons, while a code change (next stream) only affects
        // commit; both streams are disposed through addDisposable.
        addDisposable(RxTextView.textChanges(inputAccount.getEditText()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateCommitState();
                    updateVerifyState();
                }));
        addDisposable(RxTextView.textChanges(inputVerify.getEditText()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> updateCommitState()));
        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submitBinding();
            }
        });
        btnVerify.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                requestVerifyCode();
            }
        });
    }

    /**
     * Sends the current text of the three fields, the literal 1, and the string stored at
     * creation, then shows the loading dialog that onUpdatePhoneSuccess clears with dismissAll.
     */
    private void submitBinding() {
        String phone = inputAccount.getEditText().getText().toString();
        String code = inputVerify.getEditText().getText().toString();
        String invite = inputInvite.getEditText().getText().toString();
        String encrypted = getArguments().getString("cacke_Key");
        registerPresenter.submit(phone, code, 1, invite, encrypted);
        DialogManager.getInstance().showLoading(getContext());
    }

    /**
     * Enables commit only when the phone passes PhoneUtil.isValidPhone and the code is non-empty.
     * For example, a valid phone with an empty code leaves the button disabled and returns false.
     */
    private boolean updateCommitState() {
        boolean commitEnabled = false;
        String phone = inputAccount.getEditText().getText().toString();
        String code = inputVerify.getEditText().getText().toString();
        if (!PhoneUtil.isValidPhone(phone)) {
            btnCommit.setEnabled(false);
        } else if (StringUtils.isEmpty(code)) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
            commitEnabled = true;
        }
        return commitEnabled;
    }

    /**
     * During a countdown this returns false and leaves the button untouched. Otherwise a valid
     * phone restores the default label, enables the button and returns true, and an invalid phone
     * disables it.
     */
    private boolean updateVerifyState() {
        boolean verifyEnabled = false;
        if (!verifyInProgress) {
            String phone = inputAccount.getEditText().getText().toString();
            if (!PhoneUtil.isValidPhone(phone)) {
                btnVerify.setEnabled(false);
            } else {
                btnVerify.setText(R.string.app_obtain_verify_code);
                btnVerify.setEnabled(true);
                verifyEnabled = true;
            }
        }
        return verifyEnabled;
    }

    private void requestVerifyCode() {
        // updateVerifyState doubles as a guard, so a click during a countdown or with an invalid
        // phone does nothing.
        if (updateVerifyState()) {
            String phone = inputAccount.getInputString();
            smsCountdown = new GraphValidateDialog(getContext());
            smsCountdown.setOnCodeListener((graphCode, encrypted) -> {
                // The phone captured at click time is checked again before submitCode receives it
                // together with the dialog's encrypted value, the graphic code and the literal 2.
                if (!StringUtils.isEmpty(phone) && PhoneUtil.isValidPhone(phone)) {
                    bindPresenter.submitCode(phone, encrypted, graphCode, 2);
                } else {
                    showToast(getString(R.string.app_phone_num_error));
                }
            });
            smsCountdown.show();
        }
    }


    @Override
    public void onDestroyView() {
        // The SMS observer is unregistered before super and before unbinding, while the presenter
        // and views are still in place.
        bindPresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onObtainSmsCodeSuccess(String message) {
        // Closes the graphic-code dialog and starts the countdown, whose ticks arrive in
        // updateRetryButton.
        smsCountdown.dismiss();
        bindPresenter.startCountdown();
    }

    @Override
    public void onObtainSmsCodeFailed(String message) {
        // Clears the countdown flag and restores the button so the user can retry. A toast appears
        // only for a non-empty message, and refreshInput resets the dialog for a new graphic code.
        verifyInProgress = false;
        btnVerify.setText(R.string.app_obtain_verify_code);
        btnVerify.setEnabled(true);
        if (!StringUtils.isEmpty(message)) {
            showToast(message);
        }
        smsCountdown.refreshInput();
    }

    @Override
    public void updateRetryButton(Integer i) {
        // Called on each tick with the remaining count; for example, i = 42 shows
        // app_time_to_retry formatted with 42 on a disabled button.
        verifyInProgress = true;
        btnVerify.setEnabled(false);
        btnVerify.setText(getString(R.string.app_time_to_retry, i));
    }

    @Override
    public void onUpdatePhoneSuccess() {
        // The loading dialog is cleared before the activity finishes. The login event and the tags
        // page start are issued after finish() is called.
        DialogManager.getInstance().dismissAll();
        showToast("绑定成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        BaseRxEvent rxEvent = new BaseRxEvent<>();
        rxEvent.setResouce("login_view");
        rxEvent.setType("app_user_login");
        RxBus.getDefault().post(rxEvent);
        FragmentActivity.startByName(TagInterestedFragment.class.getName(), null);
    }

    @Override
    public void onUpdatePhoneError(String s) {
        // The presenter's error text is shown in a message dialog.
        showMessageDialog(s);
    }
}
