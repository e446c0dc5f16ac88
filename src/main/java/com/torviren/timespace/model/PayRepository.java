/*
 * Wraps PayApi calls for payment methods, third-party payment parameters, token payment and
 * conversion, orders, withdrawals and schedule payments, filling in the current user's session
 * before each authenticated call. Methods that return an Observable read the cached user
 * synchronously; when none is cached, they return RxTransformers.loginOutError() without calling
 * the API. Methods that take an Observer subscribe to fetchUserInfo and fill in the request inside
 * that callback. They then subscribe the PayApi call to the observer, and a failed fetch is handed
 * to a LogoutErrorConsumer built around it. getPayMethods, getTokenList, getWithdrawConfig and
 * getPayMethodActivities send no session at all. makeOrder, paySchedule, getScheduleOrder and
 * confirmPayment also attach a BaseDeviceInfo whose userCode is the user's invite user code. Every
 * call is composed with applyDebounce.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.TerminalIdUtils;
import com.torviren.timespace.model.api.PayApi;
import com.torviren.timespace.model.bean.req.BaseDeviceInfo;
import com.torviren.timespace.model.bean.req.OrderTokenPayReq;
import com.torviren.timespace.model.bean.req.PayMethodReq;
import com.torviren.timespace.model.bean.req.PayScheduleReq2;
import com.torviren.timespace.model.bean.req.SchedulePayReq;
import com.torviren.timespace.model.bean.req.TokenConverReq;
import com.torviren.timespace.model.bean.req.TokenPayReq;
import com.torviren.timespace.model.bean.req.WithdrawReq;
import com.torviren.timespace.model.bean.req.WithdrawTokenReq;
import com.torviren.timespace.model.bean.req.YeePayReq;
import com.torviren.timespace.model.bean.resp.AlipayPayResp;
import com.torviren.timespace.model.bean.resp.MakeOrderResp;
import com.torviren.timespace.model.bean.resp.PayMethodActivityResp;
import com.torviren.timespace.model.bean.resp.PayMethodResp;
import com.torviren.timespace.model.bean.resp.PayResp;
import com.torviren.timespace.model.bean.resp.PayScheduleOrderResp;
import com.torviren.timespace.model.bean.resp.SchedulePayResp2;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;
import com.torviren.timespace.model.bean.resp.WithdrawConfigResp;
import com.torviren.timespace.model.bean.resp.WxPayResp;
import com.torviren.timespace.model.bean.resp.YeePayResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PayRepository {

    /**
     * Sends req exactly as given, with no session and no user check.
     */
    public Observable<PayMethodResp> getPayMethods(PayMethodReq req) {
        return ApiClient.getInstance()
                .createService(PayApi.class)
                .queryPayMethod(req)
                .compose(RxTransformers.applyDebounce());

    }

    /**
     * Returns nothing. orderNo goes into the map now and the session only when fetchUserInfo
     * emits; after that, the getWxPayParams result goes to observer.
     */
    public void requestWxPay(String orderNo, Observer<WxPayResp> observer) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("orderNo", orderNo);
        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .getWxPayParams(params)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);

        }, new LogoutErrorConsumer(observer));
    }

    /**
     * 易宝支付，directPayType 为 0
     */
    public void requestYeePay(YeePayReq params, Observer<YeePayResp> observer) {
        // Only fixes directPayType at 0; every other field is filled by requestYeePayWithType.
        requestYeePayWithType(params, 0, observer);
    }

    /**
     * 易宝支付，指定 directPayType
     */
    public void requestYeePayWithType(YeePayReq params, int directPayType, Observer<YeePayResp> observer) {
        // All fields are written onto the caller's params object inside the callback, so they are
        // set only once the user is available. Any values the caller already put in these fields
        // are overwritten.
        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            params.setSession(userInfoTable.getSession());
            // identityid is the user code converted to a string, paired with the fixed identity
            // type "2".
            params.setIdentityid(String.valueOf(userInfoTable.getUserCode()));
            params.setIdentitytype("2");
            params.setDirectpaytype(directPayType);
            // The terminal id is derived from the device id by TerminalIdUtils. Terminal type 2
            // and product catalog 11 are fixed values.
            params.setTerminalid(TerminalIdUtils.toTerminalId(AppContextHolder.getDeviceId()));
            params.setTerminaltype(2);
            params.setProductcatalog(11);
            ApiClient.getInstance().createService(PayApi.class)
                    .payYee(params)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);

        }, new LogoutErrorConsumer(observer));
    }


    public void requestAlipay(String orderNo, Observer<AlipayPayResp> observer) {
        Map<String, Object> params = new HashMap<>();
        // Same flow as requestWxPay, but the order number and session go to payAli.
        params.put("orderNo", orderNo);

        //参数：订单编号
        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .payAli(params)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);
        }, new LogoutErrorConsumer(observer));


    }

    /**
     * Only the session is added to req, and the result is a SimpleResp. paySchedule is the variant
     * that also attaches device info and returns SchedulePayResp2.
     */
    public Observable<SimpleResp> schedulePay(SchedulePayReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .paySchedule(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }

    }

    /**
     * payByToken and payByOrderToken differ only in request type and endpoint, payToken versus
     * payOrderToken. Each sets the session on the caller's req.
     */
    public Observable<PayResp> payByToken(TokenPayReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .payToken(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }

    }

    public Observable<PayResp> payByOrderToken(OrderTokenPayReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .payOrderToken(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }


    /**
     * Observer-based like requestWxPay: the session is set on req inside the fetchUserInfo
     * callback before convertTokenToTct is subscribed to observer.
     */
    public void convertToken(TokenConverReq req, Observer<SimpleResp> observer) {
        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            req.setSession(userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .convertTokenToTct(req)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);
        }, new LogoutErrorConsumer(observer));
    }

    public Observable<TokenSimpleResp> getTokenList() {
        // Takes no parameters and no session, so the result does not depend on who is logged in.
        return ApiClient.getInstance().createService(PayApi.class)
                .fetchStarTokenAll()
                .compose(RxTransformers.applyDebounce());
    }

    public Observable<MakeOrderResp> makeOrder(BigDecimal num, int starTokenId, String type, String orderCode) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            // num keeps its BigDecimal value, tokenId comes from starTokenId, and type and
            // orderCode pass through as given.
            Map<String, Object> params = new HashMap<>(3);
            params.put("num", num);
            params.put("session", session);
            params.put("tokenId", starTokenId);
            params.put("type", type);
            params.put("orderCode", orderCode);
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            // The nested baseEntityRequestVo carries the invite user code under userCode, not the
            // user's own code.
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            params.put("baseEntityRequestVo", baseDeviceInfo);

            // This method does not branch on type; every order it builds goes to the same
            // topUpWithdrawal endpoint.
            return ApiClient.getInstance().createService(PayApi.class)
                    .topUpWithdrawal(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * withdrawToken and withdraw follow the same pattern with different request types and
     * endpoints. Each sets the session on the caller's req.
     */
    public Observable<SimpleResp> withdrawToken(WithdrawTokenReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .withdrawToken(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public Observable<SimpleResp> withdraw(WithdrawReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .withdraw(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public Observable<WithdrawConfigResp> getWithdrawConfig() {
        // Fetched without a session, so it works regardless of login state.
        return ApiClient.getInstance().createService(PayApi.class)
                .fetchWithdrawConfig()
                .compose(RxTransformers.applyDebounce());
    }


    public Observable<PayMethodActivityResp> getPayMethodActivities(int scheduleId) {
        Map<String, Object> params = new HashMap<>(2);
        // payPlatform is fixed to the string "1", and scheduleId is sent as an int, with no
        // session.
        params.put("payPlatform", "1");
        params.put("scheduleId", scheduleId);
        return ApiClient.getInstance().createService(PayApi.class)
                .queryPayMethodList(params)
                .compose(RxTransformers.applyDebounce());
    }

    public Observable<SchedulePayResp2> paySchedule(PayScheduleReq2 req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            // Unlike schedulePay, req also gets a new BaseDeviceInfo holding the invite user code,
            // which replaces any baseEntityRequestVo the caller set, before the session is added.
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            req.setBaseEntityRequestVo(baseDeviceInfo);
            req.setSession(session);

            return ApiClient.getInstance().createService(PayApi.class)
                    .payScheduleV2(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public Observable<PayScheduleOrderResp> getScheduleOrder(String orderNo) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            // Looks up the schedule order by orderNo, sending the session and device info
            // alongside it.
            Map<String, Object> params = new HashMap<>(2);
            params.put("session", session);
            params.put("orderNo", orderNo);
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            params.put("baseEntityRequestVo", baseDeviceInfo);
            return ApiClient.getInstance().createService(PayApi.class)
                    .schedulePayOrder(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * paymentCode, secretKey and paymentMode are forwarded unchanged, with the order number, to
     * schedulePayOrderBalance. Nothing here checks them, so empty or null values are sent as
     * given.
     */
    public Observable<SimpleResp> confirmPayment(String orderNo, String paymentCode, String secretKey, String paymentMode) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();

            Map<String, Object> params = new HashMap<>(5);
            params.put("session", session);
            params.put("orderNo", orderNo);
            params.put("paymentCode", paymentCode);
            params.put("paymentMode", paymentMode);
            params.put("secretKey", secretKey);
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            params.put("baseEntityRequestVo", baseDeviceInfo);
            return ApiClient.getInstance().createService(PayApi.class)
                    .schedulePayOrderBalance(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

}
