/*
 * Sends the legacy holdings and buy-or-sell requests for the logged-in user and passes each result
 * to the caller's Observer. Both public methods first ask AppStateManager for a user. With none,
 * the observer gets the loginOutError stream and no request is made. Otherwise a body holding the
 * session is built, the call goes through the StockApi service and applyDefault, and the observer
 * is subscribed.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.StockApi;
import com.torviren.timespace.model.bean.BaseResp;
import com.torviren.timespace.model.bean.StockTradeResp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;

/**
 * 旧版持仓与按代码买卖
 */
public class StockTradeModel {

    private StockApi service() {
        return ApiClient.getInstance().createService(StockApi.class);
    }

    /**
     * Reads the session with no null check of its own, so it is called only after a public method
     * has confirmed that a user exists.
     */
    private Map<String, Object> sessionBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("session", AppStateManager.getInstance().getUserInfo().getSession());
        return body;
    }

    /**
     * 持仓列表
     */
    public void getStockTrades(Observer<StockTradeResp> observer) {
        if (AppStateManager.getInstance().getUserInfo() == null) {
            RxTransformers.<StockTradeResp>loginOutError().subscribe(observer);
            return;
        }
        service().getStockTrades(sessionBody())
                .compose(RxTransformers.<StockTradeResp>applyDefault())
                .subscribe(observer);
    }

    /**
     * 按股票代码买入（buy 为 true）或卖出
     */
    public void exchange(String stockCode, String price, String number, boolean buy, Observer<BaseResp> observer) {
        if (AppStateManager.getInstance().getUserInfo() == null) {
            RxTransformers.<BaseResp>loginOutError().subscribe(observer);
            return;
        }
        Map<String, Object> body = sessionBody();
        body.put("stock_code", stockCode);
        body.put("price", price);
        body.put("number", number);
        // Buy sends type 1 and sell sends type 2; for example, buy false gives type 2. Price and
        // number go out as the caller's strings, unchanged.
        body.put("type", buy ? 1 : 2);
        service().exchangeStock(body)
                .compose(RxTransformers.<BaseResp>applyDefault())
                .subscribe(observer);
    }
}
