/*
 * Wraps the stock endpoints of StockApi for quotation lists, watch lists, K-line and minute data,
 * delegations, issues and orders. Each method fills a fresh parameter map or request object, gets
 * the StockApi service from ApiClient, applies an RxTransformers transformer, and then either
 * returns the Observable or subscribes a caller-supplied Observer. Calls that need a login get the
 * session in one of two ways. Some read it asynchronously from AppStateManager.fetchUserInfo() and
 * build the request inside its callback. Others read it synchronously with getUserInfo() and
 * return or emit a loginOutError when no user is stored.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.R;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.api.StockApi;
import com.torviren.timespace.model.bean.StockResp;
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
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.torviren.timespace.model.bean.StockDeputeResp;
import com.torviren.timespace.model.bean.StockDetailListResp;

/**
 * Holds no fields, so separate calls never share request data. getTokenHold and unfollowStocks
 * read the session when they are called, not when the result is subscribed, while the
 * Observer-taking methods begin their user lookup as soon as they are invoked.
 */
public class StockRepository {


    /**
     * 下单(已登录)
     */
    public void placeStockExchange(StockExchangeReq stockExchangeReq, Observer<StockExchangeResp> observer) {
        // The order is sent only after fetchUserInfo emits a user, because the session must be
        // copied in first. A failed lookup never reaches buyStock and goes to a
        // LogoutErrorConsumer built around the same observer. If the lookup emitted more than
        // once, each emission would send another order and subscribe the observer again.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    // This writes into the caller's request object, so the session stays set on
                    // stockExchangeReq after the call returns.
                    stockExchangeReq.setSession(userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .buyStock(stockExchangeReq)
                            .compose(RxTransformers.<StockExchangeResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 撤单(已登录)
     */
    public void revokeStockExchange(StockExchangeReq stockExchangeReq, Observer<StockExchangeResp> observer) {
        // Follows the same flow as placeStockExchange, but the request goes out through sellStock.
        // The caller's request object again receives the session before it is sent.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    stockExchangeReq.setSession(userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .sellStock(stockExchangeReq)
                            .compose(RxTransformers.<StockExchangeResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 根据行情类型获取行情列表
     */
    public Observable<StockQuotationListResp> getStockQuotationListByType(int pageNum, String stockType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // Page size is fixed at 20, so callers only advance pageNum; stockType is forwarded
        // unchanged.
        params.put("pageSize", 20);
        params.put("stockType", stockType);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getStockList(params)
                .compose(RxTransformers.<StockQuotationListResp>applyDebounce());
    }

    /**
     * 以id查询行情数据
     */
    public Observable<StockQuotationListResp> getStockQuotationListByIds(int pageNum, List<Integer> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // The page size equals the number of ids, so one page can hold every requested quotation:
        // ids [12, 7, 30] with pageNum 1 ask for a single page of 3.
        params.put("pageSize", ids.size());
        // Joins the ids with commas and no trailing separator. The first id is appended alone and
        // each later one is prefixed with a comma, so the list above becomes "12,7,30".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            String id = String.valueOf(ids.get(i));
            if (i == 0) {
                builder.append(id);
            } else {
                builder.append(",").append(id);
            }
        }
        // All ids travel together as one stockId string, not as repeated parameters.
        params.put("stockId", builder.toString());
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getStockListByCodes(params)
                .compose(RxTransformers.<StockQuotationListResp>applyDebounce());
    }

    /**
     * 获取关注的行情列表(已登录)
     */
    public void getWatchedStockList(int pageNum, Observer<StockQuotationWatchedListResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        // The paging entries are put before the lookup, and the callback adds the session once the
        // user arrives. The map is captured by the lambda, and the request is built only inside
        // that callback.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .getSelfStockList(params)
                            .compose(RxTransformers.<StockQuotationWatchedListResp>applyDebounce())
                            .subscribe(observer);
                }, e -> {
                    // This method does not use LogoutErrorConsumer for a failed lookup. The cause
                    // is wrapped in a ResponseThrowable with code 1007 and the localized
                    // app_is_logout text, and the observer then receives onError followed by
                    // onComplete.
                    ResponseThrowable ex = new ResponseThrowable(e, 1007);
                    ex.message = AppContextHolder.getContext().getString(R.string.app_is_logout);
                    observer.onError(ex);
                    observer.onComplete();
                });
    }

    /**
     * 关注行情(已登录)
     */
    public void followStock(int stockId, Observer<SimpleResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockId", stockId);
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .addSelfStock(params)
                            .compose(RxTransformers.<SimpleResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 批量取消关注(已登录)
     */
    public Observable<SimpleResp> unfollowStocks(List<Integer> stockIds) {
        // An empty list is turned away before any session check or network call, and the
        // dataNullError Observable is returned in its place.
        if (stockIds.isEmpty()) {
            return RxTransformers.dataNullError();
        }
        // The session is read synchronously at call time. With no stored user, the loginOutError
        // Observable is returned and no request is built, so logging in after this call does not
        // change the returned stream.
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return RxTransformers.loginOutError();
        }
        String session = userInfo.getSession();
        Map<String, Object> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // Uses the same comma join as getStockQuotationListByIds, so [4, 9] becomes "4,9". The
        // single-id unfollowStock sends a plain integer stockId to the same deleteSelfStock
        // endpoint.
        for (int i = 0; i < stockIds.size(); i++) {
            String id = String.valueOf(stockIds.get(i));
            if (i == 0) {
                builder.append(id);
            } else {
                builder.append(",").append(id);
            }
        }
        params.put("stockId", builder.toString());
        params.put("session", session);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .deleteSelfStock(params)
                .compose(RxTransformers.<SimpleResp>applyDebounce());
    }

    /**
     * 取消关注(已登录)
     */
    public void unfollowStock(int stockId, Observer<SimpleResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockId", stockId);
        // The session is added inside the callback, so no removal request is built until the user
        // lookup succeeds.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .deleteSelfStock(params)
                            .compose(RxTransformers.<SimpleResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 查询行情是否被关注(已登录)
     */
    public void queryStockFollow(int stockId, Observer<QueryStockFollowResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockId", stockId);
        // A failed user lookup is passed to observer.onError as the raw throwable, without
        // LogoutErrorConsumer, so callers see the original error type rather than the wrapped one
        // used elsewhere.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                            params.put("session", userInfo.getSession());
                            ApiClient.getInstance()
                                    .createService(StockApi.class)
                                    .checkSelfStock(params)
                                    .compose(RxTransformers.<QueryStockFollowResp>applyDebounce())
                                    .subscribe(observer);
                        },
                        observer::onError);
    }

    /**
     * 查询行情详情
     */
    public Observable<StockQuotationDetailResp> getStockQuotationDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        // Looks up a quotation by its own id, while getStarStockDetail answers with the same
        // response type keyed by starId.
        params.put("id", id);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getStockInfo(params)
                .compose(RxTransformers.<StockQuotationDetailResp>applyDebounce());
    }

    /**
     * 按明星id查询行情详情
     */
    public Observable<StockQuotationDetailResp> getStarStockDetail(int starId) {
        Map<String, Object> params = new HashMap<>();
        params.put("starId", starId);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getStockInfoByStarId(params)
                .compose(RxTransformers.<StockQuotationDetailResp>applyDebounce());
    }

    /**
     * 行情k线
     */
    public Observable<KLineResp> getStockKLine(int stockId, int pageNum, String tq) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // K-line data is paged 100 entries at a time, and tq is forwarded unchanged.
        params.put("pageSize", 100);
        params.put("stockId", stockId);
        params.put("tq", tq);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getKLineList(params)
                .compose(RxTransformers.<KLineResp>applyDebounce());
    }

    /**
     * 查询分时图数据
     */
    public Observable<MinuteLineResp> getMinuteLine(int stockId) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockId", stockId);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getMinuteLineList(params)
                .compose(RxTransformers.<MinuteLineResp>applyDebounce());
    }


    /**
     * 查询委托列表
     */
    public void getDelegationList(int pageNum, Observer<DelegationListResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", "100");
        // The session is added once the user arrives, and the current delegations are then
        // requested with the paging already in the map.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .getCurrentDelegationList(params)
                            .compose(RxTransformers.<DelegationListResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 按日期查询委托列表
     */
    public void getDelegationListByDate(int pageNum, long startDate, long endDate, Observer<DelegationListResp> observer) {
        Map<String, Object> params = new HashMap<>();
        // Both bounds are epoch milliseconds, formatted as text with DateUtils.DATE_FORMAT before
        // sending, so the server receives date strings rather than numbers. The history is paged
        // 20 per page.
        params.put("startDate", DateUtils.formatMillis(startDate, DateUtils.DATE_FORMAT));
        params.put("endDate", DateUtils.formatMillis(endDate, DateUtils.DATE_FORMAT));
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .getHistoryDelegationList(params)
                            .compose(RxTransformers.<DelegationListResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));

    }

    /**
     * 查询token是否持有
     */
    public Observable<TokenHoldResp> getTokenHold(int starId) {
        // Reads the stored user synchronously. With no user, loginOutError is returned at once and
        // getTokenHoldings is never called.
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return RxTransformers.loginOutError();
        }
        String session = userInfo.getSession();
        Map<String, Object> params = new HashMap<>();
        params.put("starId", starId);
        params.put("session", session);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getTokenHoldings(params)
                .compose(RxTransformers.<TokenHoldResp>applyDebounce());
    }

    /**
     * 查询发行信息
     */
    public Observable<StockIssueInfoResp> getStockIssueInfo(int starId) {
        Map<String, Object> params = new HashMap<>();
        params.put("starId", starId);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getStockIssueInfo(params)
                .compose(RxTransformers.<StockIssueInfoResp>applyDebounce());
    }

    /**
     * 搜索行情
     */
    public Observable<StockSearchQuotationListResp> searchStockQuotation(String queryParameters) {
        Map<String, Object> params = new HashMap<>();
        // The query text is sent as given, with no paging and no session, so this search works
        // without a login.
        params.put("queryParameters", queryParameters);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .searchStockList(params)
                .compose(RxTransformers.<StockSearchQuotationListResp>applyDebounce());
    }

    /**
     * 用户撤单
     */
    public void cancelOrder(String tradeNo, Observer<SimpleResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        // The trade number is in the map before the lookup, and the session joins it inside the
        // callback, so cancelOrder is called only for a known user.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    params.put("session", userInfo.getSession());
                    ApiClient.getInstance()
                            .createService(StockApi.class)
                            .cancelOrder(params)
                            .compose(RxTransformers.<SimpleResp>applyDebounce())
                            .subscribe(observer);
                }, new LogoutErrorConsumer(observer));
    }

    /**
     * 旧版发行股票列表（key 为分类，-10 为全部）
     */
    public Observable<StockResp> getIssueStocks(int key, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("type", type);
        return ApiClient.getInstance()
                .createService(StockApi.class)
                .getIssueStockList(params)
                .compose(RxTransformers.<StockResp>applyDebounce());
    }

    /**
     * 旧版委托（可撤单）列表
     */
    public void getDeputeList(Observer<StockDeputeResp> observer) {
        Map<String, Object> params = new HashMap<>();
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // Even with no stored user the observer is still notified: it is subscribed to the
            // loginOutError Observable, and the method returns before any request is built.
            RxTransformers.<StockDeputeResp>loginOutError().subscribe(observer);
            return;
        }
        params.put("session", userInfo.getSession());
        // This path, like getTransactionList, composes applyDefault rather than applyDebounce.
        ApiClient.getInstance()
                .createService(StockApi.class)
                .getDeputeList(params)
                .compose(RxTransformers.<StockDeputeResp>applyDefault())
                .subscribe(observer);
    }

    /**
     * 旧版成交/委托记录：时间段内第 page 页（每页 20 条）
     */
    public void getTransactionList(int page, String startDate, String endDate, boolean delegation, Observer<StockDetailListResp> observer) {
        Map<String, Object> params = new HashMap<>();
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            RxTransformers.<StockDetailListResp>loginOutError().subscribe(observer);
            return;
        }
        params.put("session", userInfo.getSession());
        params.put("pageNum", page);
        params.put("pageSize", 20);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // One parameter map serves both lists: delegation true calls getDelegationList and false
        // calls getDealList. The dates are sent as the caller's strings, unlike
        // getDelegationListByDate, which formats milliseconds itself.
        StockApi api = ApiClient.getInstance().createService(StockApi.class);
        (delegation ? api.getDelegationList(params) : api.getDealList(params))
                .compose(RxTransformers.<StockDetailListResp>applyDefault())
                .subscribe(observer);
    }
}
