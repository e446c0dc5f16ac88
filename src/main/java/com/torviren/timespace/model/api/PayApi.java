package com.torviren.timespace.model.api;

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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.torviren.timespace.model.bean.RechargeListResp;
import com.torviren.timespace.model.bean.WithdrawalsListResp;
import com.torviren.timespace.model.bean.AssetDetailListResp;

/**
 * 支付接口
 *
 */

public interface PayApi {

    /**
     * 查询startoken包含的STC，ETC，TIGA(票)
     *
     */
    @POST("https://server.example/pay/starTokenAndTimeAudit/starTokenAll")
    Observable<TokenSimpleResp> fetchStarTokenAll();

    /**
     * 下单支付
     *
     */
    @POST("https://server.example/pay/token/pay")
    Observable<PayResp> payOrderToken(@Body OrderTokenPayReq req);

    /**
     * 查询支付方式
     *
     * @param req {@link PayMethodReq}
     */
    @POST("https://server.example/pay/pay/method")
    Observable<PayMethodResp> queryPayMethod(@Body PayMethodReq req);

    /**
     * 发起日程支付-余额
     *
     */
    @POST("https://server.example/pay/sks/scheduleTransactionv200/paymentOrder")
    Observable<PayScheduleOrderResp> schedulePayOrder(@Body Map<String, Object> req);

    /**
     *
     * 不使用优惠券
     */
    @POST("https://server.example/pay/sks/scheduleTransactionv200/paymentOrderbalance")
    Observable<SimpleResp> schedulePayOrderBalance(@Body Map<String, Object> req);

    /**
     * 查询支付方式
     *
    */
    @POST("https://server.example/pay/sks/scheduleNewPayMethodv200/paylist")
    Observable<PayMethodActivityResp> queryPayMethodList(@Body Map<String, Object> req);


    /**
     * 发起bst支付
     *
     */
    @POST("https://server.example/pay/sks/scheduleTransactionv200/payment")
    Observable<SchedulePayResp2> payScheduleV2(@Body PayScheduleReq2 req);

    /**
     * 发起bst支付
     *
    */
    @POST("https://server.example/pay/scheduleTransaction/payment")
    Observable<SimpleResp> paySchedule(@Body SchedulePayReq req);

    /**
     * 换星币提币
     *
     */
    @POST("https://server.example/pay/token/tokenToTct")
    Observable<SimpleResp> convertTokenToTct(@Body TokenConverReq req);

    /**
     * 提币
     *
     */
    @POST("https://server.example/pay/token/pay/new")
    Observable<PayResp> payToken(@Body TokenPayReq req);

    /**
     * stc提币、提现、自选股购买下单一体接口
     *
    */
    @POST("https://server.example/pay/sks/withdrawal/v202/withdrawal")
    Observable<SimpleResp> withdraw(@Body WithdrawReq req);

    /**
     * 提币
     *
     */
    @POST("https://server.example/pay/token/v192/withdrawToken")
    Observable<SimpleResp> withdrawToken(@Body WithdrawTokenReq req);

    /**
     * 云支付
     *
     */
    @POST("https://server.example/pay/yee/v191/pay")
    Observable<YeePayResp> payYee(@Body YeePayReq req);

    /**
     * 微信支付参数
     *
     */
    @POST("https://server.example/pay/wechat/v1.91/app/payParams")
    Observable<WxPayResp> getWxPayParams(@Body Map<String, Object> req);

    /**
     * 提币
     *
     */
    @GET("https://server.example/pay/withdrawal/v193/parameter")
    Observable<WithdrawConfigResp> fetchWithdrawConfig();

    /**
     * 阿里支付
     *
     */
    @POST("https://server.example/pay/ali/v191/pay")
    Observable<AlipayPayResp> payAli(@Body Map<String, Object> req);

    /**
     * 充值下单
     *
     */
    @POST("https://server.example/pay/topupwithdrawal/topup")
    Observable<MakeOrderResp> topUpWithdrawal(@Body Map<String, Object> body);

    /**
     * 充值记录（旧版）
     *
     */
    @POST("https://server.example/pay/topupwithdrawal/rechargeList")
    Observable<RechargeListResp> getRechargeList(@Body Map<String, Object> body);

    /**
     * 提现记录（旧版）
     *
     */
    @POST("https://server.example/pay/topupwithdrawal/withdrawalList")
    Observable<WithdrawalsListResp> getWithdrawalsList(@Body Map<String, Object> body);

    /**
     * 资金流水（旧版）
     *
     */
    @POST("https://server.example/pay/topupwithdrawal/assetFlowList")
    Observable<AssetDetailListResp> getAssetDetailList(@Body Map<String, Object> body);
}
