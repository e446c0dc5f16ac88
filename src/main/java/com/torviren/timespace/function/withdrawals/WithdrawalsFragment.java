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
import com.torviren.timespace.presenter.bankcard.BankCardListPresenter;
import com.torviren.timespace.presenter.bankcard.BankCardListView;
import com.torviren.timespace.presenter.account.LoginPresenter;
import com.torviren.timespace.presenter.account.PayView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.ConfirmDialog;
import com.torviren.timespace.common.dialog.LoadingHelper;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.EditTextUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.pay.PayConfirmDialog;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.BankCardInfoListResp;
import com.torviren.timespace.model.bean.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import log.util.Logger;

/**
 * 提现
 */
public class WithdrawalsFragment extends BaseMvpFragment implements BankCardListView, PayView {


    BankCardListPresenter bankCardPresenter;
    LoginPresenter presenter;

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

    private double balance = 0;
    private ArrayList<BankCardInfoListResp.ContentBean> bankCards = new ArrayList<>();
    private BankCardInfoListResp.ContentBean selectedBankCard;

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

        SpannableStringBuilder tag = new SpanUtils().append("* ").setForegroundColor(getResources().getColor(R.color.red)).append("提取金额（提现收取千分之5手续费）").setForegroundColor(getResources().getColor(R.color.gray_74)).create();
        tvLabel.setText(tag);

        etMoney.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.MAX_VALUE)});
        // the amount may not exceed the balance
        RxTextView.textChanges(etMoney).subscribe(charSequence -> {
            if (StringUtils.isEmpty(charSequence.toString())) return;
            if (Double.valueOf(charSequence.toString()) > balance) {
                etMoney.setText(String.valueOf(balance));
                etMoney.setSelection(etMoney.getText().length());
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            setBankCards(args.getParcelableArrayList("data"));
        }

        UserRepository.getInstance().getUser().subscribe(userTable -> {
            balance = Double.valueOf(userTable.getAccount().getEnMoney());
            tvBalance.setText(getResources().getString(R.string.app_withdrawals_balance_and, String.valueOf(balance)));
        });
    }

    private void setBankCards(ArrayList<BankCardInfoListResp.ContentBean> bankCards) {
        if (bankCards == null) {
            bankCards = new ArrayList<>();
        }
        this.bankCards = bankCards;
        if (this.bankCards.size() > 0) {
            selectedBankCard = this.bankCards.get(0);
            tvBankName.setText(selectedBankCard.getBankName());
            showBankCardTail(selectedBankCard.getBankCard());
        } else {
            LoadingHelper.getInstance().show(getContext());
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
        FragmentActivity.startFragmentByNameForResult(this, BankCardListFragment.class.getName(), null, 100);
    }


    @Override
    public void showNoBankCardTip() {
        Logger.log("还没有银行卡");
    }

    @Override
    public void showBankCards(ArrayList<BankCardInfoListResp.ContentBean> bankCards) {
        setBankCards(bankCards);
    }


    @OnClick(R.id.tvAllWithdrawals)
    public void selectAll() {
        etMoney.setText(String.valueOf(balance));
        EditTextUtils.moveCursorToEnd(etMoney);
    }


    @OnClick(R.id.btnCommit)
    public void btnCommit() {
        presenter.verify(getActivity());
    }

    private void checkAndConfirm() {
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
                showMessage("请输入提现金额");
            } else if (Double.valueOf(money) <= 2) {
                showMessage("提现额度需大于2元");
            } else {
                PayConfirmDialog dialog = new PayConfirmDialog(getActivity());
                dialog.setAmount("￥" + money);
                dialog.setTitle("提现");
                dialog.setOnInputCompleteListener(input -> {
                    dialog.dismiss();
                    requestWithdraw(money);
                });
                dialog.show();
            }
        }
    }

    private void requestWithdraw(String money) {
        LoadingHelper.getInstance().show(getContext());
        new AppointmentApi().withdraw(selectedBankCard.getBankCard(), money, new Observer<SimpleResp>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                LoadingHelper.getInstance().dismiss();
                if (resp.isSuccess()) {
                    ConfirmDialog dialog = LoadingHelper.getInstance().showDialog(getContext(), "提现申请已提交\n可在资金明细中查看提现记录");
                    dialog.getMessageView().setMaxLines(2);
                    dialog.setConfirmClickListener(v -> dialog.dismiss());
                    dialog.setOnDismissListener(dialog1 -> {
                        getActivity().finish();
                    });
                } else {
                    showMessage(resp.getStatusMsg());
                }
            }


            @Override
            public void onError(Throwable e) {
                LoadingHelper.getInstance().dismiss();
                if (e instanceof ResponseThrowable) {
                    showMessage(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void submitWithdrawal() {
        checkAndConfirm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            selectedBankCard = data.getParcelableExtra("result");
            tvBankName.setText(selectedBankCard.getBankName());
            showBankCardTail(selectedBankCard.getBankCard());
        }

    }

    private void showBankCardTail(String bankCard1) {
        String tail = bankCard1.substring(bankCard1.length() - 4, bankCard1.length());
        tvBankCode.setText("尾号" + tail);
    }

}
