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

import io.reactivex.h_2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call that needs a login copies the current session into the request. There are two forms.
 * Methods that return a stream read the cached user right away; if there is no user, they return
 * RxTransformers.loginOutError() and send nothing. Methods that take an observer get the user
 * through fetchUserInfo, and a failure there goes to a LogoutErrorConsumer built around the same
 * observer.
 */
public class PayRepository {

    /**
     * No session is attached, so this works without a logged-in user.
     */
    public h_2<PayMethodResp> getPayMethods(PayMethodReq req) {
        return ApiClient.getInstance()
                .createService(PayApi.class)
                .queryPayMethod(req)
                .a(RxTransformers.applyDebounce());

    }

    public void requestWxPay(String orderNo, io.reactivex.k<WxPayResp> observer) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("orderNo", orderNo);
        // The session is added inside the callback, so the request is built only once user info is
        // available. The order number is already in the map at that point.
        AppStateManager.getInstance().fetchUserInfo().a(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .getWxPayParams(params)
                    .a(RxTransformers.applyDebounce())
                    .c(observer);

        }, new LogoutErrorConsumer(observer));
    }

    /**
     * 易宝支付，directPayType 为 0
     */
    public void requestYeePay(YeePayReq params, io.reactivex.k<YeePayResp> observer) {
        requestYeePayWithType(params, 0, observer);
    }

    /**
     * 易宝支付，指定 directPayType
     */
    public void requestYeePayWithType(YeePayReq params, int directPayType, io.reactivex.k<YeePayResp> observer) {
        // This changes the caller's YeePayReq. Any session, identity, terminal or catalog values
        // it already held are overwritten.
        AppStateManager.getInstance().fetchUserInfo().a(userInfoTable -> {
            params.setSession(userInfoTable.getSession());
            // The identity id is the numeric user code as text, so 10086 becomes "10086".
            params.setIdentityid(String.valueOf(userInfoTable.getUserCode()));
            // This value, and the terminal type and product catalog below, are the same on every
            // call, whatever the caller set.
            params.setIdentitytype("2");
            params.setDirectpaytype(directPayType);
            // The terminal id is worked out from the device id on every call.
            params.setTerminalid(TerminalIdUtils.toTerminalId(AppContextHolder.getDeviceId()));
            params.setTerminaltype(2);
            params.setProductcatalog(11);
            ApiClient.getInstance().createService(PayApi.class)
                    .payYee(params)
                    .a(RxTransformers.applyDebounce())
                    .c(observer);

        }, new LogoutErrorConsumer(observer));
    }


    public void requestAlipay(String orderNo, io.reactivex.k<AlipayPayResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);

        //参数：订单编号
        AppStateManager.getInstance().fetchUserInfo().a(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .payAli(params)
                    .a(RxTransformers.applyDebounce())
                    .c(observer);
        }, new LogoutErrorConsumer(observer));


    }

    public h_2<SimpleResp> schedulePay(SchedulePayReq req) {
        // Reads the cached user at once and does not go through fetchUserInfo, unlike the
        // observer-based methods.
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            // Writes the session onto the caller's object, so a reused request carries the latest
            // session.
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .paySchedule(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }

    }

    public h_2<PayResp> payByToken(TokenPayReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .payToken(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }

    }

    public h_2<PayResp> payByOrderToken(OrderTokenPayReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .payOrderToken(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }


    public void convertToken(TokenConverReq req, io.reactivex.k<SimpleResp> observer) {
        AppStateManager.getInstance().fetchUserInfo().a(userInfoTable -> {
            req.setSession(userInfoTable.getSession());
            ApiClient.getInstance().createService(PayApi.class)
                    .convertTokenToTct(req)
                    .a(RxTransformers.applyDebounce())
                    .c(observer);
        }, new LogoutErrorConsumer(observer));
    }

    /**
     * No session is sent, so the token list does not depend on a login.
     */
    public h_2<TokenSimpleResp> getTokenList() {
        return ApiClient.getInstance().createService(PayApi.class)
                .fetchStarTokenAll()
                .a(RxTransformers.applyDebounce());
    }

    public h_2<MakeOrderResp> makeOrder(BigDecimal num, int starTokenId, String type, String orderCode) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            Map<String, Object> params = new HashMap<>(3);
            params.put("num", num);
            params.put("session", session);
            params.put("tokenId", starTokenId);
            params.put("type", type);
            params.put("orderCode", orderCode);
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            // The nested device info carries the invite user code, not the user code that the Yee
            // payment uses.
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            params.put("baseEntityRequestVo", baseDeviceInfo);

            return ApiClient.getInstance().createService(PayApi.class)
                    .topUpWithdrawal(params)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public h_2<SimpleResp> withdrawToken(WithdrawTokenReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .withdrawToken(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public h_2<SimpleResp> withdraw(WithdrawReq req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            req.setSession(userInfoTable.getSession());
            return ApiClient.getInstance().createService(PayApi.class)
                    .withdraw(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * No session is sent, so this works while logged out.
     */
    public h_2<WithdrawConfigResp> getWithdrawConfig() {
        return ApiClient.getInstance().createService(PayApi.class)
                .fetchWithdrawConfig()
                .a(RxTransformers.applyDebounce());
    }


    /**
     * Not tied to a login. Only the platform flag and the schedule id are sent, and payPlatform is
     * always "1".
     */
    public h_2<PayMethodActivityResp> getPayMethodActivities(int scheduleId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("payPlatform", "1");
        params.put("scheduleId", scheduleId);
        return ApiClient.getInstance().createService(PayApi.class)
                .queryPayMethodList(params)
                .a(RxTransformers.applyDebounce());
    }

    /**
     * Sets both the session and the device info on the caller's request. With no cached user,
     * neither is touched.
     */
    public h_2<SchedulePayResp2> paySchedule(PayScheduleReq2 req) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            req.setBaseEntityRequestVo(baseDeviceInfo);
            req.setSession(session);

            return ApiClient.getInstance().createService(PayApi.class)
                    .payScheduleV2(req)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public h_2<PayScheduleOrderResp> getScheduleOrder(String orderNo) {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            Map<String, Object> params = new HashMap<>(2);
            params.put("session", session);
            params.put("orderNo", orderNo);
            BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo();
            // Device info again carries the invite user code.
            baseDeviceInfo.setUserCode(userInfoTable.getInviteUserCode());
            params.put("baseEntityRequestVo", baseDeviceInfo);
            return ApiClient.getInstance().createService(PayApi.class)
                    .schedulePayOrder(params)
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * The payment code, secret key and mode are passed on unchanged. Nothing here checks them for
     * null or empty.
     */
    public h_2<SimpleResp> confirmPayment(String orderNo, String paymentCode, String secretKey, String paymentMode) {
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
                    .a(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

}
