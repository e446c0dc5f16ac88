/*
 * Screen for changing the account password: two masked fields, an eye icon per field that toggles
 * masking, a forgot-password link and a commit button. Commit validates both inputs locally and,
 * only if they pass, asks KeyPresenter for a key. The presenter answers through the KeyView
 * callbacks. showKey then builds a PasswordReq from that key and the passwords saved at commit
 * time, and sends it through UserRepository. Success shows a toast and finishes the activity.
 */
package com.torviren.timespace.function.user.mine.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.watcher.EditTextWatcher;
import com.torviren.timespace.function.user.findback.FindBackFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.PasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ModifyPasswordFragment extends BaseAppFragment implements KeyView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.iibPasswordFirst)
    EditText iibPasswordFirst;
    @BindView(R.id.iibPasswordSecond)
    EditText iibPasswordSecond;
    @BindView(R.id.btCommit)
    Button btCommit;
    /**
     * loadKey is called on it after validation; replies come back through showKey or showKeyError.
     */
    KeyPresenter presenter;
    @BindView(R.id.ivEyeFirst)
    ImageView ivEyeFirst;
    @BindView(R.id.ivEyeSecond)
    ImageView ivEyeSecond;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    /**
     * Captured in the commit handler and read later in showKey, after the key request returns.
     * firstPassword is sent as the old password and secondPassword as the new one.
     */
    private String firstPassword;
    private String secondPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_modify_password));
        // Both fields start masked. The toggle methods test for PasswordTransformationMethod to
        // find the current state.
        iibPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iibPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iibPasswordFirst.addTextChangedListener(new EditTextWatcher(iibPasswordFirst));
        iibPasswordSecond.addTextChangedListener(new EditTextWatcher(iibPasswordSecond));
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btCommit)
    public void onViewClicked() {
        firstPassword = iibPasswordFirst.getText().toString();
        secondPassword = iibPasswordSecond.getText().toString();
        // If either field is empty, a message is shown and nothing else runs.
        if (StringUtils.isEmpty(firstPassword) || StringUtils.isEmpty(secondPassword)) {
            showMessageDialog(getString(R.string.app_password_null));
            return;
        }
        // checkPassword returns -1 when a password passes, and otherwise a value that is passed to
        // showDialog. The old password is checked first, so only one message appears per tap.
        int first = NumberUtils.checkPassword(firstPassword);
        if (first > -1) {
            showDialog(first);
        } else {
            int second = NumberUtils.checkPassword(secondPassword);
            if (second > -1) {
                showDialog(second);
            } else if (StringUtils.isEqual(secondPassword, firstPassword)) {
                showDialog(R.string.app_new_old_password_equal);
                iibPasswordFirst.setText("");
                iibPasswordSecond.setText("");
            } else {
                // Reached only when every check passes; the change itself continues in showKey.
                presenter.loadKey();
            }
        }
    }

    private void requestPasswordChange(PasswordReq passwordReq) {
        // The Observer registers its own Disposable in onSubscribe, so this request is tracked
        // with the fragment's other subscriptions.
        new UserRepository().changePassword(passwordReq, new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Object resp) {
                // changePassword delivers an untyped value, which is cast to SimpleResp here.
                handleResponse((SimpleResp) resp);
            }

            private void handleResponse(@NonNull SimpleResp resp) {
                if (resp.isSuccess()) {
                    showToast("密码修改成功");
                    finishActivity();
                } else {
                    showToast(resp.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only a ResponseThrowable produces a dialog; any other error is only logged.
                if (e instanceof ResponseThrowable) {
                    showMessageDialog(((ResponseThrowable) e).message);
                }
                Timber.i(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shared handler for both eye icons and the forgot link, chosen by view id.
     */
    @OnClick({R.id.ivEyeFirst, R.id.ivEyeSecond, R.id.tvForgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEyeFirst:
                toggleFirstVisibility();
                break;
            case R.id.ivEyeSecond:
                toggleSecondVisibility();
                break;
            case R.id.tvForgetPwd:
                // FindBackFragment opens only after fetchUserInfo emits. The emitted user is not
                // used, and an error is only logged.
                addDisposable(AppStateManager.getInstance().fetchUserInfo()
                        .subscribe(userInfo -> {
                            FragmentActivity.startByName(FindBackFragment.class.getName(), null);
                        }, e -> Timber.i(e)));
                break;
        }
    }

    private void toggleFirstVisibility() {
        // A masked field becomes plain through HideReturnsTransformationMethod and its icon
        // switches to ico_view_password_eye; any other state goes back to masked with
        // ico_password_eye.
        if (iibPasswordFirst.getTransformationMethod() instanceof PasswordTransformationMethod) {
            iibPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEyeFirst.setImageResource(R.drawable.ico_view_password_eye);
        } else {
            iibPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEyeFirst.setImageResource(R.drawable.ico_password_eye);
        }
        // Setting a new transformation can move the cursor, so it is put back at the end of the
        // text.
        iibPasswordFirst.setSelection(iibPasswordFirst.length());
    }

    private void toggleSecondVisibility() {
        // Same toggle as toggleFirstVisibility, applied to the second field and its icon.
        if (iibPasswordSecond.getTransformationMethod() instanceof PasswordTransformationMethod) {
            iibPasswordSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEyeSecond.setImageResource(R.drawable.ico_view_password_eye);
        } else {
            iibPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEyeSecond.setImageResource(R.drawable.ico_password_eye);
        }
        iibPasswordSecond.setSelection(iibPasswordSecond.length());
    }

    @Override
    public void showKeyError(String resp) {
        // A failed key request only shows a toast; no password request is sent.
        showToast(resp);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Combines the cache key and public key from the presenter with the passwords captured at
        // commit.
        PasswordReq passwordReq = new PasswordReq();
        passwordReq.setCacheKey(key.getCacheKey());
        passwordReq.setPublicKey(key.getPublicKey());
        passwordReq.setOldPassword(firstPassword);
        passwordReq.setPassword(secondPassword);
        requestPasswordChange(passwordReq);
    }
}
