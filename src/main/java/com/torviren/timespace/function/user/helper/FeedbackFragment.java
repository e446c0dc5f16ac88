/*
 * Collects a feedback category, a message and contact details, checks them, and submits them
 * through MessageRepository.sendMessage while a loading dialog is shown. onCreateView binds the
 * layout's views with ButterKnife, and onViewCreated wires the top bar's right-hand text to
 * submitFeedback and sets up the length counter, the input filters and a copy-to-clipboard action.
 * A successful reply shows a warning dialog, and closing it finishes the host activity; a failed
 * reply or a ResponseThrowable error shows a toast instead. View fields are usable only between
 * bind in onCreateView and unbind in onDestroyView.
 */
package com.torviren.timespace.function.user.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.MessageRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 用户意见反馈
 */

public class FeedbackFragment extends BaseAppFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etInputOpinion)
    EditText etInputOpinion;
    @BindView(R.id.etInputContactInfo)
    EditText etInputContactInfo;
    @BindView(R.id.ccbFunction)
    RadioButton ccbFunction;
    @BindView(R.id.ccbSoftware)
    RadioButton ccbSoftware;
    @BindView(R.id.ccbOther)
    RadioButton ccbOther;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvTextCount)
    TextView tvTextCount;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.btnCopy)
    Button btnCopy;


    /**
     * Each fragment has its own repository, used once per submit; it reports back through the
     * Observer passed to sendMessage.
     */
    MessageRepository model = new MessageRepository();


    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_feedback));
        topview.setRightText(getString(R.string.app_commit));
        // Submission starts only from the top bar's right-hand text, through
        // DebouncedClickListener.onNoDoubleClick.
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitFeedback();
            }
        });

        // Caps the message at 500 characters; the counter below repeats the same 500, so the two
        // must change together.
        etInputOpinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // Each text change rewrites the counter from the current length, e.g. 12 characters shows
        // 12/500; the subscription goes to addDisposable with the request below.
        addDisposable(RxTextView.textChanges(etInputOpinion)
                .subscribe(textViewTextChangeEvent -> tvTextCount.setText(etInputOpinion.length() + "/" + 500)));
        // The contact field gets only the emoji filter and no length limit.
        etInputContactInfo.setFilters(new InputFilter[]{new EmojiInputFilter()});

        // The button and its surrounding layout share one listener, so tapping either copies the
        // same text.
        btnCopy.setOnClickListener(copyClickListener);
        llCopy.setOnClickListener(copyClickListener);
    }

    /**
     * Puts a fixed plain-text value on the clipboard and confirms with a toast; if the clipboard
     * service is null nothing happens.
     */
    DebouncedClickListener copyClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", "example_account"));
                showToast("已复制到剪切板");
            }
        }
    };

    /**
     * Maps the checked radio button to a category code, then checks the message and the contact
     * field in that order, stopping with a toast at the first failure, before showing the loading
     * dialog and sending.
     */
    private void submitFeedback() {
        // Stays 1 when no button is checked or the id matches no case, so the first category is
        // the default.
        int type = 1;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.ccbFunction:
                type = 1;
                break;
            case R.id.ccbSoftware:
                type = 2;
                break;
            case R.id.ccbOther:
                type = 3;
                break;
        }
        String content = etInputOpinion.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(R.string.app_input_your_opinion);
            return;
        }
        // Rejects a message made only of characters outside ASCII letters, digits and the range
        // u4e00 to u9fa5, e.g. one of only punctuation and spaces; one such letter or digit lets
        // it pass.
        if (PhoneUtil.isMatch("^[^A-Za-z0-9\\u4e00-\\u9fa5]+$", content)) {
            ToastUtils.show(R.string.app_input_null_err);
            return;
        }
        String contactInfo = etInputContactInfo.getText().toString();
        if (StringUtils.isEmpty(contactInfo)) {
            ToastUtils.show(R.string.app_p_input_contact_info);
            return;
        }
        DialogManager.getInstance().showLoading(getContext());
        model.sendMessage(type, contactInfo, content, new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp data) {
                handleResponse(data);
            }

            @Override
            public void onError(Throwable e) {
                // Errors of any other type only close the loading dialog, with nothing shown to
                // the user.
                DialogManager.getInstance().dismissAll();
                if (e instanceof ResponseThrowable) {
                    showToast(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            // Always dismisses the loading dialog first, then shows the server message in a
            // warning dialog on success or in a toast on failure.
            public void handleResponse(SimpleResp data) {
                DialogManager.getInstance().dismissAll();
                if (data.isSuccess()) {
                    WarnDialog warnDialog = DialogManager.getInstance().showWarnContent(getContext(), data.getMsg());
                    // Confirming calls dismiss, which also runs the dismiss listener, so finishing
                    // can be attempted twice; both paths check getActivity because the fragment
                    // may be detached by then.
                    warnDialog.setConfirmListener(view -> {
                        warnDialog.dismiss();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    });
                    warnDialog.setCancelListener(null);
                    warnDialog.setOnDismissListener(dialogInterface -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    });
                } else {
                    showToast(data.getMsg());
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by ButterKnife.bind; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
