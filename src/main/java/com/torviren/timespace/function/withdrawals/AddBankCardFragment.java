/*
 * Collects the data for adding a bank card in three panels inside one fragment: holder name and
 * card number, then phone number and bank, then a verification code. The step field records which
 * panel is showing. The second and third panels are ViewStubs inflated on first use and only shown
 * or hidden afterwards, and onBackPressed walks back through them. Validated values accumulate in
 * bankCardReq. The presenter sends and checks the code and adjusts the send button through the
 * BankCardView callbacks. submitBankCard posts the request through BankCardModel; on success it
 * may start the class named in the arguments, then finishes the activity.
 */
package com.torviren.timespace.function.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.presenter.bankcard.BankCardPresenter;
import com.torviren.timespace.presenter.bankcard.BankCardView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebLoader;
import com.torviren.timespace.common.loading.LoadingHelper;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.RxSchedulers;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.RegexUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.web.ProtocolInfo;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.bean.AddBankCardReq;
import com.torviren.timespace.model.bean.BankListResp;
import com.torviren.timespace.model.bean.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class AddBankCardFragment extends BaseMvpFragment implements BankCardView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;
    @BindView(R.id.llStepOne)
    LinearLayout llStepOne;
    @BindView(R.id.vsStepTwo)
    ViewStub vsStepTwo;
    @BindView(R.id.vsStepThree)
    ViewStub vsStepThree;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    Unbinder unbinder;
    /**
     * Views taken from the step-two stub, so they are null until showStepTwo first inflates it;
     * that is why onViewClicked checks tvBankName for null.
     */
    private EditText etPhone;
    private TextView tvBankName;
    /**
     * Read from etPhone when step two's next button passes validation, then reused both to send
     * the code and to check it.
     */
    private String phoneNumber;
    private EditText etVerifyCode;
    /**
     * Step-three send button; updateCountdown and resetSendButton change its text and enabled
     * state.
     */
    private Button sendBtn;
    /**
     * ViewStub.inflate can only run once per stub, so these hold the inflated roots and later
     * visits only toggle their visibility.
     */
    private View stepTwoView;
    private View stepThreeView;
    // 0: name and card number, 1: phone and bank, 2: verification code
    private int step = 0;
    BankCardPresenter presenter;
    /**
     * Receives the user name and card number in step one and the bank name in step two, before
     * submitBankCard sends it.
     */
    private AddBankCardReq bankCardReq = new AddBankCardReq();
    /**
     * Fully qualified class name read from the arguments; when it is non-empty, submitBankCard
     * starts it after a successful add.
     */
    private String nextPage;

    /**
     * Stores the class name of the screen to open after success under the "data" key that
     * onCreateView reads back.
     */
    public static AddBankCardFragment newInstance(Class<? extends BaseMvpFragment> clazz) {
        Bundle args = new Bundle();
        args.putString("data",clazz.getName());
        AddBankCardFragment fragment = new AddBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank_card, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without arguments, nextPage stays null and no follow-up screen is started after success.
        if(args!=null) {
            nextPage = args.getString("data");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("添加银行卡");
        topview.setBackIconEnable(getActivity());
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // The field accepts up to 22 characters, one more than onViewClicked allows; a 22-digit
        // entry therefore reaches the final else and gets the check-your-number message.
        etBankCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});

        // A red asterisk followed by the notice in gray, built as one spanned label.
        SpannableStringBuilder label = new SpanUtils()
                .append("* ").setForegroundColor(getResources().getColor(R.color.red))
                .append("请绑定持卡人本人的银行卡")
                .setForegroundColor(getResources().getColor(R.color.gray_74))
                .create();
        tvLabel.setText(label);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btnNextStep)
    public void onViewClicked() {
        // Checks run in order: empty name, empty card, then a length of 16 to 21 inclusive. For
        // example, a 15-digit number skips the middle branch and lands in the final else.
        String userName = etName.getText().toString();
        String cardNumber = etBankCard.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            showMessage("姓名不能为空");
        } else if (StringUtils.isEmpty(cardNumber)) {
            showMessage("银行卡号不能为空");
        } else if (cardNumber.length() >= 16 && cardNumber.length() <= 21) {
            bankCardReq.setUserName(userName);
            bankCardReq.setBankCard(cardNumber);
            // If step two already exists and holds a bank name, as after going Back, that name is
            // reused instead of opening the bank list again.
            String text = "";
            if (tvBankName != null) {
                text = tvBankName.getText().toString();
            }

            if (!StringUtils.isEmpty(text)) {
                showStepTwo(text);
            } else {
                // Request code 100 marks a pick that should continue to step two; onActivityResult
                // tells it apart from 1000, the code used when changing the bank inside step two.
                FragmentActivity.startFragmentByNameForResult(this, BankListFragment.class.getName(), null, 100);
            }
        } else {
            showMessage("请确认银行卡号是否正确");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The chosen bank arrives as a Parcelable under the "result" key.
            BankListResp.ContentBean content = data.getParcelableExtra("result");
            showStepTwo(content.getBankName());
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            BankListResp.ContentBean content = data.getParcelableExtra("result");
            showBankName(content.getBankName());
        }
    }

    private void showBankName(String bankName) {
        tvBankName.setText(bankName);
    }

    /**
     * Sets step to 1, hides the other panels and inflates the stub on the first call; bankName is
     * written to tvBankName only during that inflation, and later calls keep the existing text.
     */
    private void showStepTwo(String bankName) {
        step = 1;
        llStepOne.setVisibility(View.GONE);
        if (stepThreeView != null) {
            stepThreeView.setVisibility(View.GONE);
        }

        if (stepTwoView != null) {
            stepTwoView.setVisibility(View.VISIBLE);
        } else {
            stepTwoView = vsStepTwo.inflate();
            stepTwoView.findViewById(R.id.rlSelectBankCard).setOnClickListener(stepOneListener);
            etPhone = stepTwoView.findViewById(R.id.etPhone);
            tvBankName = stepTwoView.findViewById(R.id.tvBankName);
            // This local button comes from the step-two layout and hides the bound field of the
            // same name; stepOneListener recognises it by its id.
            View btnNextStep = stepTwoView.findViewById(R.id.btnNextStep);
            btnNextStep.setOnClickListener(stepOneListener);

            CustomCheckBox ccbProtocol = stepTwoView.findViewById(R.id.ccbProtocol);
            // Only user taps change the button's enabled state; checks made in code leave it as it
            // is.
            ccbProtocol.setOnCheckedChangeListener((button, isChecked, userClicked) -> {
                if (userClicked) {
                    btnNextStep.setEnabled(isChecked);
                }
            });

            tvBankName.setText(bankName);
            stepTwoView.findViewById(R.id.protocol).setOnClickListener(v -> {
                String title;
                // The protocol page is bundled in the app's assets; its title is registered with
                // WebLoader before WebActivity opens the URL.
                String url = "file:///android_asset/html/user_xie_yi/index.html";
                title = getString(R.string.app_country_protocol);
                WebLoader.getInstance().register(url, new ProtocolInfo(title));
                WebActivity.start(getActivity(), url);
            });
        }
    }

    /**
     * Issues the send request, then requests focus on the code field 500 ms later. The delay
     * matters on first inflation: showStepThree calls this before it assigns etVerifyCode, and the
     * lambda reads that field only when the delay ends.
     */
    private void startCountdown() {
        sendVerifyCode();
        Observable.just(0)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> etVerifyCode.requestFocus());
    }

    private void sendVerifyCode() {
        presenter.sendVerifyCode(phoneNumber);
    }

    private void submitVerifyCode() {
        String verifyCode = etVerifyCode.getText().toString();
        // An empty code shows a message and nothing is sent to the presenter.
        if (StringUtils.isEmpty(verifyCode)) {
            showMessage("请输入验证码");
        } else {
            presenter.checkVerifyCode(verifyCode, phoneNumber);
        }
    }

    /**
     * Handles both clickable views of step two by id. Next requires a non-empty phone number that
     * RegexUtils.isMobile accepts, plus a bank name, then stores the bank name and moves to step
     * three.
     */
    private View.OnClickListener stepOneListener = (View v) -> {
        switch (v.getId()) {
            case R.id.btnNextStep:
                phoneNumber = etPhone.getText().toString();
                if (StringUtils.isEmpty(phoneNumber) || !RegexUtils.isMobile(phoneNumber)) {
                    showMessage(R.string.app_phone_num_error);
                } else {
                    String bankName = tvBankName.getText().toString();
                    if (StringUtils.isEmpty(bankName)) {
                        showMessage("请先选择银行");
                    } else {
                        bankCardReq.setBankName(bankName);
                        showStepThree();
                    }
                }
                break;
            case R.id.rlSelectBankCard:
                selectBank();
                break;
            default:
                break;
        };
    };

    /**
     * The send button issues a new code request and re-focuses the field; commit checks the
     * entered code.
     */
    private View.OnClickListener stepThreeListener = (View v) -> {
        switch (v.getId()) {
            case R.id.sendBtn:
                startCountdown();
                break;
            case R.id.commit:
                submitVerifyCode();
                break;
            default:
                break;
        }
    };

    /**
     * Reached only from step two's next button, so stepTwoView is already inflated. A code is sent
     * automatically only on first inflation; after going Back and returning, the user must tap
     * send again.
     */
    private void showStepThree() {
        step = 2;
        llStepOne.setVisibility(View.GONE);
        stepTwoView.setVisibility(View.GONE);
        if (stepThreeView != null) {
            stepThreeView.setVisibility(View.VISIBLE);
        } else {
            stepThreeView = vsStepThree.inflate();
            sendBtn = stepThreeView.findViewById(R.id.sendBtn);
            sendBtn.setOnClickListener(stepThreeListener);
            startCountdown();
            stepThreeView.findViewById(R.id.commit)
                         .setOnClickListener(stepThreeListener);
            etVerifyCode = stepThreeView.findViewById(R.id.etVerityCode);
        }
    }

    private void selectBank() {
        // Request code 1000 only updates the bank name shown in step two, without changing the
        // step.
        FragmentActivity.startFragmentByNameForResult(this, BankListFragment.class.getName(), null, 1000);
    }

    @Override
    public void resetSendButton() {
        sendBtn.setText(R.string.app_obtain_verify_code);
        sendBtn.setEnabled(true);
    }

    @Override
    public void updateCountdown(int second) {
        // While counting down the button stays disabled and shows the remaining seconds through a
        // formatted string.
        sendBtn.setEnabled(false);
        sendBtn.setText(getString(R.string.app_time_to_retry, second));
    }

    @Override
    public void submitBankCard() {
        // Shows the loading dialog and posts the accumulated request with a fresh model instance.
        BankCardModel model = new BankCardModel();
        LoadingHelper.getInstance().show(getContext());
        model.addBankCard(bankCardReq, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Object resp) {
                // The Observer is raw, so each item arrives as Object and is cast to SimpleResp.
                handleResponse((SimpleResp) resp);
            }

            public void handleResponse(@NonNull SimpleResp resp) {
                // The loading dialog is dismissed on this path and in onError, so it closes on
                // both the success and failure branches.
                LoadingHelper.getInstance().dismiss();
                if (resp.isSuccess()) {
                    // 如果填了 允许下一页
                    if(!StringUtils.isEmpty(nextPage)) {
                        FragmentActivity.startByName(nextPage,null);
                    }
                    // The hosting activity finishes whether or not a follow-up screen was started.
                    getActivity().finish();
                } else {
                    showMessage(resp.getStatusMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingHelper.getInstance().dismiss();
                // Only a ResponseThrowable shows a message; any other error just dismisses the
                // loading dialog.
                if (e instanceof ResponseThrowable) {
                    showMessage(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        boolean handle = true;
        if (step == 2) {
            String bankName=tvBankName.getText().toString();
            showStepTwo(bankName);
        } else if (step == 1) {
            step = 0;
            llStepOne.setVisibility(View.VISIBLE);
            stepTwoView.setVisibility(View.GONE);
            if (stepThreeView != null) {
                stepThreeView.setVisibility(View.GONE);
            }

        } else {
            handle = false;
        }
        return handle;
    }
}
