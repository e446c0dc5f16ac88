/*
 * Screen for adding a bank card. It shows name, ID number and card number inputs, enables commit
 * only while checkInput passes, and sends an AddBankReq through AddBankPresenter. The cached
 * userInfo from AppStateManager shapes both the form and the request: a real-name verified user
 * gets name and ID prefilled and locked, and sends only the card number. On success, showSuccess
 * has an unverified user refresh user info through UserPresenter first and finish only when
 * updateUser arrives; a verified user finishes at once. Errors dismiss the loading dialog and show
 * a toast.
 */
package com.torviren.timespace.function.user.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.AddBankReq;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.bank.AddBankPresenter;
import com.torviren.timespace.presenter.bank.AddBankView;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddBankCardFragment extends BaseAppFragment implements AddBankView, UserView {
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvRealNameLabel)
    TextView tvRealNameLabel;
    @BindView(R.id.tvRealName)
    EditText tvRealName;
    @BindView(R.id.flNameHelper)
    FrameLayout flNameHelper;
    @BindView(R.id.idCardLine)
    View idCardLine;
    @BindView(R.id.tvIdCardLabel)
    TextView tvIdCardLabel;
    @BindView(R.id.tvIdCard)
    EditText tvIdCard;
    @BindView(R.id.llIdCard)
    LinearLayout llIdCard;
    @BindView(R.id.tvBankCardLabel)
    TextView tvBankCardLabel;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    /**
     * Neither presenter is assigned in this class. Both must be set before submitBankCard or
     * showSuccess runs.
     */
    AddBankPresenter presenter;
    UserPresenter userPresenter;
    /**
     * Read once in onViewCreated. The prefill, submitBankCard and showSuccess all branch on its
     * isReal flag, so this one snapshot governs the whole screen.
     */
    private UserInfoTable userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("添加银行卡");
        topview.setBackIconEnable(getActivity());
        userInfo = AppStateManager.getInstance().getUserInfo();
        // For a verified user the ID row and its divider are hidden, yet tvIdCard is still filled.
        // This matters because checkInput requires it to be non-empty before enabling commit.
        if (userInfo.isReal()) {
            llIdCard.setVisibility(View.GONE);
            idCardLine.setVisibility(View.GONE);
            tvRealName.setText(userInfo.getUserName());
            tvIdCard.setText(userInfo.getIdCard());
            tvIdCard.setEnabled(false);
            tvRealName.setEnabled(false);
        }
        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitBankCard();
            }
        });
        flNameHelper.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DialogManager.getInstance().showWarn(getContext(), "持卡说明", "为了资金安全，只能绑定当前持卡人的 银行卡")
                        .setConfirmText("知道了");
            }
        });
        // Each label is a red asterisk, a 4 dp gap converted to pixels, then the label text, which
        // marks all three inputs as required.
        tvRealNameLabel.setText(new SpanUtils().append("*").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .appendSpace(DensityUtils.dpToPx(4.0F))
                .append("持卡人姓名").create());
        tvIdCardLabel.setText(new SpanUtils().append("*").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .appendSpace(DensityUtils.dpToPx(4.0F))
                .append("身份证号").create());
        tvBankCardLabel.setText(new SpanUtils().append("*").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .appendSpace(DensityUtils.dpToPx(4.0F))
                .append("银行卡号").create());
        // RxTextView.textChanges emits the current text on subscribe, so checkInput also runs once
        // here and sets the button's initial state. Each of the three subscriptions is handed to
        // addDisposable.
        addDisposable(RxTextView.textChanges(etBankCard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    checkInput();
                }));
        addDisposable(RxTextView.textChanges(tvIdCard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    checkInput();
                }));
        addDisposable(RxTextView.textChanges(tvRealName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    checkInput();
                }));
    }

    // The commit button is enabled only when all fields are filled and the card number has 16 to 25 characters.
    private void checkInput() {
        String bankCard = etBankCard.getText().toString();
        String idCard = tvIdCard.getText().toString();
        String name = tvRealName.getText().toString();

        if (!StringUtils.isEmpty(bankCard)
                && !StringUtils.isEmpty(idCard)
                && !StringUtils.isEmpty(name)) {
            // Example: a 19-character card number passes, while a 15-character one keeps commit
            // disabled, as does a 26-character one.
            if (bankCard.length() > 15
                    && bankCard.length() <= 25) {
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setEnabled(false);
            }

        } else {
            btnCommit.setEnabled(false);
        }
    }

    private void submitBankCard() {
        String bankCard = etBankCard.getText().toString();
        AddBankReq req = new AddBankReq();
        req.setBankCard(bankCard);
        // Verified users send only the card number. Name and ID are added only when isReal is
        // false, read from the editable fields.
        if (!userInfo.isReal()) {
            String name = tvRealName.getText().toString();
            String idCard = tvIdCard.getText().toString();
            req.setIdCard(idCard);
            req.setName(name);
        }
        // The loading dialog opened here stays up until onAddSuccess or showError calls
        // dismissAll, which covers the extra user-info fetch for unverified users.
        DialogManager.getInstance().showLoading(getContext());
        presenter.addBank(req);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so nothing may touch them after this point.
        unbinder.unbind();
    }

    @Override
    public void showSuccess() {
        // An unverified user sent name and ID with the card, so user info is fetched again and
        // finishing waits for updateUser. A verified user finishes immediately.
        if (!userInfo.isReal()) {
            userPresenter.fetchUserInfo();
        } else {
            onAddSuccess();
        }
    }

    /**
     * Sets RESULT_OK with an empty Intent and finishes the host activity, so the caller learns
     * only that a card was added, not which one.
     */
    private void onAddSuccess() {
        DialogManager.getInstance().dismissAll();
        showToast("添加成功");
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showError(String message) {
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }

    @Override
    public void updateUser(UserInfoTable rows) {
        onAddSuccess();
    }

    @Override
    public void showTokenOut(String message) {

    }
}
