/*
 * Lets the user set an account password by typing it twice. The commit click checks both entries,
 * shows a loading dialog and asks keyPresenter for a public key. showKey encrypts the first entry
 * with RSA and sends it with the key's cache key. A successful reply makes userPresenter reload
 * the user, and updateUser closes the screen. Every failure path dismisses the loading dialog, and
 * the eye icons switch each field between masked and plain text.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.watcher.EditTextWatcher;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;

import timber.log.Timber;

/**
 * 设置密码
 */
public class SetPasswordFragment extends BaseAppFragment implements KeyView, UserView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.iibPasswordFirst)
    EditText iibPasswordFirst;
    @BindView(R.id.iibPasswordSecond)
    EditText iibPasswordSecond;
    @BindView(R.id.ivEyeFirst)
    ImageView ivEyeFirst;
    @BindView(R.id.ivEyeSecond)
    ImageView ivEyeSecond;
    @BindView(R.id.btCommit)
    Button btCommit;
    Unbinder unbinder;

    /**
     * Holds the plain first entry from the commit click until showKey encrypts it.
     */
    private String password;

    /**
     * Both presenters are injected by SetPasswordPresenterBinder through its setPresenter methods.
     */
    KeyPresenter keyPresenter;
    UserPresenter userPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_set_password));
        // Both fields start masked, and the eye toggles decide their next state by testing for
        // this transformation class.
        iibPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iibPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iibPasswordFirst.addTextChangedListener(new EditTextWatcher(iibPasswordFirst));
        iibPasswordSecond.addTextChangedListener(new EditTextWatcher(iibPasswordSecond));
        btCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                password = iibPasswordFirst.getText().toString();
                String passwordSecond = iibPasswordSecond.getText().toString();
                // Empty input is rejected before any rule check, and one empty field is enough to
                // stop here.
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(passwordSecond)) {
                    showMessageDialog(getString(R.string.app_password_null));
                    return;
                }
                // checkPassword returns -1 for an acceptable password. Any other value goes to
                // showDialog, as the resource id does in the mismatch branch. For example, if the
                // first entry passes with -1 and the second fails, the second's status is shown.
                // If both pass but differ, the unequal message is shown.
                int firstStatus = NumberUtils.checkPassword(password);
                if (firstStatus > -1) {
                    showDialog(firstStatus);
                } else {
                    int secondStatus = NumberUtils.checkPassword(passwordSecond);
                    if (secondStatus > -1) {
                        showDialog(secondStatus);
                    } else if (!StringUtils.equals(passwordSecond, password)) {
                        showDialog(R.string.app_password_unequal);
                    } else {
                        // The loading dialog stays open until the key or set-password request
                        // fails, or updateUser or showTokenOut runs. Each of those calls dismissAll.
                        DialogManager.getInstance().showLoading(getContext());
                        keyPresenter.loadKey();
                    }
                }
            }
        });
    }

    /**
     * The loading dialog stays open on a successful reply, because userPresenter.loadUser
     * continues the chain. A reply that is not a success, or an error, ends the dialog here.
     */
    private void requestSetPassword(String encryptPassword, String cacheKey) {
        addDisposable(new UserRepository().verifyPassword(encryptPassword, cacheKey)
                .subscribe((SimpleResp simpleResp) -> {
                    if (!simpleResp.isSuccess()) {
                        DialogManager.getInstance().dismissAll();
                        showToast(simpleResp.getMsg());
                    } else {
                        userPresenter.loadUser();
                    }
                }, e -> {
                    DialogManager.getInstance().dismissAll();
                    // Only a ResponseThrowable shows a message. Other errors are logged without
                    // any dialog.
                    if (e instanceof ResponseThrowable) {
                        showMessageDialog(((ResponseThrowable) e).message);
                    }
                    Timber.i(e);
                }));

    }

    @OnClick({R.id.ivEyeFirst, R.id.ivEyeSecond})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEyeFirst:
                toggleFirstPasswordVisibility();
                break;
            case R.id.ivEyeSecond:
                toggleSecondPasswordVisibility();
                break;
        }
    }

    /**
     * 点击 小眼睛
     * 控制密码是否可见
     */
    private void toggleFirstPasswordVisibility() {
        // Masked text becomes plain with the open-eye icon, and plain text becomes masked again
        // with the closed-eye icon.
        if (iibPasswordFirst.getTransformationMethod() instanceof PasswordTransformationMethod) {
            iibPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEyeFirst.setImageResource(R.drawable.ico_view_password_eye);
        } else {
            iibPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEyeFirst.setImageResource(R.drawable.ico_password_eye);
        }
        // 注意每次修改都要设置光标位置
        iibPasswordFirst.setSelection(iibPasswordFirst.length());
    }

    /**
     * 点击 小眼睛
     * 控制密码是否可见
     */
    private void toggleSecondPasswordVisibility() {
        if (iibPasswordSecond.getTransformationMethod() instanceof PasswordTransformationMethod) {
            iibPasswordSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEyeSecond.setImageResource(R.drawable.ico_view_password_eye);
        } else {
            iibPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEyeSecond.setImageResource(R.drawable.ico_password_eye);
        }
        // 注意每次修改都要设置光标位置
        iibPasswordSecond.setSelection(iibPasswordSecond.length());
    }


    @Override
    public void showKeyError(String message) {
        // Ends the loading dialog shown at the commit click, because the chain stops here.
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }

    @Override
    public void showKey(KeyResp.Key resp) {
        try {
            // The local password holds the ciphertext and hides the field, so this.password is
            // needed to read the plain text.
            String password = RsaUtils.encrypt(this.password, resp.getPublicKey());
            requestSetPassword(password, resp.getCacheKey());
        } catch (Exception e) {
            e.printStackTrace();
            DialogManager.getInstance().dismissAll();
            // String.valueOf turns a null exception message into the text "null" instead of
            // failing.
            showToast(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void updateUser(UserInfoTable userInfoTable) {
        // Last step of a successful chain: dismiss the loading dialog, toast, and close the
        // activity.
        DialogManager.getInstance().dismissAll();
        showToast("\u8bbe\u7f6e\u6210\u529f");
        finishActivity();
    }

    @Override
    public void showTokenOut(String message) {
        // Ends the loading dialog when the user reload reports an expired session.
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
