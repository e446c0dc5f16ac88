/*
 * Shows a popup where a pay password is typed on an on-screen digit pad and handed to a listener
 * once it passes the checks. The popup view and the text-change subscription are built in
 * onCreatePopupView, and the constructor then wires the pad to append or trim digits. Each change
 * that leaves six or more characters runs submitPassword, and the dismiss listener disposes the
 * subscription.
 */
package com.torviren.timespace.function.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.sms.ObtainSmsCodeFragment;

import io.reactivex.disposables.Disposable;

public class PayPasswordDialog extends AnimatedPopup {
    private EditText passwordInput;
    private View contentView, animView, dismissView;

    private OnPasswordEnteredListener passwordListener;

    private Disposable inputDisposable;

    /**
     * bindKeypad reads contentView, which is only assigned in onCreatePopupView, so the popup view
     * must exist when super(context) returns.
     */
    public PayPasswordDialog(Context context) {
        super(context);
        bindKeypad();
    }

    private void bindKeypad() {
        // Any clicked id other than a digit, tvDelete included, leaves num at -1 and removes the
        // last character, doing nothing on empty input. A digit is appended, so "12" plus tvNum3
        // gives "123".
        View.OnClickListener listener = v -> {
            int num = -1;
            switch (v.getId()) {
                case R.id.tvNum0:
                    num = 0;
                    break;
                case R.id.tvNum1:
                    num = 1;
                    break;
                case R.id.tvNum2:
                    num = 2;
                    break;
                case R.id.tvNum3:
                    num = 3;
                    break;
                case R.id.tvNum4:
                    num = 4;
                    break;
                case R.id.tvNum5:
                    num = 5;
                    break;
                case R.id.tvNum6:
                    num = 6;
                    break;
                case R.id.tvNum7:
                    num = 7;
                    break;
                case R.id.tvNum8:
                    num = 8;
                    break;
                case R.id.tvNum9:
                    num = 9;
                    break;
                case R.id.tvDelete:
                    num = -1;
                    break;
            }
            String pwd = passwordInput.getText().toString();
            if (num == -1) {
                if (!pwd.isEmpty()) {
                    String temppwd = pwd.substring(0, pwd.length() - 1);
                    passwordInput.setText(temppwd);
                }
            } else {
                passwordInput.append(String.valueOf(num));
            }
        };
        contentView.findViewById(R.id.tvNum0)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum1)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum2)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum3)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum4)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum5)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum6)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum7)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum8)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvNum9)
                .setOnClickListener(listener);
        contentView.findViewById(R.id.tvDelete)
                .setOnClickListener(listener);

    }

    @Override
    public View getClickToDismissView() {
        return dismissView;
    }

    /**
     * Only a non-empty string of exactly six characters reaches the listener. A seventh digit
     * pressed while the popup is still open gets the app_pay_pwd_less_six toast instead.
     */
    private void submitPassword() {
        String pwd = passwordInput.getText()
                .toString();
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showTextRes(R.string.app_password_null);
            return;
        }

        if (pwd.length() != 6) {
            ToastUtils.showTextRes(R.string.app_pay_pwd_less_six);
            return;
        }
        if (passwordListener != null) {
            passwordListener.onPasswordEntered(pwd);
        }
    }

    @Override
    protected Animation initExitAnimation() {
        return super.initExitAnimation();
    }

    public EditText getInputView() {
        return passwordInput;
    }

    public void setOnPasswordEnteredListener(OnPasswordEnteredListener listener) {
        this.passwordListener = listener;
    }

    /**
     * Replaces the default title set in onCreatePopupView, and needs contentView to be built
     * already.
     */
    public void setTitle(CharSequence title) {
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(title);
    }

    /**
     * Shows the amount to pay under the title.
     */
    public void setAmount(CharSequence amount) {
        TextView amountView = contentView.findViewById(R.id.tvAmount);
        amountView.setText(amount);
        amountView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.window_pay_password_input, null);
        passwordInput = contentView.findViewById(R.id.vetPwd);

        // The field can't take focus, so its text is changed through the pad buttons rather than
        // by typing.
        passwordInput.setFocusable(false);

        animView = contentView.findViewById(R.id.llAnimal);

        ((TextView) contentView.findViewById(R.id.tvTitle)).setText("请输入支付密码");

        dismissView = contentView.findViewById(R.id.flDismiss);
        contentView.findViewById(R.id.tvForgetPwd)
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        FragmentActivity.startFragment(ObtainSmsCodeFragment.newInstance(4, "reset_pay_password"));
                        dismiss();
                    }
                });

        contentView.findViewById(R.id.ivBack)
                .setOnClickListener(v -> dismiss());

        // 输满 6 位自动提交
        inputDisposable = RxTextView.textChanges(passwordInput)
                .subscribe(sequence -> {
                    // The >= check means every change leaving six or more characters runs
                    // submitPassword, which then rejects any length other than six.
                    if (sequence.length() >= 6) {
                        submitPassword();
                    }
                });

        // Disposed on dismiss so later text changes no longer call submitPassword.
        setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                disposeInput();
            }
        });

        // A tap on the root view dismisses the popup; children with their own click listeners,
        // such as the pad keys, consume their taps first.
        contentView.setOnClickListener(v -> dismiss());

        return contentView;
    }

    private void disposeInput() {
        // The checks skip a null subscription and one already disposed, so repeated dismissals are
        // harmless.
        if (inputDisposable != null && !inputDisposable.isDisposed()) {
            inputDisposable.dispose();
        }
    }

    /**
     * Closes without the exit animation, unlike dismiss(), which the back and cancel handlers use.
     */
    public void dismissDialog() {
        dismissWithOutAnima();
    }

    @Override
    public View initAnimaView() {
        return animView;
    }

    public interface OnPasswordEnteredListener {
        void onPasswordEntered(String password);
    }

}
