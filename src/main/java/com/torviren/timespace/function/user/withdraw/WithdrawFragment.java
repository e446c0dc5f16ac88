/*
 * Runs the withdrawal screen. On view creation it starts three loads: bank cards, withdrawal
 * config and wallet tokens. The loading state is hidden once three load steps have been counted
 * through onLoadStep. The config and the token balance fill shared BigDecimal fields.
 * adjustAmount, updateMaxInput and refreshRateHint use those fields to work out the service fee
 * and the amount left to withdraw as the user types. The selected card is remembered in
 * preferences and can be changed on add-card or card-list screens opened for result. Submitting
 * validates the amount, fetches a key, asks for the pay password and calls submitWithdraw; on
 * success the activity finishes with RESULT_OK.
 */
package com.torviren.timespace.function.user.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigman.wmzx.customcardview.library.CardView;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageTransform;
import com.torviren.timespace.common.imageloader.RatioTransform;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.EnableButton;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.user.bank.AddBankCardFragment;
import com.torviren.timespace.function.user.bank.MineBankCardListFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.model.bean.resp.BankInfoResp;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.bean.resp.WithdrawConfigResp;
import com.torviren.timespace.presenter.account.WithdrawPresenter;
import com.torviren.timespace.presenter.account.WithdrawView;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.bank.BankCardListView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WithdrawFragment extends BaseAppFragment implements MineAssetListView, BankCardListView, WithdrawView, KeyView {
    /**
     * Request codes that tell onActivityResult which of the two bank-card screens returned.
     */
    private static final int REQUEST_CODE_ADD_BANK_CARD = 1;
    private static final int REQUEST_CODE_CHOOSE_BANK_CARD = 2;
    /**
     * Key in the "spcache" preferences holding the id of the last selected card; reading -1 means
     * nothing is cached.
     */
    private static final String CACHE_SELECT_BANK_CARD = "cache_select_bank_card";
    /**
     * refreshRateHint uses fastOutSlowIn when it hides the fee row and accelerate when it shows
     * the row.
     */
    private static final FastOutSlowInInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();
    private static final AccelerateInterpolator accelerate = new AccelerateInterpolator();

    @BindView(R.id.ivBank)
    ImageView ivBank;
    @BindView(R.id.ivBgLogo)
    ImageView ivBgLogo;
    @BindView(R.id.tvCardType)
    TextView tvCardType;
    @BindView(R.id.cardBankCard)
    CardView cardBankCard;
    @BindView(R.id.lineRate)
    View lineRate;
    @BindView(R.id.cardMoney)
    CardView cardMoney;
    @BindView(R.id.tvTimeHint)
    TextView tvTimeHint;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankCardNo)
    TextView tvBankCardNo;
    @BindView(R.id.tvAddBankCard)
    TextView tvAddBankCard;
    @BindView(R.id.rlBankCard)
    RelativeLayout rlBankCard;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvRateHint)
    TextView tvRateHint;
    @BindView(R.id.llMoney)
    LinearLayout llMoney;
    @BindView(R.id.btnCommit)
    EnableButton btnCommit;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    WithdrawPresenter withdrawPresenter;
    MineAssetListPresenter assetListPresenter;
    BankCardListPresenter bankCardListPresenter;
    KeyPresenter keyPresenter;

    Unbinder unbinder;

    /**
     * The first token from showTokens; only its total and frozen amounts are read.
     */
    private WalletTokenListResp.DataBean walletToken;
    /**
     * availableBalance is tokenNum minus frozenTokenNum and stays null until showTokens.
     * withdrawAmount holds the fee last shown by refreshRateHint, and that value is sent on
     * submit.
     */
    private BigDecimal availableBalance, withdrawAmount;
    /**
     * Filled by showConfig with defaults for null values, and null before that. rate is
     * serviceCharge turned from a percent into a fraction.
     */
    private BigDecimal minWithdrawal, maxWithdrawal, rate, serviceCharge, lowestServiceCharge;
    private BankInfoResp.DataBean selectedBank;
    private PayPasswordDialog payPasswordDialog;
    private TransitionSet transitionSet;

    /**
     * Rewritten by every adjustAmount call, so it reflects the last amount checked. It is true
     * only when the whole-balance fee was kept because the amount plus that fee reaches the
     * balance.
     */
    private boolean feeAdjusted = false;

    /**
     * Number of load steps finished since the last loadData; the state layout hides at 3.
     */
    private int loadCount;
    private DecimalInputFilter moneyFilter;
    /**
     * When the filter reports a value, it replaces the text with that value formatted to at most
     * two decimals. It also moves the cursor to the end so typing continues after it.
     */
    private DecimalInputFilter.OnValueChangeListener valueChangeListener = new DecimalInputFilter.OnValueChangeListener() {
        @Override
        public void onValueChanged(double value) {
            etMoney.setText(BigDecimalUtils.formatUpToTwo(String.valueOf(value)));
            RecyclerViewUtils.setCursorToEnd(etMoney);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);

        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setTitle("提现");
        topview.setBackIconEnable(getActivity());

        // A single set is reused for every change to the fee row; only its interpolator is
        // switched.
        transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(Fade.IN));
        transitionSet.addTransition(new Fade(Fade.OUT));
        transitionSet.setDuration(300);
        transitionSet.setStartDelay(0L);

        // 金额输入框过滤器
        moneyFilter = new DecimalInputFilter(Integer.MAX_VALUE);
        // Set up before loadData runs at the end of this method, so moneyFilter exists when
        // updateMaxInput uses it.
        moneyFilter.setOnValueChangeListener(valueChangeListener);
        etMoney.setFilters(new InputFilter[]{moneyFilter});
        // 选择银行卡
        rlBankCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no card yet, the add-card screen opens. Otherwise the card list opens in
                // selection mode, and onActivityResult handles both results.
                if (selectedBank == null) {
                    FragmentActivity.startForResult(asFragment(), new AddBankCardFragment(), REQUEST_CODE_ADD_BANK_CARD);
                } else {
                    FragmentActivity.startForResult(asFragment(), MineBankCardListFragment.newInstance(true), REQUEST_CODE_CHOOSE_BANK_CARD);
                }
            }
        });
        // 页面加载
        stateLayout.setOnRefreshClickListener(v -> loadData());
        // 提现全部金额
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The balance has not loaded yet, so the tap is ignored.
                if (availableBalance == null) {
                    return;
                }
                // Example: balance 1000, rate 0.006, lowest fee 2. adjustAmount(1000) gives a fee
                // of 6.00, so remaining is 994.00.
                BigDecimal fee = adjustAmount(availableBalance);
                BigDecimal remaining = availableBalance.subtract(fee);

                // The field is filled only if something is left after the fee. A maxWithdrawal of
                // zero means no limit; a positive one caps the value, so with max 500 the 994.00
                // becomes 500.
                if (BigDecimalUtils.greaterThan(remaining, BigDecimalUtils.zero)) {
                    remaining = BigDecimalUtils.greaterThan(remaining, maxWithdrawal)
                            && !BigDecimalUtils.equalTo(maxWithdrawal, BigDecimalUtils.zero) ? maxWithdrawal : remaining;
                    etMoney.setText(BigDecimalUtils.formatUpToTwo(remaining));
                    RecyclerViewUtils.setCursorToEnd(etMoney);
                }
            }
        });
        // 确认提现
        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectedBank == null) {
                    showToast("请添加银行卡");
                    return;
                }

                String str = etMoney.getText().toString();

                // The empty check comes first so new BigDecimal is never called on an empty
                // string.
                if (StringUtils.isEmpty(str)
                        || BigDecimalUtils.lessThan(new BigDecimal(str), minWithdrawal)) {
                    showToast("提现金额不能少于" + BigDecimalUtils.formatUpToTwo(minWithdrawal) + StringUtils.getString(R.string.app_tct));
                    return;
                }

                // As in tvAll, a zero maximum skips this limit.
                if (BigDecimalUtils.greaterThan(new BigDecimal(str), maxWithdrawal)
                        && !BigDecimalUtils.equalTo(maxWithdrawal, BigDecimalUtils.zero)) {
                    showToast("单笔提现金额不能大于" + BigDecimalUtils.formatUpToTwo(maxWithdrawal) + StringUtils.getString(R.string.app_tct));
                    return;
                }


                // The amount is not sent yet; showKey continues the flow once the key arrives.
                keyPresenter.loadKey();
            }
        });
        // refreshBankCard disables the button when no card is selected. This listener only shows
        // the prompt in that case.
        btnCommit.setDisEnabledClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectedBank == null) {
                    showToast("请添加银行卡");
                }
            }
        });


        // textChanges emits the current text on subscribe and then on every edit, including text
        // set by tvAll and by the filter listener.
        addDisposable(RxTextView.textChanges(etMoney)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> refreshRateHint()));

        // Red asterisk with a 4dp margin in front of the arrival-time hint.
        tvTimeHint.setText(new SpanUtils()
                .append("*").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .setMargin(DensityUtils.dpToPx(4.0F))
                .append("预计1-3工作日内到账")
                .build());

        // Started last, so every listener and the filter are in place before any response arrives.
        loadData();
    }

    /**
     * Hides the fee row for empty input or input below the minimum. Otherwise it computes the fee
     * through adjustAmount and shows it, storing the fee in withdrawAmount.
     */
    private void refreshRateHint() {
        String str = etMoney.getText().toString();

        if (StringUtils.isEmpty(str)
                || BigDecimalUtils.lessThan(new BigDecimal(str), minWithdrawal)) {
            transitionSet.setInterpolator(fastOutSlowIn);
            // beginDelayedTransition must come before the visibility changes so the change is
            // animated within cardMoney.
            TransitionManager.beginDelayedTransition(cardMoney, transitionSet);
            lineRate.setVisibility(View.GONE);
            tvRateHint.setVisibility(View.GONE);
            return;
        }

        BigDecimal input = new BigDecimal(str);
        // The fee is formatted to two decimals and parsed back, so withdrawAmount matches the
        // displayed text exactly.
        String fee = BigDecimalUtils.formatUpToTwo(adjustAmount(input));

        withdrawAmount = new BigDecimal(fee);

        // A zero fee, for example with serviceCharge and lowestServiceCharge both zero, hides the
        // row instead of showing a zero fee.
        if (BigDecimalUtils.equalTo(withdrawAmount, BigDecimalUtils.zero)) {
            transitionSet.setInterpolator(fastOutSlowIn);
            TransitionManager.beginDelayedTransition(cardMoney, transitionSet);
            lineRate.setVisibility(View.GONE);
            tvRateHint.setVisibility(View.GONE);
        } else {
            transitionSet.setInterpolator(accelerate);
            TransitionManager.beginDelayedTransition(cardMoney, transitionSet);
            lineRate.setVisibility(View.VISIBLE);

            tvRateHint.setVisibility(View.VISIBLE);
            // %% prints a literal percent sign. The shown rate is serviceCharge, the percent, not
            // the fraction in rate.
            tvRateHint.setText(String.format("服务费：%1$s元（转帐费率%2$s%%）", fee, BigDecimalUtils.formatUpToTwo(serviceCharge)));
        }
    }

    /**
     * 计算提现手续费
     *
     * @param amount 提现金额
     * @return 手续费
     */
    private BigDecimal adjustAmount(BigDecimal amount) {
        // Picks between the minimum fee, the fee on the whole balance and the fee on the amount,
        // with every product rounded up to two places. A null amount or balance gives zero.
        BigDecimal fee;

        if (amount == null || availableBalance == null) {
            fee = BigDecimalUtils.zero;
        } else {
            // The fee on the whole available balance; it is kept only in the branch that sets
            // feeAdjusted to true.
            fee = BigDecimalUtils.multiplyScaled(availableBalance, rate, RoundingMode.UP, 2);

            // 提现手续费小于最小手续费 => 最小手续费
            if (BigDecimalUtils.lessThan(BigDecimalUtils.multiplyScaled(amount, rate, RoundingMode.UP, 2), lowestServiceCharge)) {
                feeAdjusted = false;
                fee = lowestServiceCharge;
            } else {
                // Example: balance 1000, amount 995; the whole-balance fee is 6.00, so the total
                // is 1001.
                BigDecimal total = BigDecimalUtils.add(amount, fee);

                // 提现总金额不小于可用余额 => 按可用余额计算手续费
                if (!BigDecimalUtils.lessThan(total, availableBalance)) {
                    // Here 1001 is not below 1000, so the fee stays 6.00 even though 995 alone
                    // would cost 5.97.
                    feeAdjusted = true;
                } else {
                    feeAdjusted = false;
                    // Example: amount 500 costs 3.00; the total of 500 plus 6.00 is 506, which is
                    // below 1000, so 3.00 is used.
                    fee = BigDecimalUtils.multiplyScaled(amount, rate, RoundingMode.UP, 2);
                }
            }
        }

        return fee;
    }

    /**
     * Also run by the state layout's refresh click. The counter is reset before the three requests
     * whose success callbacks call onLoadStep.
     */
    private void loadData() {
        loadCount = 0;
        stateLayout.onStateAction();
        bankCardListPresenter.loadBankCards();
        withdrawPresenter.loadWithdrawConfig();
        assetListPresenter.fetchTokens(666, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen leaves the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_ADD_BANK_CARD:
                // Reloads the list after a card is added; showBankCards then picks the cached card
                // or the first one.
                bankCardListPresenter.loadBankCards();
                break;
            case REQUEST_CODE_CHOOSE_BANK_CARD:
                // The chosen card arrives as the "result" extra. selectBankCard ignores null but
                // still redraws.
                selectBankCard(data.getParcelableExtra("result"));
                break;
            default:
                break;
        }
    }

    /**
     * Switches the row between the add prompt and the card face, setting its height through the
     * layout params.
     */
    private void refreshBankCard() {
        if (selectedBank == null) {
            tvBankName.setVisibility(View.GONE);
            tvBankCardNo.setVisibility(View.GONE);
            tvCardType.setVisibility(View.GONE);

            tvAdd.setVisibility(View.VISIBLE);
            ivBank.setVisibility(View.GONE);
            // Compact 48dp row. The button is disabled, so taps reach the disabled-click listener.
            rlBankCard.getLayoutParams().height = DensityUtils.dpToPx(48.0F);
            btnCommit.setEnabled(false);
        } else {
            tvBankName.setText(selectedBank.getBankName());
            tvBankName.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            ivBank.setVisibility(View.VISIBLE);
            rlBankCard.getLayoutParams().height = DensityUtils.dpToPx(100.0F);
            btnCommit.setEnabled(true);

            // Masks the number as three "****" groups, each with a 24dp margin, followed by the
            // text from getBankCardId.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("****").setMargin(DensityUtils.dpToPx(24.0F));
            spanUtils.append("****").setMargin(DensityUtils.dpToPx(24.0F));
            spanUtils.append("****").setMargin(DensityUtils.dpToPx(24.0F));
            spanUtils.append(selectedBank.getBankCardId());


            tvBankCardNo.setText(spanUtils.build());
            tvBankCardNo.setVisibility(View.VISIBLE);
            tvCardType.setText(selectedBank.getCardTypeName());
            tvCardType.setVisibility(View.VISIBLE);

            loadBankImages(selectedBank);
        }
    }

    /**
     * Loads the large logo, cropped by RatioTransform, into ivBgLogo and the logo into ivBank. It
     * also loads the logo through a Glide CustomViewTarget so the transformed image becomes
     * rlBankCard's background. Failed and cleared loads leave the current background as it is.
     */
    private void loadBankImages(BankInfoResp.DataBean bank) {
        ImageLoader.with(asFragment()).load(bank.getMaxLogoUrl())
                .transform(new RatioTransform(0.87f, 0.61f))
                .into(ivBgLogo);
        ImageLoader.with(asFragment()).load(bank.getLogoUrl()).into(ivBank);
        ImageLoader.with(asFragment()).load(bank.getLogoUrl())
                .transform(new ImageTransform())
                .into(new CustomViewTarget<RelativeLayout, Drawable>(rlBankCard) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rlBankCard.setBackground(resource);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down and unbound, so the password popup does not
        // outlive it.
        dismissPasswordDialog();

        super.onDestroyView();
        unbinder.unbind();
    }

    private void onLoadStep() {
        // Uses >= because later reloads and card selections call this again after the third step.
        if (++loadCount >= 3) stateLayout.hide();
    }

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> tokens) {
        // Counted before the null check, so a null token still counts as a finished step.
        onLoadStep();

        walletToken = tokens.get(0);

        if (walletToken == null) {
            stateLayout.showError("数据异常");
            return;
        }

        // 可用余额
        availableBalance = BigDecimalUtils.subtract(walletToken.getTokenNum(), walletToken.getFrozenTokenNum());

        // The hint shows the raw balance, not the amount left after the fee.
        etMoney.setHint("可提现" + BigDecimalUtils.formatUpToTwo(availableBalance) + "元");

        // Also called by showConfig; only the later of the two calls has both inputs.
        updateMaxInput();
    }

    /**
     * Example: balance 1000 at rate 0.006 gives an expected fee of 6, which is at least 2, so the
     * value is 994. A balance of 200 gives 1.2, below 2, so the value is 198. Unlike adjustAmount,
     * the product is not rounded.
     */
    private void updateMaxInput() {
        if (rate == null || availableBalance == null || lowestServiceCharge == null) return;

        BigDecimal expectFee = BigDecimalUtils.multiply(availableBalance, rate);
        BigDecimal fee;

        // 期望的手续费 < 最小手续费 => 可用余额 - 最小手续费
        // 期望的手续费 >= 最小手续费 => 可用余额 - 期望的手续费
        if (BigDecimalUtils.lessThan(expectFee, lowestServiceCharge)) {
            fee = BigDecimalUtils.subtract(availableBalance, lowestServiceCharge);
        } else {
            fee = availableBalance.subtract(expectFee);
        }

        // Passed to the filter as a double.
        moneyFilter.setValue(fee.doubleValue());
    }

    @Override
    public void showTokensEmpty() {
        // No tokens still counts as a step, but availableBalance stays null, so tvAll does nothing
        // and the fee is zero.
        onLoadStep();
    }

    @Override
    public void showTokensError(String error) {
        // Shows the error without counting a step; the refresh click reruns loadData.
        stateLayout.showError(error);
    }

    @Override
    public void showWithdrawError(String error) {
        showMessageDialog(error);
    }

    @Override
    public void showWithdrawSuccess() {
        showToast("提现成功");

        // Tells the caller that a withdrawal was made before the activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> bankCards) {
        // 判断是否有缓存的选择银行卡
        int cacheId = PrefsUtils.getPrefs("spcache").getInt(CACHE_SELECT_BANK_CARD, -1);

        // The first card is the default when nothing is cached or the cached id is not in the
        // list.
        BankInfoResp.DataBean result = bankCards.get(0);

        if (cacheId != -1) {
            for (BankInfoResp.DataBean bank : bankCards) {
                if (bank.getId() == cacheId) {
                    result = bank;
                    break;
                }
            }
        }

        selectBankCard(result);
    }

    private void selectBankCard(BankInfoResp.DataBean bank) {
        // A null card keeps the previous selection; the view is still redrawn and a step is still
        // counted.
        if (bank != null) {
            selectedBank = bank;
            // 缓存选择银行卡
            PrefsUtils.getPrefs("spcache").putInt(CACHE_SELECT_BANK_CARD, bank.getId());
        }


        refreshBankCard();
        // Counts as the bank-card step, including calls from onActivityResult.
        onLoadStep();
    }

    @Override
    public void showEmpty() {
        onLoadStep();
        // Redraws with the current selection, which is null on the first load, so the add prompt
        // shows.
        refreshBankCard();
    }

    @Override
    public void showError(String error) {
        stateLayout.showError(error);
    }

    @Override
    public void showConfig(WithdrawConfigResp.DataBean data) {
        onLoadStep();

        minWithdrawal = data.getMinWithdrawal();
        // A missing minimum falls back to 0.01.
        if (minWithdrawal == null) minWithdrawal = new BigDecimal("0.01");
        maxWithdrawal = data.getMaxWithdrawal();
        // Zero is read by the submit check and by tvAll as "no maximum".
        if (maxWithdrawal == null) maxWithdrawal = BigDecimalUtils.zero;

        serviceCharge = data.getServiceCharge();
        if (serviceCharge == null) serviceCharge = BigDecimalUtils.zero;
        // Example: a serviceCharge of 0.6 gives a rate of 0.006.
        rate = BigDecimalUtils.divide(serviceCharge, new BigDecimal(100));

        lowestServiceCharge = data.getLowestServiceCharge();
        if (lowestServiceCharge == null) lowestServiceCharge = BigDecimalUtils.zero;

        updateMaxInput();
    }

    @Override
    public void showParamError(String error) {
        stateLayout.showError(error);
    }

    @Override
    public void showKeyError(String error) {
        // Clears any dialogs DialogManager is showing before reporting the error.
        DialogManager.getInstance().dismissAll();
        showToast(error);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        DialogManager.getInstance().dismissAll();

        dismissPasswordDialog();

        // A new dialog is built for each key, and the previous one has already been dismissed.
        payPasswordDialog = new PayPasswordDialog(getActivity());
        payPasswordDialog.setOnPasswordEnteredListener(password -> {
            dismissPasswordDialog();

            DialogManager.getInstance().showLoading(getContext());
            String moneyStr = etMoney.getText().toString();
            // The amount is read when the password is entered. withdrawAmount and feeAdjusted come
            // from the last adjustAmount call, which is made on every text change.
            withdrawPresenter.submitWithdraw(new BigDecimal(moneyStr), withdrawAmount, feeAdjusted,
                    selectedBank.getId(), password, key);
        });
        payPasswordDialog.showPopupWindow();
    }

    private void dismissPasswordDialog() {
        // The dialog is null until the first key arrives.
        if (payPasswordDialog != null) payPasswordDialog.dismiss();
    }
}
