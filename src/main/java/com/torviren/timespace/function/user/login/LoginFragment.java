/*
 * A login screen with two modes picked by a two-tab indicator: SMS-code login (mode 0) and
 * password login (mode 1). Text listeners on the account, password and code fields re-run
 * updateCommitButtons and updateVerifyButton, whose return values also gate submitLogin and
 * requestVerifyCode. Code login sends the phone, code and invite text straight to loginPresenter.
 * Password login first asks keyPresenter for a key and resumes in showKey, which builds the
 * LoginReq. Code requests pass through a graph-validate dialog and then verifyCodePresenter, whose
 * callbacks drive the countdown flag and the retry text; on success showMineInfo finishes with
 * RESULT_OK.
 */
package com.torviren.timespace.function.user.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.helper.AgreementCheckHelper;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.KeyboardHeightHelper;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.filter.InputAccountFilter;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.common.view.indicator.OnIndicatorSelectListener;
import com.torviren.timespace.function.sms.GraphValidateDialog;
import com.torviren.timespace.function.tags.TagInterestedFragment;
import com.torviren.timespace.function.user.mine.info.BindPhoneFragment;
import com.torviren.timespace.function.user.mine.info.ModifyPasswordFragment;
import com.torviren.timespace.function.user.pwd.ForgotPasswordFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.LoginReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.SubscribeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginFragment extends BaseAppFragment implements
        LoginView, KeyView, SubscribeView, VerifyCodeView {

    @BindView(R.id.input_account)
    ImageInputBox inputAccount;
    @BindView(R.id.input_password)
    ImageInputBox inputPassword;
    @BindView(R.id.input_verify)
    ImageInputBox inputVerify;
    @BindView(R.id.input_invite)
    ImageInputBox inputInvite;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.btnPwdCommit)
    Button btnPwdCommit;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    Unbinder unbinder;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.llProtocol)
    LinearLayout llProtocol;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivWeixin)
    ImageView ivWeixin;
    @BindView(R.id.tvTint)
    TextView tvTint;
    @BindView(R.id.rlVerify)
    RelativeLayout rlVerify;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * 登录模式
     * 0 验证码
     * 1 密码
     */
    private int mode = 0;
    /**
     * Set true on every countdown tick in updateRetryButton and reset only in
     * onObtainSmsCodeFailed; while true, updateVerifyButton leaves btnVerify alone and returns
     * false.
     */
    private boolean inCountdown = false;
    private boolean resumed = false;

    private AgreementCheckHelper agreementHelper;
    private KeyboardHeightHelper keyboardHelper;

    LoginPresenter loginPresenter;

    KeyPresenter keyPresenter;

    SubscribePresenter subscribePresenter;

    VerifyCodePresenter verifyCodePresenter;

    private GraphValidateDialog graphValidateDialog;

    /**
     * Opens this fragment by class name in SimTopFragmentActivity with no arguments; the
     * startForResult variants let the caller receive the RESULT_OK set in showMineInfo.
     */
    public static void start() {
        SimTopFragmentActivity.startTopWithFragmentName(LoginFragment.class.getName(), null);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        SimTopFragmentActivity.startTopForResult(fragment, LoginFragment.class.getName(), null, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        SimTopFragmentActivity.startTopFromActivityForResult(activity, LoginFragment.class.getName(), null, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_all, container, false);
        // Registered before binding so handleEvent can receive login events; unregistered in
        // onDestroyView.
        RxBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back icon is shown only when this fragment is not hosted in MainActivity.
        if (!(getActivity() instanceof MainActivity)) {
            topview.setBackIconEnable(getActivity());
        }

        topview.setTheme("_light");
        topview.setBgColorRes(R.color.transparent);

        // The presenter gets the activity before setupViews wires the verify button that uses it.
        verifyCodePresenter.attachActivity(getActivity());

        setupViews();

        keyboardHelper = new KeyboardHeightHelper(getActivity());
        keyboardHelper.setKeyboardListener(new KeyboardHeightHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // The latest keyboard height is stored under "input_keyboard_height" each time the
                // keyboard appears.
                PrefsUtils.getInstance().putInt("input_keyboard_height", keyboardHeight);
            }

            @Override
            public void onKeyboardHide() {
            }
        });
    }

    private void setupViews() {
        inputVerify.setmTextSize(14);
        inputInvite.setmTextSize(14);
        inputPassword.setmTextSize(14);
        inputAccount.setmTextSize(14);
        InputAccountFilter.apply(inputAccount.getEditText());
        // The code field takes at most 6 characters and uses a numeric keyboard.
        inputVerify.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputVerify.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        inputInvite.getEditText().setFilters(new InputFilter[]{new EmojiInputFilter()});
        inputPassword.enablePasswordMode();
        inputPassword.setEyeColorFilter(R.color.gray_cccccc);

        // Account changes refresh both button groups because both depend on phone validity; the
        // password and code listeners below refresh only the commit buttons.
        addDisposable(RxTextView.textChanges(inputAccount.getEditText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    updateCommitButtons();
                    updateVerifyButton();
                }));

        addDisposable(RxTextView.textChanges(inputPassword.getEditText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    updateCommitButtons();
                }));

        addDisposable(RxTextView.textChanges(inputVerify.getEditText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    updateCommitButtons();
                }));

        // Pre-fills the account from the saved "account" preference when it is not empty.
        String phone = PrefsUtils.getInstance().getString("account");
        if (!StringUtils.isEmpty(phone)) {
            inputAccount.setInputString(phone);
        }

        // 选项卡初始化
        new IndicatorBuilder(getContext())
                .setTitles("快捷登录", "密码登录")
                .setSelectedColor(R.color.colorAccent)
                .setNormalColor(R.color.gray_999)
                .setIndicatorColor(R.color.transparent)
                .setNormalTextSize(18.0f)
                .setSelectedTextSize(20.0f)
                .setAdjustMode(true)
                .setOnItemClickListener(indicatorListener)
                .build()
                .bind(magicIndicator);

        // mode is still 0 from its initializer, so this selects the first tab and
        // switchToCodeLogin sets the matching layout.
        magicIndicator.onPageSelected(mode);
        switchToCodeLogin();

        // btnCommit gets no listener of its own: it is passed as the agree view with ccbProtocol,
        // and submitLogin is supplied as onAgreedClick. btnPwdCommit below calls submitLogin
        // directly, so password login does not go through this helper.
        agreementHelper = new AgreementCheckHelper.Builder()
                .setAgreeView(btnCommit)
                .setCheckBox(ccbProtocol)
                .setPrefKey("protocol_user")
                .setLinkUrl("https://app.example/Agreement/user.html")
                .setText(getString(R.string.app_country_protocol))
                .setLinkColor(R.color.colorAccent)
                .setTextColor(R.color.gray_999)
                .setLinkView(tvProtocol)
                .setOnAgreedClick(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        submitLogin();
                    }
                }).build(getContext());
        agreementHelper.bind();

        // 登录提交按钮
        btnPwdCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitLogin();
            }
        });

        // 验证码按钮
        btnVerify.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestVerifyCode();
            }
        });

        // 忘记密码（重设密码）
        tvForgetPwd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openForgotPassword();
            }
        });

        // 微信登录
        ivWeixin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The loading dialog is shown before startWeChatLogin is called.
                DialogManager.getInstance().showLoading(getContext());
                loginPresenter.startWeChatLogin(getContext());
            }
        });
    }

    /**
     * Shows loading first, then re-checks the inputs with updateCommitButtons; when that returns
     * false no request is sent.
     */
    private void submitLogin() {
        DialogManager.getInstance().showLoading(getContext());

        String phone = inputAccount.getEditText().getText().toString();
        if (updateCommitButtons()) {
            if (mode == 0) {
                String code = inputVerify.getEditText().getText().toString();
                String referrer = inputInvite.getEditText().getText().toString();
                // Mode 0 sends the phone, SMS code and invite text in one call.
                loginPresenter.loginWithAccount(phone, code, referrer);
            } else {
                // Mode 1 only requests a key here; the login continues in showKey or stops in
                // showKeyError.
                keyPresenter.loadKey();
            }
        }
    }

    private void requestVerifyCode() {
        // Proceeds only in mode 0, outside a countdown and with a valid phone. A new dialog is
        // created each time and kept in the field so the SMS callbacks can dismiss or refresh it.
        if (updateVerifyButton()) {
            graphValidateDialog = new GraphValidateDialog(getContext());
            graphValidateDialog.setOnCodeListener((validCode, cacheKey) -> {
                // The phone is read again when the dialog returns a code, because the account
                // field may have changed while the dialog was open.
                String phone = inputAccount.getInputString();
                if (StringUtils.isEmpty(phone) || !PhoneUtil.isPhoneNumber(phone)) {
                    showToast(getString(R.string.app_phone_num_error));
                } else {
                    verifyCodePresenter.submitCode(phone, cacheKey, validCode, 2);
                }
            });

            graphValidateDialog.show();
        }
    }

    /**
     * 根据当前输入框内容更新登录按钮状态
     *
     * @return 是否可以点击登录按钮
     */
    private boolean updateCommitButtons() {
        String phone = inputAccount.getEditText().getText().toString();
        String pwd = inputPassword.getEditText().getText().toString();
        String code = inputVerify.getEditText().getText().toString();

        // Example: valid phone, mode 0, empty code gives btnPwdCommit enabled but hidden,
        // btnCommit disabled, result false. Mode 1 with "12345" disables both; with "123456" both
        // are enabled and the result is true.
        boolean enable = false;
        if (!PhoneUtil.isPhoneNumber(phone)) {
            btnCommit.setEnabled(false);
            btnPwdCommit.setEnabled(false);
        } else if (pwd.length() < 6 && mode == 1) {
            btnCommit.setEnabled(false);
            btnPwdCommit.setEnabled(false);
        } else {
            btnPwdCommit.setEnabled(true);
            if (StringUtils.isEmpty(code) && mode == 0) {
                btnCommit.setEnabled(false);
            } else {
                enable = true;
                btnCommit.setEnabled(true);
            }
        }

        return enable;
    }

    /**
     * 根据当前输入框内容更新验证码按钮状态
     *
     * @return 是否可以点击验证码按钮
     */
    private boolean updateVerifyButton() {
        // In mode 1, or during a countdown, the method returns false without changing the button;
        // a valid phone restores the obtain-code text over any old countdown text.
        boolean enable = false;
        if (mode == 0) {
            if (!inCountdown) {
                String phone = inputAccount.getEditText().getText().toString();
                if (!PhoneUtil.isPhoneNumber(phone)) {
                    btnVerify.setEnabled(false);
                } else {
                    enable = true;
                    btnVerify.setText(R.string.app_obtain_verify_code);
                    btnVerify.setEnabled(true);
                }
            }
        }

        return enable;
    }

    /**
     * 切换到验证码登录
     */
    private void switchToCodeLogin() {
        // mode is set first because both update methods below read it.
        mode = 0;

        rlVerify.setVisibility(View.VISIBLE);
        inputVerify.setVisibility(View.VISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        tvTint.setVisibility(View.VISIBLE);
        inputInvite.setVisibility(View.VISIBLE);
        tvForgetPwd.setVisibility(View.GONE);
        inputPassword.setVisibility(View.GONE);
        btnPwdCommit.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);

        updateCommitButtons();
        updateVerifyButton();
    }

    /**
     * 切换到密码登录
     */
    private void switchToPasswordLogin() {
        mode = 1;

        rlVerify.setVisibility(View.GONE);
        inputVerify.setVisibility(View.GONE);
        inputInvite.setVisibility(View.GONE);
        llProtocol.setVisibility(View.GONE);
        inputPassword.setVisibility(View.VISIBLE);
        // The password field is cleared on every switch into password mode.
        inputPassword.getEditText().setText("");
        // INVISIBLE keeps the hint's space in the layout, unlike GONE.
        tvTint.setVisibility(View.INVISIBLE);
        tvForgetPwd.setVisibility(View.VISIBLE);
        btnPwdCommit.setVisibility(View.VISIBLE);
        btnCommit.setVisibility(View.GONE);

        // The verify button is not refreshed here, since updateVerifyButton does nothing in mode
        // 1.
        updateCommitButtons();
    }

    private void openForgotPassword() {
        FragmentActivity.startFragment(ForgotPasswordFragment.newInstance(inputAccount.getInputString()));
    }

    /**
     * Field initializers run at construction, so this listener already exists when setupViews
     * passes it to the indicator builder; indexes other than 0 and 1 are ignored.
     */
    private OnIndicatorSelectListener indicatorListener = (index -> {
        switch (index) {
            case 0:
                switchToCodeLogin();
                break;
            case 1:
                switchToPasswordLogin();
                break;
        }
    });

    /**
     * hidden = false 表示可见
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the top bar is reset to transparent with the
        // light theme.
        if (!hidden) {
            topview.setIsTransparent(true);
            topview.setTheme("_light");
        }
    }

    @Override
    public void showMineInfo() {
        // Marks messages read and loads tags, opens TagInterestedFragment on a first login, then
        // returns RESULT_OK and closes the host activity.
        subscribePresenter.markAllMessagesRead();
        subscribePresenter.loadTags();

        if (AppStateManager.getInstance().getUserInfo().isFirstLogin()) {
            FragmentActivity.startByName(TagInterestedFragment.class.getName(), null);
        }

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showBindPhone(String phone) {
        FragmentActivity.startFragment(BindPhoneFragment.newInstance(phone));
    }

    @Override
    public void showResetPasswordWarn() {
        // Confirm opens ModifyPasswordFragment; cancel only dismisses the dialog.
        WarnDialog warnDialog = DialogManager.getInstance().showWarnContent(getActivity(), getString(R.string.app_reset_password_warn));
        warnDialog.setIconType(1);
        warnDialog.setConfirmListener(v -> FragmentActivity.startByName(ModifyPasswordFragment.class.getName(), null));
        warnDialog.setCancelListener(v -> warnDialog.dismiss());
    }

    @Override
    public void showWaiting() {
        DialogManager.getInstance().showLoading(getContext());
    }

    @Override
    public void onSubscriptionChanged(String subscriptionId, boolean subscribe) {

    }

    @Override
    public void onSubscriptionFailed(String subscriptionId, boolean subscribe, String failMsg) {

    }

    @Override
    public void onObtainSmsCodeSuccess(String cacheKey) {
        // Only mode 0 dismisses the dialog and starts the countdown, which then reports through
        // updateRetryButton.
        if (mode == 0) {
            graphValidateDialog.dismiss();
            verifyCodePresenter.startCountdown();
        }
    }

    @Override
    public void onObtainSmsCodeFailed(String reason) {
        // The flag is cleared in every mode, so requesting a code is possible again after
        // switching back.
        inCountdown = false;

        if (mode == 0) {
            btnVerify.setText(R.string.app_obtain_verify_code);
            btnVerify.setEnabled(true);

            if (!StringUtils.isEmpty(reason)) {
                // The toast is skipped when the reason is empty, and the dialog input is refreshed
                // so a new graph code can be entered.
                showToast(reason);
            }

            // 失败，刷新
            graphValidateDialog.refreshInput();
        }
    }

    @Override
    public void updateRetryButton(Integer elapse) {
        // The flag is set in every mode, so while ticks continue updateVerifyButton never
        // overrides the retry text.
        inCountdown = true;
        if (mode == 0) {
            btnVerify.setEnabled(false);
            btnVerify.setText(getString(R.string.app_time_to_retry, elapse));
        }
    }

    @Override
    public void onPause() {
        // Dismisses every dialog, including the loading dialog from submitLogin, whenever the
        // fragment pauses.
        DialogManager.getInstance().dismissAll();
        super.onPause();

        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Helpers, the bus and the SMS observer are released before the views are unbound.
        keyboardHelper.release();
        RxBus.getDefault().unregister(this);
        verifyCodePresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BaseRxEvent event) {
        // An "app_user_login" event on the bus finishes the host activity.
        if ("app_user_login".equals(event.getType())) {
            getActivity().finish();
        }
    }

    @Override
    public void showKeyError(String errorMsg) {
        // Removes the loading dialog that submitLogin showed before displaying the key error.
        DialogManager.getInstance().dismissAll();
        showToast(errorMsg);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // The invite field is hidden in password mode, but its text is still read and sent as the
        // user code on the request's base entity.
        String pwd = inputPassword.getEditText().getText().toString();
        String phone = inputAccount.getEditText().getText().toString();
        String invite = inputInvite.getEditText().getText().toString();

        LoginReq req = new LoginReq(key.getCacheKey(), key.getPublicKey(), phone, pwd);
        req.getBaseEntityRequestVo().setUserCode(invite);
        loginPresenter.login(req);
    }
}
