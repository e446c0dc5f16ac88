/*
 * Walks the signed-in user through up to three account-security steps in a fixed order: binding a
 * phone, real-name certification, then a payment password. checkUserState picks the first step the
 * cached UserInfoTable still lacks and inflates that step's ViewStub. Each step's success callback
 * refreshes the user info and calls checkUserState again, so the screen moves forward one step per
 * success. When nothing is left, it either opens the fragment class named in its arguments for a
 * result and hands that result to its own activity, or finishes with RESULT_OK. The input fields
 * used by the callbacks stay null until their step has been shown.
 */
package com.torviren.timespace.function.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.mine.certification.CertificationPresenter;
import com.torviren.timespace.function.user.mine.certification.CertificationView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.BindPhonePresenter;
import com.torviren.timespace.presenter.account.BindPhoneView;
import com.torviren.timespace.presenter.account.BindPhoneView2;
import com.torviren.timespace.presenter.account.DetailCheckPresenter;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordView;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Fragment 用户安全信息
 */

public class UserSafeInfoFragment extends BaseAppFragment implements CertificationView,
        BindPhoneView, UserView, BindPhoneView2,KeyView,PayPasswordView,
        VerifyCodeView{

    @BindView(R.id.topview)
    ImmersionTopView topview;

    /**
     * Placeholders for the three step layouts; each is inflated only when checkUserState first
     * reaches that step.
     */
    @BindView(R.id.vsBindPhone)
    ViewStub vsBindPhone;
    @BindView(R.id.vsRealInfo)
    ViewStub vsRealInfo;
    @BindView(R.id.vsPayPwd)
    ViewStub vsPayPwd;

    //手机绑定
    private EditText etPhone;
    private EditText etVerifyCode;
    private Button btnVerify;
    private Button btnBindPhone;

    //实名认证
    private EditText etRealName;
    private EditText etIdCard;
    private Button btnRealNameCommit;

    //支付密码设置
    private TextView tvPayPwdHint;
    private EditText etPayPwd;

    /**
     * Assigned only inside payPasswordLayoutListener and never reset, so its null check lets just
     * the first layout pass start the keyboard request.
     */
    private Disposable disposable;

    /**
     * Inflated roots of the stubs, null until the step is first shown. They are kept so a later
     * visit reuses the view, because a ViewStub can be inflated only once.
     */
    private View realInfoView;//实名信息认证界面
    private View bindPhoneView;//绑定手机界面
    private View payPwdView;//支付密码界面
    private UserInfoTable userInfo;
    /**
     * First of the two pay-password entries; while empty, the next entry of six or more characters
     * is treated as the first one.
     */
    private String firstPayPwd;
    private Unbinder unbinder;

    /**
     * Runs on each layout pass of the pay-password field until removed. The first run asks for the
     * soft keyboard 100 ms later on the main thread, and the listener then unregisters itself.
     */
    ViewTreeObserver.OnGlobalLayoutListener payPasswordLayoutListener = () -> {
        //第一次支付密码设置时
        if (disposable == null)
            disposable = Observable.just(0)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            KeyboardUtils.showSoftInput(etPayPwd);
                        }
                    });

        removePayPasswordLayoutListener();
    };

    /**
     * Shows a loading dialog and submits the name and ID number as typed. The dialog is dismissed
     * in updateUser, once onCertificationSuccess has refetched the user.
     */
    private DebouncedClickListener realNameClickListener = new DebouncedClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            DialogManager.getInstance().showLoading(getContext());
            String realName = etRealName.getText().toString();
            String idCard = etIdCard.getText().toString();

            realNamePresenter.submitCertification(realName,idCard);
        }
    };

    /**
     * First asks detailCheckPresenter whether the number is already bound. The SMS code is
     * requested only from showIsBindPhone when the answer is no. An invalid number only produces a
     * toast.
     */
    private DebouncedClickListener verifyClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            String phone = etPhone.getText().toString();
            if (PhoneUtil.isPhoneNumber(phone))
                detailCheckPresenter.queryStatus(phone);
            else showToast(getString(R.string.app_phone_num_error));
        }
    };

    /**
     * Submits the phone and code with the fixed argument 1. Success arrives in
     * onUpdatePhoneSuccess and failure in onUpdatePhoneError, and both dismiss the loading dialog.
     */
    private DebouncedClickListener bindClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            DialogManager.getInstance().showLoading(getContext());
            String phone = etPhone.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();

            bindPhonePresenter.submit(phone,verifyCode,1);
        }
    };

    /**
     * One presenter per concern; the fragment calls into them and receives their results through
     * the view interfaces it implements.
     */
    VerifyCodePresenter securityPresenter;

    DetailCheckPresenter detailCheckPresenter;

    BindPhonePresenter bindPhonePresenter;

    //实名认证P
    CertificationPresenter realNamePresenter;

    UserPresenter userPresenter;

    PayPasswordPresenter payPasswordPresenter;

    KeyPresenter paymentKeyPresenter;

    /**
     * @param targetFragment 响应结果的目标所需的 fragment
     */
    public static UserSafeInfoFragment newInstance(String targetFragment) {
        // checkUserState reads the same key. The value is a fragment class name given to
        // Fragment.instantiate; a missing or empty value makes the screen finish with RESULT_OK
        // instead.
        Bundle b = new Bundle();
        b.putString("target_fragment", targetFragment);
        UserSafeInfoFragment f = new UserSafeInfoFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_safe_info, container, false);

        // Kept for onDestroyView, which releases it after the superclass call.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBackIconEnable(getActivity());

        // Without a cached user there is nothing to check, so the activity is finished before
        // checkUserState, which dereferences userInfo.
        userInfo = AppStateManager.getInstance().getUserInfo();//用户信息

        if (userInfo == null) {
            getActivity().finish();
            return;
        }

        checkUserState();
    }

    private void checkUserState() {
        // Once a stub has been inflated, ViewStub.setVisibility applies to the inflated layout, so
        // these calls hide the previous step before the next one is shown.
        vsBindPhone.setVisibility(View.GONE);
        vsRealInfo.setVisibility(View.GONE);
        vsPayPwd.setVisibility(View.GONE);

        // The branch order fixes the sequence. For example, a user with a phone, isReal false and
        // isPayPwd false sees only the real-name step, and a user without a phone always sees the
        // phone step first.
        if (StringUtils.isEmpty(userInfo.getPhone()))//绑定手机
            showBindPhoneView();
        else if (!userInfo.isReal())//实名
            showRealNameView();
        else if (!userInfo.isPayPwd())//支付密码
            showPayPwdSetup();
        else {
            Bundle b = getArguments();
            if (b != null) {
                String target = b.getString("target_fragment");
                if (!StringUtils.isEmpty(target)) {
                    // Opens the named fragment with request code 1. onActivityResult then copies
                    // its result to this activity and finishes, so this method returns without
                    // finishing.
                    FragmentActivity.startForResult(asFragment(),
                            Fragment.instantiate(getContext(), target, null), 1);
                    return;
                }
            }
            // Reached only when all three steps are done and no follow-up fragment was named.
            getActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    private void showPayPwdSetup() {
        topview.setTitle("设置支付密码");

        if (payPwdView == null)
            payPwdView = vsPayPwd.inflate();

        payPwdView.setVisibility(View.VISIBLE);

        tvPayPwdHint = (TextView) payPwdView.findViewById(R.id.text);
        etPayPwd = (EditText) payPwdView.findViewById(R.id.password);

        tvPayPwdHint.setText("请设置支付密码");

        // Registered on every call. Because disposable is set once and never cleared, only the
        // first registration ever schedules the keyboard.
        etPayPwd.getViewTreeObserver().addOnGlobalLayoutListener(payPasswordLayoutListener);

        // Nothing happens until the field holds at least six characters. The first full entry is
        // stored and the field cleared for confirmation, with a slide animation. A mismatching
        // second entry resets both entries, and a matching one loads a key and submits from
        // showKey.
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etPayPwd).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CharSequence charSequence) -> {
                    if (etPayPwd.getText().length() >= 6) {
                        if (StringUtils.isEmpty(firstPayPwd)) {
                            firstPayPwd = etPayPwd.getText().toString();
                            // Clearing the field fires this subscriber again with empty text,
                            // which the length check ignores.
                            etPayPwd.setText("");
                            tvPayPwdHint.setText("请再次确认支付密码");
                            slideOutPayPwdView();
                        } else if (!StringUtils.equals(firstPayPwd, etPayPwd.getText().toString())) {
                            showToastRes(R.string.app_password_unequal);
                            resetPayPwdInput();
                        } else {
                            DialogManager.getInstance().showLoading(getContext());
                            // showKey reads the password from etPayPwd again, so the field must
                            // still hold the confirmed entry when the key arrives.
                            paymentKeyPresenter.loadKey();
                        }
                    }
                }));
    }

    /**
     * Returns the flow to the first-entry state; used after a mismatch and after any key or
     * submission error.
     */
    private void resetPayPwdInput() {
        firstPayPwd = null;
        etPayPwd.setText("");
        tvPayPwdHint.setText("请设置支付密码");
    }

    /**
     * Moves the panel one parent width to the left over 150 ms while accelerating.
     * slideInPayPwdView then brings it in from one width on the right, so the switch to the
     * confirmation prompt takes about 300 ms.
     */
    protected void slideOutPayPwdView() {
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(150);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideInPayPwdView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        payPwdView.startAnimation(translateAnimation);
    }

    private void slideInPayPwdView() {
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(150);
        payPwdView.startAnimation(translateAnimation);
    }

    private void showRealNameView() {
        topview.setTitle("实名认证");

        if (realInfoView == null)
            realInfoView = vsRealInfo.inflate();

        realInfoView.setVisibility(View.VISIBLE);

        // The fields are looked up on every visit; with a reused view, they resolve to the same
        // widgets and the listener is set again.
        etRealName = (EditText) realInfoView.findViewById(R.id.etRealName);
        etIdCard = (EditText) realInfoView.findViewById(R.id.etIdCard);
        btnRealNameCommit = (Button) realInfoView.findViewById(R.id.commit);

        btnRealNameCommit.setOnClickListener(realNameClickListener);
    }

    private void showBindPhoneView() {
        topview.setTitle("绑定手机号");

        // onDestroyView later calls unregisterSmsObserver on this same presenter.
        securityPresenter.attachActivity(getActivity());

        if (bindPhoneView == null)
            bindPhoneView = vsBindPhone.inflate();

        bindPhoneView.setVisibility(View.VISIBLE);

        etPhone = (EditText) bindPhoneView.findViewById(R.id.etPhone);
        etVerifyCode = (EditText) bindPhoneView.findViewById(R.id.etVerifyCode);
        btnVerify = (Button) bindPhoneView.findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(verifyClickListener);
        btnBindPhone = (Button) bindPhoneView.findViewById(R.id.commit);
        btnBindPhone.setOnClickListener(bindClickListener);

        // Phone edits recompute both buttons, because binding also needs a valid number; code
        // edits affect only the bind button.
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etPhone)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CharSequence charSequence) -> {
                    updateVerifyButton();
                    updateBindButton();
                }));
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etVerifyCode)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CharSequence charSequence) -> {
                    updateBindButton();
                }));
    }

    /**
     * Enables binding only when the phone passes PhoneUtil.isPhoneNumber and the code is
     * non-empty, and returns that flag. For example, a valid number with an empty code disables
     * the button and returns false.
     */
    private boolean updateBindButton() {
        boolean result = true;
        String phone = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        if (!PhoneUtil.isPhoneNumber(phone)) {
            btnBindPhone.setEnabled(false);
            result = false;
        } else {
            if (StringUtils.isEmpty(verifyCode)) {
                btnBindPhone.setEnabled(false);
                result = false;
            } else btnBindPhone.setEnabled(true);
        }
        return result;
    }

    /**
     * A valid number also sets the label back to the obtain-code text, replacing any countdown
     * label written by updateRetryButton.
     */
    private boolean updateVerifyButton() {
        boolean result = true;
        String phone = etPhone.getText().toString();
        if (!PhoneUtil.isPhoneNumber(phone)) {
            btnVerify.setEnabled(false);
            result = false;
        } else {
            btnVerify.setText(R.string.app_obtain_verify_code);
            btnVerify.setEnabled(true);
        }
        return result;
    }

    /**
     * Checks the number again before requesting, and passes the fixed argument 7 to
     * requestSmsCode.
     */
    private void requestVerifyCode() {
        String phone = etPhone.getText().toString();
        if (!PhoneUtil.isPhoneNumber(phone))
            showToast(getString(R.string.app_phone_num_error));
        else securityPresenter.requestSmsCode(phone, 7);
    }

    /**
     * Guarded because the pay-password step may never have been shown, which leaves etPayPwd null.
     */
    private void removePayPasswordLayoutListener() {
        if (etPayPwd != null)
            etPayPwd.getViewTreeObserver().removeOnGlobalLayoutListener(payPasswordLayoutListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed while the field still exists. unbind runs last and nulls
        // topview and the three stubs.
        removePayPasswordLayoutListener();
        securityPresenter.unregisterSmsObserver();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onObtainSmsCodeSuccess(String message) {
        showToast(message);
    }

    @Override
    public void onObtainSmsCodeFailed(String message) {
        // Re-enables the button so the user can retry at once after a failed request.
        btnVerify.setEnabled(true);
        btnVerify.setText(R.string.app_obtain_verify_code);
        showToast(message);
    }

    @Override
    public void updateRetryButton(Integer second) {
        btnVerify.setEnabled(false);
        btnVerify.setText(getString(R.string.app_time_to_retry, second));
    }

    @Override
    public void showIsBindPhone(boolean isMobile) {//手机号码的查询结果
        // false means the number is not yet bound, so the code request may go ahead.
        if (!isMobile)
            requestVerifyCode();
        else showToastRes(R.string.app_phone_is_binded);
    }

    @Override
    public void onUpdatePhoneSuccess() {//手机绑定的成功结果
        DialogManager.getInstance().dismissAll();
        // Re-reads the cached user instead of refetching, so checkUserState moves on only if
        // AppStateManager already holds the new phone.
        userInfo = AppStateManager.getInstance().getUserInfo();
        checkUserState();
    }

    @Override
    public void onUpdatePhoneError(String errorMsg) {//手机绑定的异常信息返回
        DialogManager.getInstance().dismissAll();
        showToast(errorMsg);
    }

    @Override
    public void onCertificationSuccess() {

        // The refreshed user arrives in updateUser, which dismisses the loading dialog and
        // advances the step.
        userPresenter.fetchUserInfo();
    }

    @Override
    public void updateUser(UserInfoTable userInfo) {//返回用户信息的处理
        // Shared end point of certification and pay-password success; replacing the cached copy
        // lets checkUserState see the finished step.
        this.userInfo = userInfo;
        DialogManager.getInstance().dismissAll();
        checkUserState();
    }

    @Override
    public void showTokenOut(String message) {
        showToast(message);
    }

    @Override
    public void showKeyError(String message) {//支付密码相关的异常处理
        // Clears both entries so the user starts again from the first prompt.
        resetPayPwdInput();
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }

    @Override
    public void showKey(KeyResp.Key key) {//支付密码网络请求
        // Second half of the pay-password submit begun by loadKey; the fetched key and the typed
        // password go to the presenter.
        payPasswordPresenter.verifyPayPassword(key,etPayPwd.getText().toString());
    }

    @Override
    public void onPayPasswordError(String message) {//支付密码网络请求异常处理
        showKeyError(message);
    }

    @Override
    public void onUserInfoUpdated(String authorization) {//修改支付密码后返回用户信息的处理
        // Refetches the user so updateUser can see the password as set and finish the flow.
        userPresenter.fetchUserInfo();
    }
}
