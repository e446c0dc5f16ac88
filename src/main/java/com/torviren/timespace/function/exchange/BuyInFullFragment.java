/*
 * Drives a buy-order form with two level lists, price and quantity inputs, limit bounds and
 * balance labels. A commit tap refreshes user info and then asks exchangePresenter to validate the
 * inputs. After that, onInputValid shows a loading dialog and fetches tokens. showTokens either
 * prompts a recharge or builds an order for the confirm dialog, whose confirm button submits the
 * exchange. stockDetail, tokenHold, limitDown and limitUp are the state shared between these
 * steps: showStockDetail fills them, while resetForm and clearData empty them. showStockDetail may
 * arrive before the view exists, so it only stores the detail, and initViews applies it later.
 */
package com.torviren.timespace.function.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StockExchangeLevelBean;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.presenter.account.TokenHoldPresenter;
import com.torviren.timespace.presenter.account.TokenHoldView;
import com.torviren.timespace.presenter.exchange.ExchangePresenter;
import com.torviren.timespace.presenter.exchange.ExchangeView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implements three view interfaces so that the presenters below can call back into this fragment
 * with results.
 */
public class BuyInFullFragment extends BaseAppFragment implements MineAssetListView, TokenHoldView, ExchangeView {
    @BindView(R.id.tvTokenName)TextView tvTokenName;
    @BindView(R.id.tvTokenNumber)TextView tvTokenNumber;
    @BindView(R.id.tvFreezeNum)TextView tvFreezeNum;
    @BindView(R.id.llLeft) LinearLayout llLeft;
    @BindView(R.id.recyclerViewSale)RecyclerView recyclerViewSale;
    @BindView(R.id.recyclerViewBuy)RecyclerView recyclerViewBuy;

    @BindView(R.id.llRight) LinearLayout llRight;
    @BindView(R.id.tvCurPrice)TextView tvCurPrice;
    @BindView(R.id.tvMinDown)TextView tvMinDown;
    @BindView(R.id.tvMaxUp)TextView tvMaxUp;
    @BindView(R.id.etInputNumber)EditText etInputNumber;
    @BindView(R.id.tvSecondUnit)TextView tvSecondUnit;
    @BindView(R.id.tvNumberAbleLabel)TextView tvNumberAbleLabel;
    @BindView(R.id.tvNumberAble)TextView tvNumberAble;
    @BindView(R.id.etInputPrice)EditText etInputPrice;
    @BindView(R.id.tvTotalPrice)TextView tvTotalPrice;
    @BindView(R.id.tvTCTName)TextView tvTCTName;
    @BindView(R.id.tvTCTNumber)TextView tvTCTNumber;
    @BindView(R.id.btnCommit)TextView btnCommit;

    MineAssetListPresenter assetPresenter;
    TokenHoldPresenter starPresenter;
    ExchangePresenter exchangePresenter;

    Unbinder unbinder;

    /**
     * These list instances are handed to the adapters in initAdapters, so showLevels refills them
     * in place rather than replacing them.
     */
    private List<StockExchangeLevelBean> saleLevels = new ArrayList<>();
    private List<StockExchangeLevelBean> buyLevels = new ArrayList<>();
    /**
     * Limit strings default to "0" and are set from the quotation in showStockDetail. They are
     * passed to validateInput on commit.
     */
    private String limitDown = "0";
    private String limitUp = "0";

    /**
     * May be set while the view does not exist yet; initViews then shows it once the views are
     * bound.
     */
    private StockQuotationDetailResp.DataBean stockDetail;
    /**
     * The holding entry whose tokenId is 666, picked out in showTokenHold; null makes
     * updateAvailableNumber treat the balance as 0.
     */
    private TokenHoldResp.DataBean tokenHold;
    /**
     * Kept so that showConfirmDialog can ignore repeat calls while a dialog is showing, and so
     * that onExchangeSuccess can dismiss it.
     */
    private PayConfirmDialog confirmDialog;
    private BaseAdapter2<StockExchangeLevelBean> saleAdapter;
    private BaseAdapter2<StockExchangeLevelBean> buyAdapter;

    /**
     * Wraps the parcelable under the "stock_info" argument key.
     */
    public static BuyInFullFragment newInstance(ExchangeCenterBundle bundle) {
        BuyInFullFragment fragment = new BuyInFullFragment();
        Bundle _bundle = new Bundle();
        _bundle.putParcelable("stock_info", bundle);
        fragment.setArguments(_bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchnage_full, container, false);
        // The returned Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before showLevels, because showLevels notifies adapters that initViews creates.
        initViews();
        exchangePresenter.showLevels();
    }

    private void initViews() {
        etInputNumber.setHint(R.string.app_buy_second_number);
        etInputPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10000000d, 2)});
        tvNumberAbleLabel.setText(R.string.app_buy_able_second_number);
        tvTotalPrice.setHint(R.string.app_buy_total_price);
        btnCommit.setText(R.string.app_buy);
        // A quantity change only affects the total, while a price change also changes how many
        // units the balance can buy.
        addDisposable(RxTextView.textChanges(etInputNumber).subscribe(charSequence -> updateTotalPrice()));
        addDisposable(RxTextView.textChanges(etInputPrice).subscribe(charSequence -> {
            updateAvailableNumber();
            updateTotalPrice();
        }));
        recyclerViewSale.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBuy.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapters();
        // Applies a stock detail that arrived before the view was created, or otherwise puts the
        // form in its empty state.
        if (stockDetail == null)
            resetForm();
        else showStockDetail(stockDetail);
    }

    /**
     * Clears the total when either input is empty or the price is invalid. Otherwise it shows
     * quantity × price with a scale argument of 2, e.g. quantity "3" and price "2.5" give 7.5 at
     * two decimals.
     */
    private void updateTotalPrice() {
        String numberStr = etInputNumber.getText().toString();
        String priceStr = etInputPrice.getText().toString();
        if (StringUtils.isEmpty(numberStr) ||
                StringUtils.isEmpty(priceStr) ||
                NumberUtils.isInvalidNumber(priceStr)) {
            tvTotalPrice.setText("");
        } else tvTotalPrice.setText(BigDecimalUtils.multiplyToString(numberStr, priceStr, 2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLevels(List<StockExchangeLevelBean> bindViewLeft, List<StockExchangeLevelBean> bindViewRight) {
        // The right-hand list feeds the buy adapter and the left-hand list feeds the sale adapter.
        buyLevels.clear();
        buyLevels.addAll(bindViewRight);
        saleLevels.clear();
        saleLevels.addAll(bindViewLeft);
        saleAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showExchangeError(String errorMessage) {
        showMessageDialog(errorMessage);
    }

    @Override
    public void onExchangeSuccess() {
        // Shows a purchase-success message, reloads holdings so the balances reflect the trade,
        // then closes the confirm dialog.
        showMessageDialog("买入成功");
        refreshStarInfo();
        if (confirmDialog != null) confirmDialog.dismiss();
    }

    private void refreshStarInfo() {
        // Holdings are only requested once a stock is selected; the answer arrives in
        // showTokenHold.
        if (stockDetail != null) starPresenter.loadTokenHold(stockDetail.getStarId());
    }

    @Override
    public void showRechargeRemind() {
        // Insufficient-balance prompt: cancel just dismisses it, while confirm opens the recharge
        // screen for a result with request code 1.
        WarnDialog dialog = DialogManager.getInstance().showWarnContent(getContext(), "当前余额不足,请立即充值");
        dialog.setCancelText("再看看");
        dialog.setConfirmText("充值");
        dialog.setCancelListener(v -> dialog.dismiss());
        dialog.setConfirmListener(v -> FragmentActivity.startForResult(this,
                RechargeFragment.newInstance(BuyInFullFragment.class.getSimpleName(), 666), 1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in showRechargeRemind; a successful recharge reloads
        // the holdings.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshStarInfo();
        }
    }

    /**
     * dismissAll also closes the loading dialog shown by submitOrder. stockDetail must be non-null
     * here, which submitOrder checks first. The confirm button is debounced so that one tap
     * submits one exchange.
     */
    public void showConfirmDialog(ExchangeOrderData orderData) {
        DialogManager.getInstance().dismissAll();
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new PayConfirmDialog(getContext());
            confirmDialog.showData(stockDetail.getStockName(), stockDetail.getStockCode(), orderData.number, orderData.price, orderData.buyToken);
            confirmDialog.setConfirmListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    exchangePresenter.submitExchange(orderData);
                }
            });
            confirmDialog.showPopupWindow();
        }
    }

    @Override
    public void onInputValid() {
        // The loading dialog stays up until showTokens, showTokensEmpty or showTokensError handles
        // the result.
        DialogManager.getInstance().showLoading(getContext());
        assetPresenter.fetchTokens(666, 1);
    }

    /**
     * Needed amount is quantity × price at scale 4, compared against the first entry's tokenNum
     * minus frozen amount. E.g. quantity 10 at price 2.5 needs 25; a balance of 30 with 10 frozen
     * leaves 20, so the recharge prompt appears instead of the order.
     */
    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> data) {
        String numberStr = etInputNumber.getText().toString();
        String priceStr = etInputPrice.getText().toString();
        double needToken = Double.valueOf(BigDecimalUtils.multiplyToString(numberStr, priceStr, 4));
        WalletTokenListResp.DataBean dataBean = data.get(0);
        if (BigDecimalUtils.subtract(dataBean.getTokenNum(), dataBean.getFrozenTokenNum()).doubleValue() < needToken) {
            showRechargeRemind();
        } else {
            DialogManager.getInstance().dismissAll();
            submitOrder();
        }
    }

    /**
     * The two adapters differ only in label colour, green for sale levels and red for buy levels,
     * and they share one click listener.
     */
    private void initAdapters() {
        saleAdapter = new BaseAdapter2<StockExchangeLevelBean>(getContext(), saleLevels, R.layout.item_stock_exchange_level) {
            @Override
            public void convert(BaseViewHolder holder, StockExchangeLevelBean stockExchangeLevelBean) {
                holder.setText(R.id.tvPrice, stockExchangeLevelBean.getPrice());
                holder.setTextColorRes(R.id.tvLabel, R.color.green_07cd80);
                holder.setText(R.id.tvLabel, stockExchangeLevelBean.getLabel());
                holder.setText(R.id.tvNumber, stockExchangeLevelBean.getNumber());
            }
        };
        buyAdapter = new BaseAdapter2<StockExchangeLevelBean>(getContext(), buyLevels, R.layout.item_stock_exchange_level) {
            @Override
            public void convert(BaseViewHolder holder, StockExchangeLevelBean stockExchangeLevelBean) {
                holder.setText(R.id.tvPrice, stockExchangeLevelBean.getPrice());
                holder.setTextColorRes(R.id.tvLabel, R.color.red_ec4464);
                holder.setText(R.id.tvLabel, stockExchangeLevelBean.getLabel());
                holder.setText(R.id.tvNumber, stockExchangeLevelBean.getNumber());
            }
        };
        recyclerViewSale.setAdapter(saleAdapter);
        recyclerViewBuy.setAdapter(buyAdapter);
        saleAdapter.setOnItemClickListener(levelClickListener);
        buyAdapter.setOnItemClickListener(levelClickListener);
    }

    /**
     * Tapping any level copies its price into the price field, which fires the text watchers that
     * recompute the available quantity and the total.
     */
    private BaseAdapter2.OnItemClickListener<StockExchangeLevelBean> levelClickListener
            = new BaseAdapter2.OnItemClickListener<StockExchangeLevelBean>() {
        @Override
        public void onItemClick(View view, BaseViewHolder bvh, @Nullable StockExchangeLevelBean stockExchangeLevelBean, int position) {
            etInputPrice.setText(stockExchangeLevelBean.getPrice());
            RecyclerViewUtils.setSelectionToEnd(etInputPrice);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder bvh, @Nullable StockExchangeLevelBean stockExchangeLevelBean, int position) {
            return false;
        }
    };

    @OnClick({R.id.btnCommit, R.id.tvCurPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                // User info is refreshed before every commit. With no last-watched exchange, the
                // parent ExchangeCenterFragment is asked to open the stock search. Without a stock
                // detail, a toast is shown. Otherwise the raw input text and the current limits go
                // to validateInput.
                addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
                    if (AppStateManager.getInstance().getLastWatchExchange() == null) {
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof ExchangeCenterFragment) {
                            ((ExchangeCenterFragment) fragment).openStockSearch();
                        }
                    } else if (stockDetail == null)
                        showToast("获取名人信息失败，请稍后再试");
                    else {
                        String numberStr = etInputNumber.getText().toString();
                        String priceStr = etInputPrice.getText().toString();
                        Timber.d("checkInputValue :" + hashCode());
                        exchangePresenter.validateInput(true, numberStr, priceStr, limitDown, limitUp);
                    }
                }, new LogoutErrorConsumer(null)));
                break;
            case R.id.tvCurPrice:
                // Fills the current price only when the price field is empty or not positive.
                fillDefaultPrice();
                break;
        }
    }

    /**
     * Shows a loading dialog, packs the inputs, limits, holding and stock fields into an
     * ExchangeOrderData, and hands it to showConfirmDialog, which closes that loading dialog
     * again.
     */
    private void submitOrder() {
        Timber.d("commit :" + hashCode());
        if (stockDetail == null) showToast("请选择名人");
        else {
            String numberStr = etInputNumber.getText().toString();
            String priceStr = etInputPrice.getText().toString();
            //show confirm dialog
            DialogManager.getInstance().showLoading(getContext());
            ExchangeOrderData orderData = new ExchangeOrderData();
            orderData.buyPrecision = stockDetail.getId();
            orderData.sellToken = tokenHold;
            orderData.unit = limitUp;
            orderData.total = limitDown;
            orderData.price = numberStr;
            orderData.number = priceStr;
            orderData.tokenName = stockDetail.getStockCode();
            showConfirmDialog(orderData);
        }
    }

    public void onStockCleared(String stockId) {
        // Ignored until the presenter exists and the fragment is attached; after that it drops the
        // selected stock and resets the form.
        if (exchangePresenter == null || !isAdded()) return;
        stockDetail = null;
        resetForm();
    }

    /**
     * tokenHold is cleared before the inputs so that the text watchers fired by setText("")
     * compute a zero available quantity. The limits go back to "0" and the presenter reloads the
     * levels.
     */
    private void resetForm() {
        tokenHold = null;
        tvTokenNumber.setText("0.00");
        etInputPrice.setText("");
        etInputNumber.setText("");
        tvCurPrice.setText("最新价:0.00");
        tvNumberAble.setText("");
        limitDown = "0";
        limitUp = "0";
        tvTokenName.setText("可用");
        tvMinDown.setText(getString(R.string.app_limit_down_));
        tvMaxUp.setText(getString(R.string.app_limit_up_));
        exchangePresenter.reloadLevels();
    }

    public void showStockDetail(StockQuotationDetailResp.DataBean stockDetail) {
        // Stored before the early return so that initViews can apply it once the view and the
        // presenter exist.
        this.stockDetail = stockDetail;
        if (exchangePresenter == null || tvCurPrice == null || !isAdded()) return;
        exchangePresenter.updateLevelsFromQuotation(stockDetail);
        tvCurPrice.setText("最新价:" + BigDecimalUtils.formatMoney(stockDetail.getStockNew()));
        fillDefaultPrice();
        tvTokenName.setText("可用" + stockDetail.getStockCode());
        limitDown = stockDetail.getLimitDown().toString();
        limitUp = stockDetail.getLimitUp().toString();

        SpanUtils util = new SpanUtils();
        // Limit-down is shown with a green colour and limit-up with a red colour, each appended
        // after its label string.
        util.append(getString(R.string.app_limit_down_)).append(limitDown).setForegroundColor(getResources().getColor(R.color.green));
        tvMinDown.setText(util.create());

        util = new SpanUtils();
        util.append(getString(R.string.app_limit_up_)).append(limitUp).setForegroundColor(getResources().getColor(R.color.red));
        tvMaxUp.setText(util.create());

        // Holdings are fetched only when none are loaded yet, so that later quotation updates do
        // not refetch them.
        if (tokenHold == null) {
            refreshStarInfo();
        }
    }

    public void clearData() {
        // Does nothing when detached or after the views are unbound. It clears the price and the
        // three balance labels, but leaves the quantity and the limits.
        if (!isAdded() || etInputPrice == null) return;
        tokenHold = null;
        stockDetail = null;
        etInputPrice.setText("");
        tvTCTNumber.setText("0.00");
        tvTokenNumber.setText("0.00");
        tvFreezeNum.setText("0.00");
    }

    /**
     * 交易价格输入框未填或为0时，使用该股票的当前价填充
     */
    private void fillDefaultPrice() {
        if (stockDetail != null) {
            String priceStr = etInputPrice.getText().toString();
            if (StringUtils.isEmpty(priceStr) || Double.valueOf(priceStr) <= 0) {
                // The formatted price is parsed as a Float and turned back into a String, so
                // "12.50" ends up as "12.5" in the field.
                etInputPrice.setText(String.valueOf(Float.valueOf(
                        BigDecimalUtils.formatMoney(stockDetail.getStockNew()))));
                RecyclerViewUtils.setSelectionToEnd(etInputPrice);
            }
        } else {
            // With no stock selected, the price field is emptied instead.
            etInputPrice.setText("");
        }
    }

    @Override
    public void showTokenHold(List<TokenHoldResp.DataBean> data) {
        boolean hasTokenHold = false;
        // Reset first so that a holding from an earlier load is not kept when the new data has no
        // tokenId 666 entry.
        tokenHold = null;
        for (TokenHoldResp.DataBean bean : data) {
            if (bean.getTokenId() == 666) {
                tokenHold = bean;
                // Each label shows total minus frozen through formatMoney, e.g. 50 with 20 frozen
                // gives 30.
                tvTCTNumber.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(bean.getTokenNum()),
                        String.valueOf(bean.getTokenFreeze()))));
            } else {
                // Every entry other than 666 writes the same two labels, so the last such entry in
                // the list wins.
                hasTokenHold = true;
                tvTokenNumber.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(bean.getTokenNum()),
                        String.valueOf(bean.getTokenFreeze()))));
                tvFreezeNum.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(bean.getTimeNum()),
                        String.valueOf(bean.getTimeFreeze()))));
            }
        }
        if (!hasTokenHold) {
            tvTokenNumber.setText("0.00");
            tvFreezeNum.setText("0.00");
        }
        // Recomputed because the available quantity depends on the tokenHold chosen above.
        updateAvailableNumber();
    }

    private void updateAvailableNumber() {
        // This uses tokenNum minus tokenFreeze. With tokenNum 100, tokenFreeze 0 and
        // price "25", the label shows 4 formatted by formatMoney.
        double availableToken = tokenHold == null ? 0 : tokenHold.getTokenNum() - tokenHold.getTokenFreeze();
        String priceStr = etInputPrice.getText().toString();
        // Shows "0" when there is no balance or the price is empty or not positive, so the
        // division only runs with a positive price.
        if (availableToken > 0 && !StringUtils.isEmpty(priceStr)
                && Double.valueOf(priceStr) > 0)
            tvNumberAble.setText(BigDecimalUtils.formatMoney(
                    BigDecimalUtils.divideToString(String.valueOf(availableToken), priceStr)));
        else tvNumberAble.setText("0");
    }

    @Override
    public void showTokensEmpty() {
        // An empty token list is treated the same as an insufficient balance.
        showRechargeRemind();
    }

    @Override
    public void showTokensError(String message) {
        // A failed token fetch also leads to the recharge prompt.
        showRechargeRemind();
    }

    @Override
    public void showRefreshFailed(String errorMessage) {
        // Only the stock balance labels are zeroed; tvTCTNumber keeps its last value.
        tvTokenNumber.setText("0.00");
        tvFreezeNum.setText("0.00");
    }
}
