/*
 * Verifies the user's phone number with an SMS code and returns RESULT_OK to the calling activity
 * on success. Once the user info loads, the phone number is shown, stored and sent a code right
 * away. The obtain link asks for another code and disables itself. The presenter then drives the
 * countdown and the reset through showCountdown and resetObtainButton. The verify button shows a
 * loading dialog and passes the typed code and phone number to the presenter, and onVerifySuccess
 * closes the screen.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.bankcard.BankCardPresenter;
import com.torviren.timespace.presenter.bankcard.BankCardView;

public class VerifyPhoneNumFragment extends BaseMvpFragment implements BankCardView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.vetVerityCode)
    EditText vetVerityCode;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvObtain)
    TextView tvObtain;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    Unbinder unbinder;
    BankCardPresenter presenter;
    /**
     * Null until fetchUserInfo emits, so a click before then passes null to the presenter.
     */
    private String phoneNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_phone_num, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setTitle("手机号验证");
        topview.setBackIconEnable(getActivity());

        AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
            tvPhoneNum.setText(table.getPhone());
            phoneNum = table.getPhone();
            presenter.sendVerifyCode(phoneNum);
        }, throwable -> {
        });

        tvObtain.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.sendVerifyCode(phoneNum);
                // The link stays disabled until resetObtainButton makes it clickable again.
                tvObtain.setClickable(false);
            }
        });

        btnVerify.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The loading dialog is closed by dismissAll in resetObtainButton or
                // onVerifySuccess.
                DialogManager.getInstance().showLoading(getContext());
                presenter.checkVerifyCode(vetVerityCode.getText().toString(), phoneNum);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void resetObtainButton() {
        // Also closes any loading dialog opened by the verify button.
        DialogManager.getInstance().dismissAll();
        tvObtain.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_style_color));
        tvObtain.setText(R.string.app_obtain_verify_code);
        tvObtain.setClickable(true);
    }

    @Override
    public void showCountdown(int counter) {
        tvObtain.setClickable(false);
        tvObtain.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9b9b9b));
        // The counter fills the retry string resource; for example, 30 produces that resource's
        // text with 30 in it.
        tvObtain.setText(getString(R.string.app_time_to_retry, counter));
    }

    @Override
    public void onVerifySuccess() {
        DialogManager.getInstance().dismissAll();
        // RESULT_OK goes to the activity that started this one for a result, and finish delivers
        // it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
