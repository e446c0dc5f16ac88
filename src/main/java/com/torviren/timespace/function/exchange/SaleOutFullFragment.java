/*
 * Sell-order form for one selected stock: price and quantity inputs with a running total, sell and
 * buy order-book level lists, limit-down and limit-up prices, and the user's holdings. Stock data
 * arrives from outside through showStockDetail. Levels arrive from ExchangePresenter through
 * showLevels, and holdings from TokenHoldPresenter through showTokenHold. Commit runs in steps:
 * fetchUserInfo, then presenter.validateInput, then the onInputValid callback, then submitBuy
 * sends submitExchangeByIds, and onExchangeSuccess reloads holdings. Public entry points check
 * presenter, isAdded and the bound views, because callers may invoke them before binding or after
 * teardown.
 */
package com.torviren.timespace.function.exchange;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.BaseActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StockExchangeLevelBean;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;
import com.torviren.timespace.presenter.account.TokenHoldPresenter;
import com.torviren.timespace.presenter.account.TokenHoldView;
import com.torviren.timespace.presenter.exchange.ExchangePresenter;
import com.torviren.timespace.presenter.exchange.ExchangeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖出
 */
public class SaleOutFullFragment extends BaseActivity
        implements TokenHoldView, ExchangeView {
    /**
     * Neither presenter is assigned in this class; resetForm and showStockDetail return early
     * while presenter is null.
     */
    ExchangePresenter presenter;
    TokenHoldPresenter starPresenter;
    Unbinder unbinder;
    @BindView(R.id.tvTokenNumber)
    TextView tvTokenNumber;
    @BindView(R.id.tvFreezeNum)
    TextView tvFreezeNum;
    @BindView(R.id.etInputPrice)
    EditText etInputPrice;
    @BindView(R.id.etInputNumber)
    EditText etInputNumber;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.tvCurPrice)
    TextView tvCurPrice;
    @BindView(R.id.tvMinDown)
    TextView tvMinDown;
    @BindView(R.id.tvMaxUp)
    TextView tvMaxUp;
    @BindView(R.id.recyclerViewSale)
    RecyclerView recyclerViewSale;
    @BindView(R.id.recyclerViewBuy)
    RecyclerView recyclerViewBuy;
    @BindView(R.id.tvPriceUnit)
    TextView tvPriceUnit;
    @BindView(R.id.tvSecondUnit)
    TextView tvSecondUnit;
    @BindView(R.id.tvNumberAbleLabel)
    TextView tvNumberAbleLabel;
    @BindView(R.id.tvTotalPriceUnit)
    TextView tvTotalPriceUnit;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.llLeft)
    LinearLayout llLeft;
    @BindView(R.id.tvTCTName)
    TextView tvTCTName;
    @BindView(R.id.tvTCTNumber)
    TextView tvTCTNumber;
    @BindView(R.id.tvTokenName)
    TextView tvTokenName;
    @BindView(R.id.tvNumberAble)
    TextView tvNumberAble;

    private BaseAdapter2<StockExchangeLevelBean> sellAdapter;
    private BaseAdapter2<StockExchangeLevelBean> buyAdapter;
    /**
     * Owned lists that the adapters keep by reference. They are refilled in place and never
     * replaced.
     */
    private List<StockExchangeLevelBean> sellList = new ArrayList<>();
    private List<StockExchangeLevelBean> buyList = new ArrayList<>();
    private StockQuotationDetailResp.DataBean stock;
    /**
     * Limits are kept as strings for validateInput; "0" means no stock is loaded.
     */
    private String limitDownPrice = "0";
    private String limitUpPrice = "0";
    /**
     * Holding of the traded token; its id goes into the order. The tct holding is the entry with
     * id 666, and a null value there means holdings have not been loaded since the last reset.
     */
    private TokenHoldResp.DataBean tokenHolding;
    private TokenHoldResp.DataBean tctHolding;

    /**
     * Packs the stock under the key stock_info. This class does not read that argument back.
     */
    public static SaleOutFullFragment newInstance(Parcelable stock) {
        SaleOutFullFragment fragment = new SaleOutFullFragment();
        Bundle args = new Bundle();
        args.putParcelable("stock_info", stock);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * presenter.showLevels runs after initView so the adapters exist when the levels arrive.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setContentLayout(R.layout.fragment_exchnage_full);
        unbinder = ButterKnife.bind(this, getRootView());
        initView();
        presenter.showLevels();
    }

    @Override
    public int getToolbarHeight() {
        return -1;
    }

    private void initView() {
        etInputNumber.setHint(R.string.app_sale_second_number);
        etInputPrice.setFilters(new InputFilter[]{new DecimalInputFilter(1.0E7, 2)});
        tvNumberAbleLabel.setText(R.string.app_sale_able_second_number);
        tvTotalPrice.setHint(R.string.app_sale_total_price);
        btnCommit.setText(R.string.app_sale_out);
        btnCommit.setBackgroundResource(R.color.green_07cd80);

        // RxTextView emits the current text on subscribe, so the total is also computed once
        // during setup, and again on each edit of either field.
        addDisposable(RxTextView.textChanges(etInputNumber)
                .subscribe(text -> {
                    updateTotalPrice();
                }));

        addDisposable(RxTextView.textChanges(etInputPrice)
                .subscribe(text -> {
                    updateTotalPrice();
                }));

        recyclerViewSale.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBuy.setLayoutManager(new LinearLayoutManager(getContext()));

        initAdapters();

        // showStockDetail stores the stock even before views exist, so a stock set early is shown
        // here.
        if (stock == null) {
            resetForm();
        } else {
            showStockDetail(stock);
        }
    }

    private void updateTotalPrice() {
        String tokenNumberStr = etInputNumber.getText().toString();
        String tokenPriceStr = etInputPrice.getText().toString();

        // A missing quantity or price, or an invalid price, clears the total rather than showing a
        // partial result.
        if (StringUtils.isEmpty(tokenNumberStr) || StringUtils.isEmpty(tokenPriceStr)
                || NumberUtils.isInvalidNumber(tokenPriceStr)) {
            tvTotalPrice.setText("");
            return;
        }

        // Passes scale 2, so quantity 12 at price 3.5 gives 42.00.
        String total = BigDecimalUtils.multiplyToString(tokenNumberStr, tokenPriceStr, 2);
        tvTotalPrice.setText(total);
    }

    @Override
    protected void onDestroyContent() {
        unbinder.unbind();
        super.onDestroyContent();
    }

    @Override
    public void showLevels(List<StockExchangeLevelBean> sellList, List<StockExchangeLevelBean> buyList) {
        // Copies into the owned lists instead of assigning, because the adapters were built on
        // these exact list objects.
        this.buyList.clear();
        this.buyList.addAll(buyList);

        this.sellList.clear();
        this.sellList.addAll(sellList);

        if (sellAdapter != null) {
            sellAdapter.notifyDataSetChanged();
        }
        if (buyAdapter != null) {
            buyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExchangeError(String message) {
        showToast(message);
    }

    @Override
    public void onExchangeSuccess() {
        showToast("卖出成功");
        requestStarTokens();
    }

    /**
     * Does nothing without a stock, since holdings are requested by its star id.
     */
    private void requestStarTokens() {
        if (stock != null) {
            starPresenter.loadTokenHold(stock.getStarId());
        }
    }

    @Override
    public void showRechargeRemind() {
        showToast("您所拥有的名人时间不足");
    }

    @Override
    public void onInputValid() {
        submitBuy();
    }

    private void initAdapters() {
        // Both lists share one row layout. The labels are green on the sell side and red on the
        // buy side.
        sellAdapter = new BaseAdapter2<StockExchangeLevelBean>(getContext(), sellList, R.layout.item_stock_exchange_level) {

            @Override
            public void convert(BaseViewHolder holder, StockExchangeLevelBean level) {
                holder.setText(R.id.tvPrice, level.getPrice());

                holder.setTextColorRes(R.id.tvLabel, R.color.green_07cd80);
                holder.setText(R.id.tvLabel, level.getLabel());

                holder.setText(R.id.tvNumber, level.getNumber());
            }
        };

        buyAdapter = new BaseAdapter2<StockExchangeLevelBean>(getContext(), buyList, R.layout.item_stock_exchange_level) {
            @Override
            public void convert(BaseViewHolder holder, StockExchangeLevelBean level) {
                holder.setText(R.id.tvPrice, level.getPrice());

                holder.setTextColorRes(R.id.tvLabel, R.color.red_ec4464);
                holder.setText(R.id.tvLabel, level.getLabel());

                holder.setText(R.id.tvNumber, level.getNumber());
            }
        };

        recyclerViewSale.setAdapter(sellAdapter);
        recyclerViewBuy.setAdapter(buyAdapter);

        sellAdapter.setOnItemClickListener(levelClickListener);
        buyAdapter.setOnItemClickListener(levelClickListener);
    }

    /**
     * Initialised with the instance, before initAdapters attaches it. Tapping any level copies its
     * price into the price field and focuses quantity.
     */
    private BaseAdapter2.OnItemClickListener levelClickListener = new BaseAdapter2.OnItemClickListener<StockExchangeLevelBean>() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, @Nullable StockExchangeLevelBean item, int position) {
            etInputPrice.setText(item.getPrice());
            RecyclerViewUtils.showKeyboard(etInputNumber);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable StockExchangeLevelBean item, int position) {
            return false;
        }
    };

    @OnClick({R.id.btnCommit, R.id.tvCurPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                // Re-fetches user info first; failures go to LogoutErrorConsumer. With no
                // last-watched exchange, search opens only when the parent is
                // ExchangeCenterFragment; otherwise nothing happens.
                AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
                    if (AppStateManager.getInstance().getLastWatchExchange() == null) {
                        //用户未选择名人，跳转到搜索名人界面
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof ExchangeCenterFragment) {
                            ((ExchangeCenterFragment) parentFragment).openStockSearch();
                        }
                    } else {
                        if (stock == null) {
                            showTip("获取名人信息失败，请稍后再试");
                            return;
                        }
                        String quantityStr = etInputNumber.getText().toString();
                        String priceStr = etInputPrice.getText().toString();

                        // Sends the raw strings and current limits. The result comes back through
                        // onInputValid or another view callback.
                        presenter.validateInput(false, quantityStr, priceStr, limitDownPrice, limitUpPrice);
                    }
                }, new LogoutErrorConsumer(null));
                break;
            case R.id.tvCurPrice:
                fillDefaultPrice();
                break;
        }
    }

    private void submitBuy() {
        if (stock == null) {
            showTip("请选择名人");
            return;
        }
        String quantityStr = etInputNumber.getText().toString();
        String priceStr = etInputPrice.getText().toString();

        DialogManager.getInstance().showLoading(getContext());
        // The token id is null when no non-666 holding was loaded.
        Integer tokenIdInteger = tokenHolding != null ? tokenHolding.getTokenId() : null;

        presenter.submitExchangeByIds(stock.getId(), tokenIdInteger, quantityStr, priceStr);
    }

    public void clearStock(String code) {
        stock = null;
        resetForm();
    }

    /**
     * Returns the form to its empty state and asks the presenter to reload levels. It does nothing
     * when the presenter is missing or the views are not bound.
     */
    private void resetForm() {
        if (presenter == null) {
            return;
        }
        if (!isAdded() || tvTokenNumber == null) {
            return;
        }
        tctHolding = null;
        tokenHolding = null;
        tvTokenNumber.setText("0.00");

        etInputPrice.setText("");
        etInputNumber.setText("");

        tvCurPrice.setText("最新价:0.00");

        tvNumberAble.setText("");
        limitDownPrice = "0";
        limitUpPrice = "0";
        tvTokenName.setText("可用");
        tvMinDown.setText(getString(R.string.app_limit_down_));
        tvMaxUp.setText(getString(R.string.app_limit_up_));

        presenter.reloadLevels();
    }

    public void showStockDetail(StockQuotationDetailResp.DataBean stock) {
        // Stored before the guards so initView can show it once the views are bound.
        this.stock = stock;
        if (presenter == null) {
            return;
        }
        if (tvCurPrice == null || !isAdded()) {
            return;
        }
        // Levels are rebuilt from the quotation before the text fields are filled.
        presenter.updateLevelsFromQuotation(stock);

        tvCurPrice.setText("最新价:" + BigDecimalUtils.formatMoney(stock.getStockNew()));

        // Fills the latest price only when the field is empty or not positive, so a price the user
        // typed is kept.
        fillDefaultPrice();

        tvTokenName.setText("可用" + stock.getStockCode());
        // The limit strings feed both the coloured labels and the later validateInput call.
        limitDownPrice = stock.getLimitDown().toString();
        limitUpPrice = stock.getLimitUp().toString();

        SpanUtils spanUtilsDown = new SpanUtils();
        spanUtilsDown.append(getString(R.string.app_limit_down_)).append(limitDownPrice)
                .setForegroundColor(getResources().getColor(R.color.green_07cd80));
        tvMinDown.setText(spanUtilsDown.create());

        SpanUtils spanUtilsUp = new SpanUtils();
        spanUtilsUp.append(getString(R.string.app_limit_up_)).append(limitUpPrice)
                .setForegroundColor(getResources().getColor(R.color.red));
        tvMaxUp.setText(spanUtilsUp.create());

        //首次拉取持仓信息
        if (tctHolding == null) {
            requestStarTokens();
        }

    }

    /**
     * Clears the stock and holdings, but not the limits, levels or quantity field.
     */
    public void resetTokenData() {
        if (!isAdded() || etInputPrice == null) {
            return;
        }
        tctHolding = null;
        tokenHolding = null;
        stock = null;
        etInputPrice.setText("");

        tvTCTNumber.setText("0.00");
        tvTokenNumber.setText("0.00");
        tvFreezeNum.setText("0.00");
    }

    private void fillDefaultPrice() {
        if (stock != null) {
            String currentPrice = etInputPrice.getText().toString();
            if (StringUtils.isEmpty(currentPrice) || Double.valueOf(currentPrice) <= 0) {
                // Round-trips through Float, which drops trailing zeros: if formatMoney yields
                // 12.50, the field gets 12.5.
                currentPrice = String.valueOf(Float.valueOf(BigDecimalUtils.formatMoney(stock.getStockNew())));
                etInputPrice.setText(currentPrice);

                RecyclerViewUtils.showKeyboard(etInputPrice);
            }

        } else {
            etInputPrice.setText("");
        }
    }

    @Override
    public void showTokenHold(List<TokenHoldResp.DataBean> list) {
        // Both are reset first, so a list missing an entry leaves it null. Each non-666 entry
        // overwrites tokenHolding, so the last one in the list wins.
        tokenHolding = null;
        tctHolding = null;
        for (TokenHoldResp.DataBean holdingBean : list) {
            if (holdingBean.getTokenId() == 666) {
                tctHolding = holdingBean;
                // Available = total − frozen, through subtractToString, for both the token count and
                // the time count.
                tvTCTNumber.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(holdingBean.getTokenNum()),
                        String.valueOf(holdingBean.getTokenFreeze()))));

            } else {
                this.tokenHolding = holdingBean;
                tvTokenNumber.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(holdingBean.getTokenNum()),
                        String.valueOf(holdingBean.getTokenFreeze()))));
                tvFreezeNum.setText(BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(holdingBean.getTimeNum()),
                        String.valueOf(holdingBean.getTimeFreeze()))));
                // The available-to-sell label mirrors the available time count just shown.
                tvNumberAble.setText(tvFreezeNum.getText());

            }
        }

        // Without a token holding, both counts show zero instead of stale values.
        if (tokenHolding == null) {
            tvTokenNumber.setText("0.00");
            tvFreezeNum.setText("0.00");
        }

    }

    @Override
    public void showRefreshFailed(String errMsg) {
        // Skips the update when the fragment is detached or its views are unbound, since the
        // failure callback can arrive after teardown.
        if (getContext() == null) {
            return;
        }

        if (tvTokenNumber == null || tvFreezeNum == null) {
            return;
        }
        tvTokenNumber.setText("0.00");
        tvFreezeNum.setText("0.00");
    }
}
