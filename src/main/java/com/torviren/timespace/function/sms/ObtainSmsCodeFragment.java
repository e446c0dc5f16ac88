/*
 * Screen for requesting an SMS code to the logged-in user's phone and submitting it. The launch
 * type selects the code purpose and must be given, or the host activity closes. The attached
 * presenter sends the request and calls back with success, failure or a retry countdown that keeps
 * the obtain button disabled. A submitted code either opens the pay-password reset screen, when a
 * target argument is present, or is returned to the calling activity as its result.
 */
package com.torviren.timespace.function.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.paypassword.ResetPayPasswordFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodeView;

import timber.log.Timber;

public class ObtainSmsCodeFragment extends BaseAppFragment implements VerifyCodeView {

    @BindView(R.id.topview) ImmersionTopView topview;
    @BindView(R.id.tvLabel) TextView tvLabel;
    @BindView(R.id.tvPhoneNum) TextView tvPhoneNum;
    @BindView(R.id.vetVerityCode) EditText vetVerityCode;
    @BindView(R.id.tvObtain) TextView tvObtain;
    @BindView(R.id.btnVerify) Button btnVerify;
    Unbinder unbinder;

    VerifyCodePresenter presenter;

    /**
     * type is required by onViewCreated, where -1 counts as missing. target only needs to be
     * non-empty to choose the reset path; its value is not read otherwise.
     */
    public static ObtainSmsCodeFragment newInstance(int type, String target) {
        ObtainSmsCodeFragment fragment = new ObtainSmsCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("target", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obtain_verifycode, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_obtain_verify_code));
        topview.setBackIconEnable(getActivity());
        // -1 is the default when no type was stored, so a missing argument ends the activity
        // instead of sending a request without a type.
        int type = getArguments().getInt("type", -1);
        if (type == -1) {
            Timber.e("mast fill TYPE for sms");
            getActivity().finish();
        } else {
            // The presenter receives the activity before the click handlers that call it are set.
            presenter.attachActivity(getActivity());
            // Fills the phone label from the fetched user info. A failure is only logged, and the
            // label keeps its layout text.
            addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(userInfo -> {
                tvPhoneNum.setText(userInfo.getPhone());
            }, throwable -> Timber.i(throwable)));
            tvObtain.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Uses the cached user info's phone, not the label text. The button stays
                    // disabled until onObtainSmsCodeFailed re-enables it, and countdown updates
                    // keep it disabled.
                    presenter.requestSmsCode(AppStateManager.getInstance().getUserInfo().getPhone(), type);
                    tvObtain.setEnabled(false);
                }
            });
            btnVerify.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submitCode();
                }
            });
        }
    }

    /**
     * Empty input only shows a message. Otherwise, with a non-empty target, the code is passed to
     * ResetPayPasswordFragment on a new screen; without a target it goes back as the smsCode extra
     * with RESULT_OK. In both cases the activity finishes.
     */
    private void submitCode() {
        String verifyCode = vetVerityCode.getText().toString();
        if (StringUtils.isEmpty(verifyCode)) {
            showDialog(R.string.app_verify_code_null);
        } else {
            Bundle args = getArguments();
            if (args != null && !StringUtils.isEmpty(args.getString("target"))) {
                FragmentActivity.startFragment(ResetPayPasswordFragment.newInstance(verifyCode));
                getActivity().finish();
            }else {
                Intent intent = new Intent();
                intent.putExtra("smsCode", verifyCode);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so anything touching them after this meets null.
        unbinder.unbind();
    }

    @Override
    public void onObtainSmsCodeSuccess(String msg) {
        // Closes all dialogs held by DialogManager before the message is shown.
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void onObtainSmsCodeFailed(String errMsg) {
        DialogManager.getInstance().dismissAll();
        showToast(errMsg);
        // Restores the original label and enables the button so the user can request again.
        tvObtain.setText(R.string.app_obtain_verify_code);
        tvObtain.setEnabled(true);
    }

    @Override
    public void updateRetryButton(Integer integer) {
        // integer fills the app_time_to_retry label; for example, 30 shows that string formatted
        // with 30. Each update also keeps the button disabled.
        tvObtain.setEnabled(false);
        tvObtain.setText(getString(R.string.app_time_to_retry, integer));
    }
}
