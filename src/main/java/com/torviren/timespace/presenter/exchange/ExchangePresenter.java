/*
 * Drives a stock trading screen: it keeps five sell and five buy price levels, fills them from a
 * quotation, checks order input and sends order requests through StockRepository. The two level
 * lists are created once and reused, and every refresh clears and refills them in place before
 * passing them to the view. Input checks end in either onInputValid or one showExchangeError
 * message. Both submit methods share one observer, which maps each reply to success, a recharge
 * prompt or an error. On success it also posts a refresh event on RxBus.
 */
package com.torviren.timespace.presenter.exchange;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.exchange.ExchangeOrderData;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.StockExchangeLevelBean;
import com.torviren.timespace.model.bean.req.StockExchangeReq;
import com.torviren.timespace.model.bean.resp.StockExchangeResp;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易Presenter
 */

public class ExchangePresenter extends BasePresenter<ExchangeView> {

    /**
     * Performs the place and revoke requests; their results are delivered to exchangeObserver.
     */
    private StockRepository exchangeModel;

    /**
     * Ordered with the sale-5 label first and the sale-1 label last; these list instances live as
     * long as the presenter and are cleared and refilled, never replaced.
     */
    private List<StockExchangeLevelBean> sellLevels;
    /**
     * Ordered with the buy-1 label first and the buy-5 label last.
     */
    private List<StockExchangeLevelBean> buyLevels;

    public ExchangePresenter() {
        exchangeModel = new StockRepository();
        sellLevels = new ArrayList<>();
        buyLevels = new ArrayList<>();
    }

    /**
     * Builds the placeholder levels only if either list is empty; otherwise it sends again
     * whatever the last quotation filled in.
     */
    public void showLevels() {
        if (sellLevels.isEmpty() || buyLevels.isEmpty()) {
            fillDefaultLevels();
        }
        getViewState().showLevels(sellLevels, buyLevels);
    }

    /**
     * Unlike showLevels, this always discards quotation data and shows only the labelled
     * placeholder levels.
     */
    public void reloadLevels() {
        fillDefaultLevels();
        getViewState().showLevels(sellLevels, buyLevels);
    }

    /**
     * 添加默认5档
     */
    private void fillDefaultLevels() {
        // Clearing first is required, or each call would append another five entries per side.
        sellLevels.clear();
        buyLevels.clear();

        sellLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_sale_5)));
        sellLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_sale_4)));
        sellLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_sale_3)));
        sellLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_sale_2)));
        sellLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_sale_1)));

        buyLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_buy_1)));
        buyLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_buy_2)));
        buyLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_buy_3)));
        buyLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_buy_4)));
        buyLevels.add(new StockExchangeLevelBean(AppContextHolder.getApp().getString(R.string.app_buy_5)));
    }

    /**
     * Resetting to placeholders first means levels missing from this quotation show blank instead
     * of keeping values from an earlier one.
     */
    public void updateLevelsFromQuotation(StockQuotationDetailResp.DataBean quotation) {
        fillDefaultLevels();
        List<StockQuotationDetailResp.DataBean.PortBean> buyPort = quotation.getBuyPort();
        List<StockQuotationDetailResp.DataBean.PortBean> sellPort = quotation.getSellPort();
        for (int i = 0; i < buyPort.size(); i++) {
            StockQuotationDetailResp.DataBean.PortBean portBean = buyPort.get(i);
            // Port entries beyond the five levels are ignored, and a port with fewer than five
            // entries leaves the rest as placeholders.
            if (i >= buyLevels.size()) {
                break;
            }
            buyLevels.get(i).setNumber(BigDecimalUtils.formatMoney(portBean.getVolume()));
            buyLevels.get(i).setPrice(BigDecimalUtils.formatMoney(portBean.getPrice()));
        }
        for (int i = 0; i < sellPort.size(); i++) {
            StockQuotationDetailResp.DataBean.PortBean portBean = sellPort.get(i);
            if (i >= sellLevels.size()) {
                break;
            }
            // The sell list is stored in reverse, so port index i goes to slot size-i-1: with size
            // 5, port 0 lands in slot 4 (sale-1 label) and port 4 in slot 0 (sale-5 label).
            sellLevels.get(sellLevels.size() - i - 1).setNumber(BigDecimalUtils.formatMoney(portBean.getVolume()));
            sellLevels.get(sellLevels.size() - i - 1).setPrice(BigDecimalUtils.formatMoney(portBean.getPrice()));
        }
        getViewState().showLevels(sellLevels, buyLevels);
    }

    /**
     * 校验传入股票交易金额参数是否有效
     */
    public void validateInput(boolean isBuy, String number, String price, String limitDown, String limitUp) {
        // Checks run in order and stop at the first failure, so only one message is shown per
        // call.
        if (StringUtils.isEmpty(number)) {
            showError("请输入数量");
        } else if (StringUtils.isEmpty(price)) {
            showError("请输入单价");
        } else {
            // Double.valueOf throws NumberFormatException for text that is not a number, and
            // nothing here catches it.
            Double mNumberVal = Double.valueOf(number);
            Double mPriceVal = Double.valueOf(price);
            // Zero and negative values count as missing input. limitDown and limitUp are parsed
            // only once the earlier checks pass, and both bounds are inclusive: with limits 9.00
            // and 11.00, a price of 11.00 is valid and 11.01 fails.
            if (mNumberVal <= 0) {
                showError("请输入数量");

            } else if (mPriceVal <= 0) {
                showError("请输入单价");

            } else if (mPriceVal < Double.valueOf(limitDown)) {
                if (isBuy) {
                    showError("买入价格不能小于跌停价");
                } else {
                    showError("卖出价格不能小于跌停价");
                }
            } else if (mPriceVal > Double.valueOf(limitUp)) {
                if (isBuy) {
                    showError("买入价格不能大于涨停价");
                } else {
                    showError("卖出价格不能大于涨停价");
                }
            } else {
                getViewState().onInputValid();
            }
        }
    }

    /**
     * Builds a request from the order data and places it, with the reply handled by
     * exchangeObserver; its fields go through the same Double.valueOf parsing.
     */
    public void submitExchange(ExchangeOrderData orderData) {

        Double mNumberVal = Double.valueOf(orderData.price);
        Double mPriceVal = Double.valueOf(orderData.number);

        StockExchangeReq req = new StockExchangeReq();
        req.setStockId(orderData.buyPrecision);
        req.setTokenId(orderData.sellPrecision);
        req.setTotalNum(mNumberVal);
        req.setUnitPrice(mPriceVal);

        exchangeModel.placeStockExchange(req, exchangeObserver);
    }

    /**
     * Uses the same request shape as submitExchange but sends it to revokeStockExchange, sharing
     * the same observer and response handling.
     */
    public void submitExchangeByIds(Integer sellPrecision, Integer buyPrecision, String number, String price) {

        Double mNumberVal = Double.valueOf(number);
        Double mPriceVal = Double.valueOf(price);

        StockExchangeReq req = new StockExchangeReq();
        req.setStockId(sellPrecision);
        req.setTokenId(buyPrecision);
        req.setTotalNum(mNumberVal);
        req.setUnitPrice(mPriceVal);
        exchangeModel.revokeStockExchange(req, exchangeObserver);
    }

    /**
     * Shared by both requests; each subscription's Disposable is passed to addDisposable in
     * BasePresenter.
     */
    private Observer<StockExchangeResp> exchangeObserver = new Observer<StockExchangeResp>() {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(StockExchangeResp resp) {
            handleExchangeResponse(resp);
        }

        @Override
        public void onError(Throwable e) {
            // Only a ResponseThrowable reaches the view; any other error ends the call without a
            // message.
            if (e instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e).message);
            }
        }

        @Override
        public void onComplete() {

        }
    };

    private void handleExchangeResponse(StockExchangeResp resp) {
        // Success is checked before insufficient funds; any other reply shows the message from the
        // response.
        if (resp.isSuccess()) {
            getViewState().onExchangeSuccess();

            // Tells other RxBus subscribers to reload after a successful order, identified by its
            // type and by this class's simple name as the source.
            BaseRxEvent rxEvent = new BaseRxEvent();
            rxEvent.setResouce(ExchangePresenter.class.getSimpleName());
            rxEvent.setT("");
            rxEvent.setType("refresh_delegation");

            RxBus.getDefault().post(rxEvent);
        } else if (resp.isNotSufficientFunds()) {
            getViewState().showRechargeRemind();
        } else {
            showError(resp.getMsg());
        }
    }

    /**
     * Every failure message goes through showExchangeError.
     */
    private void showError(String error) {
        getViewState().showExchangeError(error);
    }
}
