/*
 * Runs the withdrawal flow: choosing a bank card, entering an amount capped at the wallet balance,
 * confirming with the pay password and submitting the request. Cards come from the "data" argument
 * or, when none are passed, from bankCardPresenter, whose BankCardListView callbacks feed
 * setBankCards. Tapping the card row opens BankCardListFragment with request code 100, and
 * onActivityResult takes the chosen card. The commit button asks the pay-password presenter to
 * check first, and only its showHadPassword callback leads on to validation and the password
 * dialog. The entered password then goes, with the selected card's id and the amount, to
 * requestWithdraw.
 */
package com.torviren.timespace.function.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.bank.BankCardListView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.ConfirmDialog;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.BankInfoResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 提现
 */
public class WithdrawalsFragment extends BaseMvpFragment implements BankCardListView, PayPasswordCheckView {


    BankCardListPresenter bankCardPresenter;
    PayPasswordCheckPresenter presenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivBank)
    ImageView ivBank;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankCode)
    TextView tvBankCode;
    @BindView(R.id.rlSelectBankCard)
    RelativeLayout rlSelectBankCard;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvAllWithdrawals)
    TextView tvAllWithdrawals;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    Unbinder unbinder;
    @BindView(R.id.tvLabel)
    TextView tvLabel;

    /**
     * Wallet balance that caps the amount. It is zero until getWalletTokens answers, so until then
     * a typed "5" is reset to "0.0".
     */
    private double balance = 0;
    private List<BankInfoResp.DataBean> bankCards = new ArrayList<>();
    /**
     * Card the withdrawal goes to; set from the first loaded card or from the card-list screen's
     * result.
     */
    private BankInfoResp.DataBean selectedBankCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawals, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("提现");
        topview.setBackIconEnable(getActivity());

        // Builds the field label from a red asterisk followed by gray text.
        SpannableStringBuilder tag = new SpanUtils().append("* ").setForegroundColor(getResources().getColor(R.color.red)).append("提取金额（提现收取千分之5手续费）").setForegroundColor(getResources().getColor(R.color.gray_74)).create();
        tvLabel.setText(tag);

        etMoney.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.MAX_VALUE)});
        // the amount may not exceed the balance
        RxTextView.textChanges(etMoney).subscribe(charSequence -> {
            if (StringUtils.isEmpty(charSequence.toString())) return;
            // For example, with a balance of 50.0, typing 60 replaces the text with "50.0" and
            // moves the cursor to the end. That setText fires this watcher again, but 50.0 is not
            // above 50.0, so it stops there.
            if (Double.valueOf(charSequence.toString()) > balance) {
                etMoney.setText(String.valueOf(balance));
                etMoney.setSelection(etMoney.getText().length());
            }
        });

        // Cards passed in by the caller under "data" skip the network load.
        Bundle args = getArguments();
        if (args != null) {
            setBankCards(args.getParcelableArrayList("data"));
        }

        // The balance is the token amount of the first entry in the wallet response, parsed as a
        // double, and is shown with the balance string resource.
        new UserRepository().getWalletTokens(666, 1).subscribe(resp -> {
            balance = Double.valueOf(resp.getData().get(0).getTokenNum());
            tvBalance.setText(getResources().getString(R.string.app_withdrawals_balance_and, String.valueOf(balance)));
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showToast(((ResponseThrowable) throwable).message);
            }
        });
    }

    private void setBankCards(List<BankInfoResp.DataBean> bankCards) {
        // A null list becomes empty, which sends the code down the branch that loads cards from
        // the presenter.
        if (bankCards == null) {
            bankCards = new ArrayList<>();
        }
        this.bankCards = bankCards;
        // The first card is preselected and shown by name and tail.
        if (this.bankCards.size() > 0) {
            selectedBankCard = this.bankCards.get(0);
            tvBankName.setText(selectedBankCard.getBankName());
            showBankCardTail(selectedBankCard.getBankCardId());
        } else {
            // The loading dialog stays up until one of the three view callbacks dismisses it.
            DialogManager.getInstance().showLoading(getContext());
            bankCardPresenter.loadBankCards();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.rlSelectBankCard)
    public void onViewClicked() {
        openBankCardList();
    }

    private void openBankCardList() {
        // Request code 100 must match the check in onActivityResult.
        FragmentActivity.startFragmentByNameForResult(this, BankCardListFragment.class.getName(), null, 100);
    }


    @Override
    public void showEmpty() {
        // No cards: the loading dialog closes and nothing is selected, so checkAndConfirm will
        // later ask the user to pick a card.
        DialogManager.getInstance().dismissAll();
        Timber.d("还没有银行卡");
    }

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> bankCards) {
        DialogManager.getInstance().dismissAll();
        // Loaded cards go through the same path as cards passed in the arguments.
        setBankCards(bankCards);
    }

    @Override
    public void showError(String errorMsg) {
        DialogManager.getInstance().dismissAll();
        showToast(errorMsg);
    }


    @OnClick(R.id.tvAllWithdrawals)
    public void selectAll() {
        // Fills in the whole balance; a balance of 120.5 gives the text "120.5".
        etMoney.setText(String.valueOf(balance));
        RecyclerViewUtils.moveCursorToEnd(etMoney);
    }


    @OnClick(R.id.btnCommit)
    public void btnCommit() {
        // Submission continues only when the presenter calls showHadPassword, which leads to
        // checkAndConfirm.
        presenter.checkPayPassword(getActivity());
    }

    private void checkAndConfirm() {
        // A card counts as selected when its name is shown; both setBankCards and onActivityResult
        // set that text.
        if (StringUtils.isEmpty(tvBankName.getText().toString())) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setMessage("请先选择银行卡");
            dialog.setCancelClickListener(v -> dialog.dismiss());
            dialog.setConfirmText("去选择");
            dialog.setConfirmClickListener(v -> {
                openBankCardList();
                dialog.dismiss();
            });
            dialog.show();
        } else {
            String money = etMoney.getText().toString();
            if (StringUtils.isEmpty(money)) {
                showToast("请输入提现金额");
            } else if (Double.valueOf(money) <= 2) {
                showToast("提现额度需大于2元");
            } else {
                PayPasswordDialog dialog = new PayPasswordDialog(getActivity());
                dialog.setAmount("￥" + money);
                dialog.setTitle("提现");
                // The password dialog is dismissed before the request, so the loading dialog takes
                // over.
                dialog.setOnPasswordEnteredListener(input -> {
                    dialog.dismiss();
                    requestWithdraw(money, input);
                });
                dialog.showPopupWindow();
            }
        }
    }

    private void requestWithdraw(String money, String input) {
        DialogManager.getInstance().showLoading(getContext());
        // The withdrawal is sent with the selected card's id, the amount text as typed and the
        // entered password.
        new AppointmentApi().withdraw(selectedBankCard.getId(), money, input, new Observer<SimpleResp>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base fragment through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                DialogManager.getInstance().dismissAll();
                if (resp.isSuccess()) {
                    // On success a two-line notice is shown; closing it finishes the activity.
                    WarnDialog dialog = DialogManager.getInstance().showWarnContent(getContext(), "提现申请已提交\n可在资金明细中查看提现记录");
                    dialog.getContentText().setMaxLines(2);
                    dialog.setConfirmListener(v -> dialog.dismiss());
                    dialog.setOnDismissListener(dialog1 -> {
                        getActivity().finish();
                    });
                } else {
                    // A failed response keeps the screen open and shows the server message.
                    showToast(resp.getMsg());
                }
            }


            @Override
            public void onError(Throwable e) {
                DialogManager.getInstance().dismissAll();
                // Only ResponseThrowable errors show a message; any error closes the loading
                // dialog.
                if (e instanceof ResponseThrowable) {
                    showToast(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void showHadPassword() {
        checkAndConfirm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reads the card from the "result" extra that BankCardListFragment sets before
            // finishing.
            selectedBankCard = data.getParcelableExtra("result");
            tvBankName.setText(selectedBankCard.getBankName());
            showBankCardTail(selectedBankCard.getBankCardId());
        }

    }

    private void showBankCardTail(String bankCard1) {
        // Keeps the last four characters, so an ID ending in 4321 shows as 尾号4321.
        String tail = bankCard1.substring(bankCard1.length() - 4, bankCard1.length());
        tvBankCode.setText("尾号" + tail);
    }

}
