/*
 * Declares the stock trading calls as a Retrofit service. Retrofit generates the implementation.
 * Each method sends its argument as the body of a POST to the absolute URL in its annotation,
 * which takes the place of any base URL. The response comes back through an RxJava Observable, and
 * with Retrofit's RxJava call adapter the request runs when that Observable is subscribed. Most
 * calls take a loose Map body whose keys the compiler cannot check. Buying, selling, issue
 * subscription and appointment making take typed request beans. Buy and sell share one request and
 * one response type and differ only by path.
 */
package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.req.StockExchangeReq;
import com.torviren.timespace.model.bean.StockResp;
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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.torviren.timespace.model.bean.ApplyStockResp;
import com.torviren.timespace.model.bean.ApplyStockReq;
import com.torviren.timespace.model.bean.StockDeputeResp;
import com.torviren.timespace.model.bean.AppointmentTypeResp;
import com.torviren.timespace.model.bean.AppointmentMakeReq;
import com.torviren.timespace.model.bean.StockDetailListResp;
import com.torviren.timespace.model.bean.StockTradeResp;
import com.torviren.timespace.model.bean.BaseResp;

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
    Observable<StockExchangeResp> buyStock(@Body StockExchangeReq body);

    /**
     * 获取股票列表
     *
     */
    @POST("https://server.example/stock/stock/list")
    Observable<StockQuotationListResp> getStockList(@Body Map<String, Object> body);

    /**
     * 购买tct提交股票卖单
     *
     */
    @POST("https://server.example/stock/order/sell")
    Observable<StockExchangeResp> sellStock(@Body StockExchangeReq body);

    /**
     * 通过股票代码批量获取股票信息
     *
     */
    @POST("https://server.example/stock/stock/list/codes")
    Observable<StockQuotationListResp> getStockListByCodes(@Body Map<String, Object> body);

    /**
     * 添加自选股
     *
    */
    @POST("https://server.example/stock/self/add")
    Observable<SimpleResp> addSelfStock(@Body Map<String, Object> body);

    /**
     * 批量添加自选股
     *
    */
    @POST("https://server.example/stock/self/add/list")
    Observable<SimpleResp> addSelfStockList(@Body Map<String, Object> body);

    /**
     * 删除自选股
     *
     */
    @POST("https://server.example/stock/self/delete")
    Observable<SimpleResp> deleteSelfStock(@Body Map<String, Object> body);

    /**
     * 检测该股票是否在自选列表中
     *
     */
    @POST("https://server.example/stock/self/check/isSelf")
    Observable<QueryStockFollowResp> checkSelfStock(@Body Map<String, Object> body);

    /**
     * 获取自选列表
     *
    */
    @POST("https://server.example/stock/self/list")
    Observable<StockQuotationWatchedListResp> getSelfStockList(@Body Map<String, Object> body);

    /**
     * 用户查询某个股票代码的信息
     *
     */
    @POST("https://server.example/stock/stock/info")
    Observable<StockQuotationDetailResp> getStockInfo(@Body Map<String, Object> body);

    /**
     * 用户通过人物id查询股票信息
     *
     */
    @POST("https://server.example/stock/stock/infoByStarId")
    Observable<StockQuotationDetailResp> getStockInfoByStarId(@Body Map<String, Object> body);

    /**
     * 用户查询k线图
     *
    */
    @POST("https://server.example/stock/kline/list")
    Observable<KLineResp> getKLineList(@Body Map<String, Object> body);

    /**
     * 用户查询分时图
     *
     */
    @POST("https://server.example/stock/minute/list")
    Observable<MinuteLineResp> getMinuteLineList(@Body Map<String, Object> body);

    /**
     * 用户查询当前委托单列表
     *
     */
    @POST("https://server.example/stock/entrust/current/list")
    Observable<DelegationListResp> getCurrentDelegationList(@Body Map<String, Object> body);

    /**
     * 用户查询历史委托单列表
     *
     */
    @POST("https://server.example/stock/entrust/history/list")
    Observable<DelegationListResp> getHistoryDelegationList(@Body Map<String, Object> body);

    /**
     * 用户查询某个人物id对应的公司信息
     *
     */
    @POST("https://server.example/stock/stock/selectStocktIssueByStarId")
    Observable<StockIssueInfoResp> getStockIssueInfo(@Body Map<String, Object> body);

    /**
     * 用户查询同公司其他股票
     *
     */
    @POST("https://server.example/stock/stock/listByNameAndtokenCode")
    Observable<StockSearchQuotationListResp> searchStockList(@Body Map<String, Object> body);

    /**
     * 通过股票id和用户id获取该用户该股票的持有量
     *
    */
    @POST("https://server.example/stock/token/holdings")
    Observable<TokenHoldResp> getTokenHoldings(@Body Map<String, Object> body);

    /**
     * 用户撤单
     *
     */
    @POST("https://server.example/stock/order/cancel")
    Observable<SimpleResp> cancelOrder(@Body Map<String, Object> body);

    /**
     * 旧版发行股票列表（按分类 key、列表类型 type）
     */
    @POST("https://server.example/stock/stockIssue/listByKey")
    Observable<StockResp> getIssueStockList(@Body Map<String, Object> body);

    /**
     * 旧版原始股申购，生成待支付订单
     */
    @POST("https://server.example/stock/stockIssue/applyStock")
    Observable<ApplyStockResp> applyStock(@Body ApplyStockReq req);

    /**
     * 旧版委托（可撤单）列表
     *
     */
    @POST("https://server.example/stock/entrust/depute/list")
    Observable<StockDeputeResp> getDeputeList(@Body Map<String, Object> body);

    /**
     * Takes no arguments, so the caller sends no data of its own even though the call is a POST.
     * The list of appointment types comes only from the server's response, converted into
     * AppointmentTypeResp.
     */
    @POST("https://server.example/stock/appointment/types")
    Observable<AppointmentTypeResp> getAppointmentTypes();

    /**
     * The return type is written with its full package because the SimpleResp imported at the top
     * of this interface is the one in the resp package. This call answers with the SimpleResp from
     * the bean package instead, so callers get a different type here than from the other
     * SimpleResp-returning calls in this interface. The AppointmentMakeReq argument is serialized
     * as the request body by whatever converter the Retrofit instance is built with.
     */
    @POST("https://server.example/stock/appointment/make")
    Observable<com.torviren.timespace.model.bean.SimpleResp> makeAppointment(@Body AppointmentMakeReq req);

    /**
     * 旧版成交记录（分页）
     */
    @POST("https://server.example/stock/entrust/deal/list")
    Observable<StockDetailListResp> getDealList(@Body Map<String, Object> body);

    /**
     * 旧版委托记录（分页）
     */
    @POST("https://server.example/stock/entrust/delegation/list")
    Observable<StockDetailListResp> getDelegationList(@Body Map<String, Object> body);

    /**
     * 旧版持仓列表
     */
    @POST("https://server.example/stock/entrust/trade/list")
    Observable<StockTradeResp> getStockTrades(@Body Map<String, Object> body);

    /**
     * 旧版按股票代码买入/卖出
     */
    @POST("https://server.example/stock/entrust/exchange")
    Observable<BaseResp> exchangeStock(@Body Map<String, Object> body);
}
