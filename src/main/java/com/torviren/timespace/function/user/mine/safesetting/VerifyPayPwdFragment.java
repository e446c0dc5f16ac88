/*
 * Checks the user's existing pay password as it is typed, and moves on to the reset screen when
 * the server accepts it. Each text change with six or more characters fetches the user info. If
 * the user has a pay password, the entry is sent for verification; otherwise an error toast is
 * shown. A successful response opens ResetPayPasswordFragment and finishes this activity, and
 * other responses or errors show a toast. The forget-password link opens VerifyPhoneNumFragment
 * instead and also finishes this activity.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.rx.ErrorConsumer;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.function.user.paypassword.ResetPayPasswordFragment;

import io.reactivex.Observer;

@Deprecated
public class VerifyPayPwdFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.vetPwd)
    VerityEditText vetPwd;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    Unbinder unbinder;
    /**
     * Builds the request that submitVerification sends; the response arrives in the anonymous
     * Observer there.
     */
    BankCardModel payPasswordRepository = new BankCardModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_pay_pwd, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setTitle("验证支付密码");
        topview.setBackIconEnable(getActivity());
        // The label is assembled from three appended segments, with setFontSize applied between
        // the second and third append.
        SpannableStringBuilder spannableStringBuilder = new SpanUtils().append("输入").append("支付密码").setFontSize(DensityUtils.sp2px(15F)).append("完成验证").create();

        tvLabel.setText(spannableStringBuilder);
        // RxTextView.textChanges emits the current text on subscribe and again on every edit.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(vetPwd).subscribe(c -> {
            // Checks length, not equality with six. Each edit while the field holds six or more
            // characters starts a new request, so typing a seventh character sends again.
            if (vetPwd.length() >= 6) {
                verifyPassword(vetPwd.getText().toString());
            }
        });
    }

    private void verifyPassword(String pwd) {

        AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
            // When isPayPwd is false, nothing is sent to the server and only the error toast
            // appears.
            if (table.isPayPwd()) {
                submitVerification(pwd);
            } else {
                ToastUtils.show("支付密码错误");
            }
        }, new ErrorConsumer(null));

    }

    private void submitVerification(String pwdMd5) {
        // The input text is passed through unchanged as the value to verify.
        payPasswordRepository.verifyPayPassword(pwdMd5, new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                handleResult((SimpleResp) o);
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResponseThrowable's own message is shown; any other error gets a generic
                // retry toast.
                if (e instanceof ResponseThrowable) {
                    VerifyPayPwdFragment.this.showToast(((ResponseThrowable) e).message);
                } else {
                    VerifyPayPwdFragment.this.showToast("验证失败，请重试");
                }
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(SimpleResp resp) {
                if (resp.isSuccess()) {
                    // The reset screen is started first, and then this activity is finished, so
                    // the back stack does not return here.
                    FragmentActivity.startByName(ResetPayPasswordFragment.class.getName(), null);
                    getActivity().finish();
                } else {
                    showToast(resp.getMsg());
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Clicks arrive through the binding class's debounced listener; the switch handles only the
     * forget-password id.
     */
    @OnClick(R.id.tvForgetPwd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvForgetPwd:
                FragmentActivity.startByName(VerifyPhoneNumFragment.class.getName(), null);
                getActivity().finish();
                break;
        }
    }
}
