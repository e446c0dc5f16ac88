/*
 * Callbacks that ExchangePresenter sends to the trading screen: level lists, error text, order
 * success, a recharge prompt and a valid-input signal, plus the inherited MessageView dialog and
 * toast calls.
 */
package com.torviren.timespace.presenter.exchange;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.StockExchangeLevelBean;

import java.util.List;

/**
 * 交易view
 */

public interface ExchangeView extends MessageView {

    /**
     * 刷新档位信息
     */
    void showLevels(List<StockExchangeLevelBean> sellLevels, List<StockExchangeLevelBean> buyLevels);

    void showExchangeError(String error);

    void onExchangeSuccess();

    void showRechargeRemind();

    void onInputValid();
}
