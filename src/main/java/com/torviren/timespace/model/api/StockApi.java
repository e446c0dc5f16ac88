package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.req.StockExchangeReq;
import com.torviren.timespace.model.bean.resp.DelegationListResp;
import com.torviren.timespace.model.bean.resp.KLineResp;
import com.torviren.timespace.model.bean.resp.MinuteLineResp;
import com.torviren.timespace.model.bean.resp.QueryStockFollowResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.StockExchangeResp;
import com.torviren.timespace.model.bean.resp.StockIssueInfoResp;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.model.bean.resp.StockQuotationListResp;
import com.torviren.timespace.model.bean.resp.StockQuotationWatchedListResp;
import com.torviren.timespace.model.bean.resp.StockSearchQuotationListResp;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;

import io.reactivex.h_2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 股票交易
 *
 */

public interface StockApi {
    /**
     * 购买tct提交股票买单
     *
    */
    @POST("https://server.example/stock/order/buy")
    h_2<StockExchangeResp> buyStock(@Body StockExchangeReq body);

    /**
     * 获取股票列表
     *
     */
    @POST("https://server.example/stock/stock/list")
    h_2<StockQuotationListResp> getStockList(@Body Map<String, Object> body);

    /**
     * 购买tct提交股票卖单
     *
     */
    @POST("https://server.example/stock/order/sell")
    h_2<StockExchangeResp> sellStock(@Body StockExchangeReq body);

    /**
     * 通过股票代码批量获取股票信息
     *
     */
    @POST("https://server.example/stock/stock/list/codes")
    h_2<StockQuotationListResp> getStockListByCodes(@Body Map<String, Object> body);

    /**
     * 添加自选股
     *
    */
    @POST("https://server.example/stock/self/add")
    h_2<SimpleResp> addSelfStock(@Body Map<String, Object> body);

    /**
     * 批量添加自选股
     *
    */
    @POST("https://server.example/stock/self/add/list")
    h_2<SimpleResp> addSelfStockList(@Body Map<String, Object> body);

    /**
     * 删除自选股
     *
     */
    @POST("https://server.example/stock/self/delete")
    h_2<SimpleResp> deleteSelfStock(@Body Map<String, Object> body);

    /**
     * 检测该股票是否在自选列表中
     *
     */
    @POST("https://server.example/stock/self/check/isSelf")
    h_2<QueryStockFollowResp> checkSelfStock(@Body Map<String, Object> body);

    /**
     * 获取自选列表
     *
    */
    @POST("https://server.example/stock/self/list")
    h_2<StockQuotationWatchedListResp> getSelfStockList(@Body Map<String, Object> body);

    /**
     * 用户查询某个股票代码的信息
     *
     */
    @POST("https://server.example/stock/stock/info")
    h_2<StockQuotationDetailResp> getStockInfo(@Body Map<String, Object> body);

    /**
     * 用户通过人物id查询股票信息
     *
     */
    @POST("https://server.example/stock/stock/infoByStarId")
    h_2<StockQuotationDetailResp> getStockInfoByStarId(@Body Map<String, Object> body);

    /**
     * 用户查询k线图
     *
    */
    @POST("https://server.example/stock/kline/list")
    h_2<KLineResp> getKLineList(@Body Map<String, Object> body);

    /**
     * 用户查询分时图
     *
     */
    @POST("https://server.example/stock/minute/list")
    h_2<MinuteLineResp> getMinuteLineList(@Body Map<String, Object> body);

    /**
     * 用户查询当前委托单列表
     *
     */
    @POST("https://server.example/stock/entrust/current/list")
    h_2<DelegationListResp> getCurrentDelegationList(@Body Map<String, Object> body);

    /**
     * 用户查询历史委托单列表
     *
     */
    @POST("https://server.example/stock/entrust/history/list")
    h_2<DelegationListResp> getHistoryDelegationList(@Body Map<String, Object> body);

    /**
     * 用户查询某个人物id对应的公司信息
     *
     */
    @POST("https://server.example/stock/stock/selectStocktIssueByStarId")
    h_2<StockIssueInfoResp> getStockIssueInfo(@Body Map<String, Object> body);

    /**
     * 用户查询同公司其他股票
     *
     */
    @POST("https://server.example/stock/stock/listByNameAndtokenCode")
    h_2<StockSearchQuotationListResp> searchStockList(@Body Map<String, Object> body);

    /**
     * 通过股票id和用户id获取该用户该股票的持有量
     *
    */
    @POST("https://server.example/stock/token/holdings")
    h_2<TokenHoldResp> getTokenHoldings(@Body Map<String, Object> body);

    /**
     * 用户撤单
     *
     */
    @POST("https://server.example/stock/order/cancel")
    h_2<SimpleResp> cancelOrder(@Body Map<String, Object> body);
}
