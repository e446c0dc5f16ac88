/*
 * Drives a screen that withdraws one token to an outside wallet address. onViewCreated reads
 * tokenId, wires the address picker, the all-balance shortcut and the commit button, and starts
 * two loads: the token balance and the fee limits. Each load's success callback counts one step,
 * and the state layout hides once both have arrived. Submitting checks the inputs, then
 * WithdrawConfirmDialog may lower the amount, and its confirmation stores the amount and fee and
 * requests a key. showKey opens a pay-password dialog whose entry builds a WithdrawTokenReq from
 * those stored values and sends it with the password and key.
 */
package com.torviren.timespace.function.user.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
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
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.ScanFragment;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.model.bean.req.WithdrawTokenReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.TokenWithdrawLimitInfoResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.presenter.account.TokenWithdrawPresenter;
import com.torviren.timespace.presenter.account.TokenWithdrawView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description: 提币
 */
public class WithdrawTokenFragment extends BaseAppFragment implements MineAssetListView, TokenWithdrawView, KeyView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.tvAddress1)
    TextView tvAddress1;
    @BindView(R.id.tvAddress2)
    TextView tvAddress2;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.etMinersFee)
    EditText etMinersFee;
    @BindView(R.id.tvMinersFeeHint)
    TextView tvMinersFeeHint;

    Unbinder unbinder;

    MineAssetListPresenter mineAssetListPresenter;

    TokenWithdrawPresenter withdrawPresenter;

    KeyPresenter keyPresenter;

    /**
     * Counts completed load steps; loadTokenAndLimit resets it, and onLoadStepDone reaches 2 after
     * both success callbacks.
     */
    private int loadCount = 0;
    /**
     * -1 marks an unusable id; onViewCreated closes the activity on it.
     */
    private int tokenId = -1;

    private WalletTokenListResp.DataBean walletToken;
    /**
     * Balance minus frozen amount, null until showTokens runs; tvAll, submitWithdraw and the
     * confirm dialog read it.
     */
    private BigDecimal availableBalance;
    /**
     * Set by the confirm dialog's callback and read only when the password is entered, so the
     * request carries the confirmed values rather than the current field text.
     */
    private double withdrawNumber;
    private double minersFee;

    private PayPasswordDialog passwordDialog;
    private DecimalInputFilter numberFilter;
    private DecimalInputFilter feeFilter;

    /**
     * Null until showLimitInfo runs; submitWithdraw reads its limits from here.
     */
    private TokenWithdrawLimitInfoResp.DataBean withdrawLimitInfo;

    public static WithdrawTokenFragment newInstance(int tokenId) {
        WithdrawTokenFragment fragment = new WithdrawTokenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tokenId", tokenId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_token, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setTitle("提币");
        topview.setBackIconEnable(getActivity());

        // Bundle.getInt returns 0 for an absent key, so only an explicit -1 reaches the check
        // below.
        tokenId = getArguments().getInt("tokenId");
        if (tokenId == -1) {
            getActivity().finish();
            return;
        }

        stateLayout.onStateAction();
        setupAddressHints();

        tvAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WalletAddressDialog addressDialog = new WalletAddressDialog(getContext());
                // Type 1 starts ScanFragment for a result with request code 1, which
                // onActivityResult matches later; type 2 writes the pasted text straight into the
                // address field.
                addressDialog.setSelectListener((address, selectType) -> {
                    switch (selectType) {
                        case 1:
                            FragmentActivity.startForResult(WithdrawTokenFragment.this.asFragment(), new ScanFragment(), 1);
                            break;
                        case 2:
                            tvAddress.setText(address);
                            break;
                    }
                });
                addressDialog.showPopupWindow();
            }
        });

        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitWithdraw();
            }
        });

        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Does nothing until showTokens has set a balance, or when that balance is zero.
                if (availableBalance != null && availableBalance.doubleValue() != 0) {
                    etNumber.setText(BigDecimalUtils.stripTrailingZeros(String.valueOf(availableBalance)));
                    RecyclerViewUtils.setSelectionToEnd(etNumber);
                }
            }
        });

        stateLayout.setOnRefreshClickListener(v -> loadTokenAndLimit());

        // The cap starts at Integer.MAX_VALUE; showTokens lowers it to the available balance.
        numberFilter = new DecimalInputFilter(Integer.MAX_VALUE, 8);
        numberFilter.setOnValueChangeListener(numberListener);
        etNumber.setFilters(new InputFilter[]{numberFilter});

        // The fee cap is set to the upper limit in showLimitInfo when that limit is above zero.
        feeFilter = new DecimalInputFilter(Integer.MAX_VALUE);
        feeFilter.setOnValueChangeListener(feeListener);
        etMinersFee.setFilters(new InputFilter[]{feeFilter});
        loadTokenAndLimit();
    }

    /**
     * When the filter reports its maximum was exceeded, the field is rewritten to that maximum, so
     * typing above the balance leaves the balance in the field.
     */
    private DecimalInputFilter.OnValueChangeListener numberListener = new DecimalInputFilter.OnValueChangeListener() {
        @Override
        public void onMaxExceeded(double maxValue) {
            etNumber.setText(BigDecimalUtils.stripTrailingZeros(String.valueOf(maxValue)));
            RecyclerViewUtils.setSelectionToEnd(etNumber);
        }
    };

    /**
     * Same clamp for the fee field, using the cap that showLimitInfo sets from the upper fee
     * limit.
     */
    private DecimalInputFilter.OnValueChangeListener feeListener = new DecimalInputFilter.OnValueChangeListener() {
        @Override
        public void onMaxExceeded(double maxValue) {
            etMinersFee.setText(BigDecimalUtils.stripTrailingZeros(String.valueOf(maxValue)));
            RecyclerViewUtils.setSelectionToEnd(etMinersFee);
        }
    };

    private void onAllLoaded() {
    }

    /**
     * Resetting the counter first lets a retry from the state layout's refresh button count both
     * steps again; the two requests run side by side, and no order between their replies is
     * assumed.
     */
    private void loadTokenAndLimit() {
        loadCount = 0;
        mineAssetListPresenter.fetchTokens(tokenId, 1);
        withdrawPresenter.loadTokenLimit(tokenId);
    }

    /**
     * 提币
     */
    private void submitWithdraw() {
        // Checks run in this order and stop at the first failure with a toast: address, amount
        // present, amount at least 300, fee present, fee within limits, fee below balance. A
        // missing walletToken gives a toast; withdrawLimitInfo must be loaded already.
        if (walletToken == null) {
            showToast("数据异常");
            return;
        }
        String tokenName = walletToken.getTokenCode();

        if (tvAddress.getText().length() <= 0) {
            showToast("请选择提币地址");
            return;
        }
        if (etNumber.getText().length() <= 0) {
            showToast("请输入提币数量");
            return;
        }
        // Example: entering 250 stops here with the minimum-amount toast; 300 passes.
        if (Double.valueOf(etNumber.getText().toString()) < 300) {
            showToast("提币数量不能低于300" + tokenName);
            return;
        }
        if (etMinersFee.getText().length() <= 0) {
            showToast("请输入矿工费");
            return;
        }
        double minersFee = Double.valueOf(etMinersFee.getText().toString());
        // A limit of zero or below means no lower bound; with a limit of 0.5, a fee of 0.3 is
        // refused.
        if (minersFee < withdrawLimitInfo.getMinersLowerLimit() && withdrawLimitInfo.getMinersLowerLimit() > 0) {
            showToast("矿工费不能低于".concat(String.valueOf(withdrawLimitInfo.getMinersLowerLimit())) + tokenName);
            return;
        }
        if (minersFee > withdrawLimitInfo.getMinersUpperLimit() && withdrawLimitInfo.getMinersUpperLimit() > 0) {
            showToast("矿工费不能大于".concat(String.valueOf(withdrawLimitInfo.getMinersUpperLimit())) + tokenName);
            return;
        }
        // Only the fee is compared to the balance; an amount plus fee above the balance is left to
        // the confirm dialog. Example: balance 1000, amount 1000 and fee 5 pass here, and 995 is
        // sent.
        if (minersFee >= availableBalance.doubleValue()) {
            showToast("余额不足");
            return;
        }
        // The dialog parses both fields again; its callback only stores the values and asks for a
        // key, and the request itself waits for showKey.
        new WithdrawConfirmDialog(
                getContext(),
                availableBalance.doubleValue(),
                Double.valueOf(etNumber.getText().toString()),
                Double.valueOf(etMinersFee.getText().toString()),
                tokenName,
                (withdrawNumber, minersFee1) -> {
                    this.withdrawNumber = withdrawNumber;
                    this.minersFee = minersFee1;
                    keyPresenter.loadKey();
                }).showPopupWindow();

        KeyboardUtils.hideSoftInput(getActivity());
    }

    private void setupAddressHints() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("在正规交易所注册帐号获取地址  如")
                .append("www.btb.com").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append(" 或 ").append("https://www.kkcoin.com/").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
        tvAddress1.setText(spanUtils.create());

        SpanUtils spanUtils2 = new SpanUtils();
        spanUtils2.append("下载正规钱包获取地址如").append("www.mybitt.org").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append(" 或 ").append("https://token.im").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append(" 或 ").append("https://mytoken.io").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));

        tvAddress2.setText(spanUtils2.create());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> dataBeans) {
        // The step is counted before the data is checked, so a null first entry still counts; if
        // this completes the pair, hide() runs and the error is shown after it.
        onLoadStepDone();
        // Only the first entry of the list is used.
        walletToken = dataBeans.get(0);
        if (walletToken == null) {
            stateLayout.showError("数据异常");
            return;
        }
        // Example: 1200 held with 200 frozen gives 1000 available, which becomes both the hint
        // amount and the amount field's cap.
        availableBalance = BigDecimalUtils.subtract(walletToken.getTokenNum(), walletToken.getFrozenTokenNum());
        etNumber.setHint("可提币".concat(BigDecimalUtils.formatFixed(availableBalance, 8)).concat(walletToken.getTokenCode()));
        numberFilter.setMaxValue(availableBalance.doubleValue());
    }

    private void onLoadStepDone() {
        // The two steps are the token reply (showTokens or showTokensEmpty) and showLimitInfo;
        // error callbacks do not count.
        loadCount++;
        if (loadCount >= 2) {
            onAllLoaded();
            stateLayout.hide();
        }
    }

    @Override
    public void showTokensEmpty() {
        // Counts as done without setting walletToken, so a later submit stops at the data-error
        // toast unless a token was loaded earlier.
        onLoadStepDone();
    }

    @Override
    public void showTokensError(String error) {
        stateLayout.showError(error);
    }

    @Override
    public void showWithdrawSuccess() {
        // Closes the loading dialog opened on password entry and returns RESULT_OK to the calling
        // activity.
        DialogManager.getInstance().dismissAll();
        showToast("提币成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showWithdrawTokenError(String error) {
        showMessageDialog(error);
    }

    @Override
    public void showLimitInfoError(String error) {
        stateLayout.showError(error);
    }

    @Override
    public void showLimitInfo(TokenWithdrawLimitInfoResp.DataBean dataBean) {
        onLoadStepDone();
        // Stored for the fee checks in submitWithdraw; the hint shows the range from the lower to
        // the upper limit, followed by the token code.
        withdrawLimitInfo = dataBean;
        String hint = "矿工费"
                .concat(BigDecimalUtils.formatFixed(dataBean.getMinersLowerLimit(), 2)
                        .concat("-")
                        .concat(BigDecimalUtils.formatFixed(dataBean.getMinersUpperLimit(), 2)
                                .concat(dataBean.getTokenCode())));
        tvMinersFeeHint.setText(hint);
        etMinersFee.setHint(hint);
        // A non-positive upper limit leaves the cap at Integer.MAX_VALUE, matching submitWithdraw,
        // which treats such a limit as absent.
        if (withdrawLimitInfo.getMinersUpperLimit() > 0) {
            feeFilter.setMaxValue(withdrawLimitInfo.getMinersUpperLimit());
        }
    }

    @Override
    public void showKeyError(String error) {
        // Closes the dialogs held by the manager before the error toast.
        DialogManager.getInstance().dismissAll();
        showToast(error);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        DialogManager.getInstance().dismissAll();
        // Any earlier password dialog is closed before it is replaced, so only one is open.
        dismissPasswordDialog();
        passwordDialog = new PayPasswordDialog(getActivity());
        passwordDialog.setOnPasswordEnteredListener(password -> {
            // The password dialog closes before the loading dialog appears; the request is then
            // built from the address text and the confirmed values.
            dismissPasswordDialog();

            DialogManager.getInstance().showLoading(getContext());

            WithdrawTokenReq withdrawTokenReq = new WithdrawTokenReq();
            withdrawTokenReq.setIncomeWalletAddress(tvAddress.getText().toString());
            withdrawTokenReq.setMinersFee(minersFee);
            withdrawTokenReq.setWithdrawNumber(withdrawNumber);
            withdrawTokenReq.setTokenId(tokenId);

            withdrawPresenter.submitTokenWithdraw(withdrawTokenReq, password, key);
        });
        passwordDialog.showPopupWindow();
    }

    private void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the scan started from the address dialog; the scanned text is
        // read from the "scan_result" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String address = data.getStringExtra("scan_result");
            tvAddress.setText(address);
        }
    }
}
