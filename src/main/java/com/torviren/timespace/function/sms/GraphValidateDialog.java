/*
 * Builds a captcha dialog that shows a server-rendered image and hands the typed code to a
 * listener. Each image request carries a fresh random cache key held in validateCode, so that key
 * and the four typed characters can be reported together. Construction inflates the view, wires
 * text input and tap-to-refresh, and loads the first image. show() creates the dialog from the
 * stored builder, and any dismissal disposes the subscriptions and clears the key and context.
 */
package com.torviren.timespace.function.sms;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class GraphValidateDialog {
    private Context context;
    private EditText codeInput;
    private ImageView codeImage;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private String validateCode;
    private Disposable inputDisposable;
    private Disposable timerDisposable;
    /**
     * May be null; input is then watched but nothing is reported.
     */
    private OnCodeEnteredListener listener;

    public interface OnCodeEnteredListener {
        /**
         * code is the cache key of the image currently shown, and input is what the user typed.
         */
        void onCodeEntered(String code, String input);
    }

    public GraphValidateDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("图形验证码");
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_graph_validate_code, null);
        codeInput = (EditText) layout.findViewById(R.id.etCode);
        KeyboardUtils.showKeyboard(codeInput);
        // RxTextView emits the current text on subscribe and then on every change. Only an exact
        // length of four calls the listener, so a fifth character does not report again.
        inputDisposable = RxTextView.textChanges(codeInput).observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (codeInput.getText().length() == 4) {
                        if (listener != null) {
                            listener.onCodeEntered(validateCode, charSequence.toString());
                        }
                    }
                });
        codeImage = (ImageView) layout.findViewById(R.id.ivCode);
        // A tap loads a new image under a new key, and the debounced listener keeps a double tap
        // from loading twice.
        codeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                refreshImage();
            }
        });
        dialogBuilder.setView(layout);
        // Fires on every dismissal, including back press and outside taps, so the subscriptions
        // are disposed however the dialog closes.
        dialogBuilder.setOnDismissListener(dialog -> release());
        refreshImage();
    }

    private void refreshImage() {
        // Math.random()*9+1 lies in [1,10), so multiplying by 100000 and truncating gives 100000
        // to 999999, always six digits. For example, 0.5 gives 5.5*100000 = 550000.
        int randomNumber = (int) ((Math.random() * 9 + 1) * 100000);
        // The cache key identifies this captcha image on the server
        validateCode = "A" + Calendar.getInstance().getTimeInMillis() + randomNumber;
        // 系统属性 timespace.backend 设置时，验证码图片也从这台机器上的后端取（同 ApiClient）
        String backend = System.getProperty("timespace.backend");
        String server = backend == null ? "https://server.example" : backend;
        ImageLoader.with(codeImage).clear(codeImage);
        // The key goes out as the cacheKey parameter, so the image on screen belongs to the key
        // later passed to the listener. The placeholder shows while loading, and the error
        // drawable shows if the request fails.
        ImageLoader.with(codeImage)
                .load(server + "/jpush/validate/randcodeimg?cacheKey=" + validateCode)
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.no_banner)
                .dontAnimate()
                .into(codeImage);
    }

    /**
     * Runs from dismiss() and again from the dismiss listener. On the second run it only disposes
     * again and re-nulls the fields.
     */
    private void release() {
        if (inputDisposable != null) inputDisposable.dispose();
        if (timerDisposable != null) timerDisposable.dispose();
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog = null;
        }
        validateCode = null;
        context = null;
    }

    public void setOnCodeListener(OnCodeEnteredListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new AlertDialog from the same builder, so the dialog field always holds
     * the one last shown.
     */
    public void show() {
        dialog = dialogBuilder.create();
        dialog.setOnShowListener(showListener);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        release();
    }

    /**
     * Clearing the text emits an empty change, which is below four characters and reports nothing.
     * A new key and image then replace the old ones.
     */
    public void refreshInput() {
        codeInput.setText("");
        refreshImage();
    }

    // Shows the keyboard shortly after the dialog appears
    private DialogInterface.OnShowListener showListener = dialog -> {
        // The 100 ms delay lets the dialog window appear before the keyboard is requested. The
        // disposable is kept so release() can cancel it if the dialog closes first.
        if (context != null && codeInput != null) {
            timerDisposable = Observable.just(0).delay(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                                KeyboardUtils.showKeyboard(codeInput);
                            }
                    );
        }
    };
}
