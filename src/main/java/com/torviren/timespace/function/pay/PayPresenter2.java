/*
 * Runs the payment flow for the view. It loads the available pay methods, creates or reuses an
 * order number, and dispatches it by pay code to WeChat, Alipay, a YeePay web page, or a token or
 * password request to the server. Each subscription goes through addDisposable so BasePresenter
 * can clear it. The orderNo field keeps the order that is reported when a later result arrives:
 * Alipay results come through alipayCallback, and WeChat results come through an RxBus event that
 * onRxEvent receives only after the presenter registers itself just before launching WeChat.
 */
package com.torviren.timespace.function.pay;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.function.pay.alipay.AlipayPayment;
import com.torviren.timespace.function.pay.alipay.AlipayResultEvent;
import com.torviren.timespace.function.web.QueryResultWebClient;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.OrderTokenPayReq;
import com.torviren.timespace.model.bean.req.PayMethodReq;
import com.torviren.timespace.model.bean.req.PayScheduleReq2;
import com.torviren.timespace.model.bean.req.YeePayReq;
import com.torviren.timespace.model.bean.resp.AlipayPayResp;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.PayMethodActivityResp;
import com.torviren.timespace.model.bean.resp.PayMethodResp;
import com.torviren.timespace.model.bean.resp.WxPayResp;
import com.torviren.timespace.model.bean.resp.YeePayResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.math.BigDecimal;
import java.util.List;
import java.util.ArrayList;

/**
 * 支付Presenter
 *
 */
public class PayPresenter2 extends BasePresenter<PayView> {
    private PayRepository payRepository = new PayRepository();
    private OrderApi orderRepository = new OrderApi();
    /**
     * Created anew for each WeChat payment in payByWeChat and read by launchWxPay and onDestroy,
     * so it stays null until the first WeChat payment starts.
     */
    private IWXAPI wxApi;

    /**
     * Set by createOrder and payByType, then read by alipayCallback and onRxEvent to tell the view
     * which order a result belongs to. It stays empty until a payment starts.
     */
    private String orderNo = "";//订单号

    /**
     * The booleans are sent as the strings "1" or "0". A failed response or an error only logs and
     * asks the view to showLoading; no error message is shown.
     */
    public void loadPayMethods(boolean isVip, boolean isTct, Integer starId) {
        PayMethodReq req = new PayMethodReq();
        req.setIsPay(isVip ? "1" : "0");
        req.setIsTct(isTct ? "1" : "0");
        req.setStarId(starId);
        addDisposable(payRepository
                .getPayMethods(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        List<PayMethodResp.DataBean> data = resp.getData();
                        getView().showPayMethods(data);
                    } else {
                        getView().showLoading();
                        Timber.w(resp.getMsg());
                    }
                }, e -> {
                    getView().showLoading();
                    Timber.i(e);
                }));
    }

    /**
     * 创建订单并支付
     *
     * @param fragment  上下文
     * @param amount    支付金额
     * @param orderType 订单类型
     */
    public void createOrder(Fragment fragment, BigDecimal amount, int orderType, String payType, String remark, String productCode) {
        // Asks the server to create an order for the amount. On success the returned number is
        // stored and dispatched by payType. A payType other than WX, ALIPAY or YB matches no case,
        // so nothing more happens after the order is created.
        addDisposable(payRepository
                .makeOrder(amount, orderType, remark, productCode)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        String orderNo = resp.getData().getOrderNo();
                        // The local orderNo shadows the field. Copying it to the field lets the
                        // later asynchronous Alipay or WeChat result report the same order.
                        this.orderNo = orderNo;
                        switch (payType) {
                            case "WX":
                                // Registration must come before payByWeChat so that onRxEvent
                                // receives the WeChat result event. onRxEvent unregisters again
                                // after the first weixin_resp event.
                                RxBus.getDefault().register(this);
                                payByWeChat(fragment, orderNo);
                                break;
                            case "ALIPAY":
                                payByAlipay(fragment, orderNo);
                                break;
                            case "YB":
                                payByYeePay(fragment, orderNo);
                                break;
                        }
                    } else {
                        getView().showError(resp.getMsg());
                    }
                }, e -> {
                    // Errors other than ResponseThrowable are logged and shown with their own message.
                    Timber.i(e);
                    if (e instanceof ResponseThrowable) {
                        getView().showError(((ResponseThrowable) e).message);
                    } else {
                        getView().showError(e.getMessage());
                    }
                }));
    }

    /**
     * @param worder         支付前创建的订单号
     * @param productOrderId 产品订单号
     */
    public void payByType(Fragment fragment, String worder, String productOrderId, PayParams params) {
        // The field takes productOrderId, not worder, so the view is later told about the product
        // order while the payment request itself uses worder.
        this.orderNo = productOrderId;
        // Here params.orderNo carries a pay code, not an order number; paySchedule, for example,
        // fills it from bean.getPayCode(). Any code other than WX, ALIPAY or YB falls through to
        // payWithOrder.
        switch (params.orderNo) {
            case "WX":
                RxBus.getDefault().register(this);
                payByWeChat(fragment, worder);
                break;
            case "ALIPAY":
                payByAlipay(fragment, worder);
                break;
            case "YB":
                payByYeePay(fragment, worder);
                break;
            default:
                payWithOrder(worder, params);
                break;
        }
    }

    /**
     * Requests a pay URL for the order and opens it in WebActivity with request code 1001, so the
     * outcome returns through the fragment's activity-result path rather than through this
     * presenter.
     */
    private void payByYeePay(Fragment fragment, String orderNo) {
        YeePayReq req = new YeePayReq();
        req.setOrderNo(orderNo);
        payRepository.requestYeePay(req, new Observer<YeePayResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(YeePayResp resp) {
                // Dialogs are dismissed before either branch, so a failure message replaces any
                // open progress dialog.
                DialogManager.getInstance().dismissAll();
                if (resp.isSuccess()) {
                    // The web client is cached under the pay URL before WebActivity is started
                    // with that same URL.
                    WebDelegateCache.getInstance().put(resp.getData().getPayurl(), new QueryResultWebClient(AppContextHolder.getContext().getString(R.string.app_pay)));
                    WebActivity.startForResult(fragment, resp.getData().getPayurl(), 1001);
                } else {
                    getView().showMessageDialog(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates and registers the WeChat API for this payment, then requests the payment parameters
     * from the server. A successful response goes on to launchWxPay through handleWxPayResp.
     */
    private void payByWeChat(Fragment fragment, String orderNo) {
        wxApi = WXAPIFactory.createWXAPI(fragment.getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        payRepository.requestWxPay(orderNo, new Observer<WxPayResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(WxPayResp resp) {
                handleWxPayResp(fragment, resp);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Only a ResponseThrowable shows its message in a dialog; every error is logged.
     */
    private void handleError(Throwable e) {
        if (e instanceof ResponseThrowable) {
            getView().showMessageDialog(((ResponseThrowable) e).message);
        }
        Timber.i(e);
    }

    private void handleWxPayResp(Fragment fragment, WxPayResp resp) {
        if (resp.isSuccess()) {
            launchWxPay(fragment, resp);
        } else {
            getView().showMessageDialog(resp.getMsg());
        }
    }

    private void payByAlipay(Fragment fragment, String orderNo) {
        payRepository.requestAlipay(orderNo, new Observer<AlipayPayResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AlipayPayResp resp) {
                if (resp.isSuccess()) {
                    launchAlipay(fragment, resp.getData().getRequestStr());
                } else {
                    getView().showMessageDialog(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 使用我已经有的订单号去做支付
     */
    public void payWithOrder(String makeOrderNo, PayParams params) {
        // A null params does nothing at all.
        if (params != null) {
            OrderTokenPayReq tokenPayRequest = params.tokenPayRequest;

            // The order number is written into the caller's own tokenPayRequest before it is sent.
            tokenPayRequest.setOrderNo(makeOrderNo);
            String typeCode = "";
            // Uses the type code of the first product entry. It stays an empty string if
            // productOrder, its list or the first entry is null, or if the list is empty.
            if (params.productOrder != null && params.productOrder.getList() != null && !params.productOrder.getList().isEmpty() && params.productOrder.getList().get(0) != null) {
                typeCode = params.productOrder.getList().get(0).getTypeCode();
            }
            // A final copy is needed because the lambda below can only capture an effectively
            // final variable.
            String finalTypeCode = typeCode;
            addDisposable(payRepository
                    .payByOrderToken(tokenPayRequest)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            // On success the view's showPaymentError receives the order number and
                            // the type code. Every response is logged as JSON afterwards.
                            getView().showPaymentError(makeOrderNo, finalTypeCode);
                        } else {
                            getView().showMessageDialog(resp.getMsg());
                        }
                        Timber.i(JsonUtils.toJson(resp));
                    }, e -> {
                        Timber.i(e);
                        if (e instanceof ResponseThrowable) {
                            getView().showMessageDialog(((ResponseThrowable) e).message);
                        }
                    }));
        }
    }

    private void launchWxPay(Fragment fragment, WxPayResp resp) {
        DialogManager.getInstance().dismissAll();
        // The installation check comes first, so a missing WeChat app shows a warning without
        // attempting a launch. A launch that returns false shows a parameter-failure warning
        // instead.
        if (!wxApi.isWXAppInstalled()) {
            DialogManager.getInstance().showWarnContent(fragment.getContext(), fragment.getString(R.string.app_disfond_weixin_app));
        } else {
            if (!new WxPayLauncher(wxApi).launch(resp)) {
                DialogManager.getInstance().showWarnContent(fragment.getContext(), fragment.getString(R.string.app_weixin_param_failed));
            }
        }
    }

    private void launchAlipay(Fragment fragment, String orderNo) {
        // The value passed here is the request string from the Alipay response, not an order
        // number. The result comes back through alipayCallback.
        new AlipayPayment().pay(fragment.getActivity(), orderNo, alipayCallback);
    }

    /**
     * A single observer is shared by every Alipay payment. Its subscription is added to the
     * disposables, and it reads the orderNo field at the moment a result arrives.
     */
    private Observer<AlipayResultEvent> alipayCallback = new Observer<AlipayResultEvent>() {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(AlipayResultEvent result) {
            handleResult(result);
        }

        void handleResult(AlipayResultEvent result) {
            Timber.i("nativeAlipay result :%s", JsonUtils.toJson(result));
            String memo = result.getMemo();
            String resultStatus = result.getResultStatus();
            // Status "9000" calls showPaymentError with the saved orderNo, and "6001" calls
            // showPayCancelled. Any other status shows the memo text from the result.
            if (TextUtils.equals(resultStatus, "9000")) {
                getView().showPaymentError(orderNo, "");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                getView().showPayCancelled();
            } else {
                getView().showError(memo);
            }
        }

        @Override
        public void onError(Throwable e) {
            Timber.i(e);
            getView().showError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Runs on the main thread for each BaseRxEvent posted while the presenter is registered. Only
     * events of type "weixin_resp" are handled, and the pay result is only examined when the SDK
     * response is a pay command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxEvent(BaseRxEvent<BaseResp> result) {
        String type = result.getType();
        if ("weixin_resp".equals(type)) {
            BaseResp resp = result.getT();
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX/*微信支付*/) {
                // An errCode of 0 calls showPaymentError with the saved orderNo, and -2 calls
                // showPayCancelled. Any other code asks the view to refreshPayMethods.
                if (resp.errCode == 0) {
                    getView().showPaymentError(orderNo, "");
                } else if (resp.errCode == -2) {
                    getView().showPayCancelled();
                } else {
                    getView().refreshPayMethods();
                }
            }
            // Unregisters after any weixin_resp event, even one that is not a pay command, so
            // later WeChat events are ignored until the next WeChat payment registers again.
            // Exceptions from unregistering are ignored.
            try {
                RxBus.getDefault().unregister(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 去除TCT支付方式
     */
    public void removeTctMethod(List<PayMethodResp.DataBean> mPayList) {
        // Changes the given list in place and removes only the first entry whose pay code is TCT.
        // For example, [WX, TCT, TCT] becomes [WX, TCT].
        PayMethodResp.DataBean beanYb = null;
        for (PayMethodResp.DataBean bean : mPayList) {
            if ("TCT".equals(bean.getPayCode())) {
                beanYb = bean;
                break;
            }
        }

        if (beanYb != null) {
            mPayList.remove(beanYb);
        }
    }

    /**
     * 订单可用的支付方式：返回新列表，传入的列表不变
     */
    public List<PayMethodResp.DataBean> filterOrderPayMethods(List<PayMethodResp.DataBean> mPayList) {
        // Returns a shallow copy with the same entries in the same order; no entry is filtered
        // out.
        return new ArrayList<>(mPayList);
    }

    /**
     * 大额（3000 以上）可用的支付方式：去掉微信、支付宝，返回新列表，传入的列表不变
     */
    public List<PayMethodResp.DataBean> filterByAmount(List<PayMethodResp.DataBean> mPayList) {
        // Keeps every entry whose pay code is neither WX nor ALIPAY, in the original order. No
        // amount is checked here; the caller decides when to apply this filter.
        List<PayMethodResp.DataBean> result = new ArrayList<>();
        for (PayMethodResp.DataBean bean : mPayList) {
            if (!"WX".equals(bean.getPayCode()) && !"ALIPAY".equals(bean.getPayCode())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 支付计划；未指定支付方式时加密支付密码
     */
    public void paySchedule(Fragment fragment, PayScheduleReq2 req, PayMethodActivityResp.DataBean bean, KeyResp.Key key) {
        PayRepository repository = new PayRepository();
        // Encryption happens only when no pay method bean is given and a key is present. The plain
        // payment code is then replaced with its RSA ciphertext under the key's public key, and
        // the key's cache key is sent with it. payScheduleById passes a null key, so its requests
        // are never encrypted.
        if (bean == null && key != null) {
            req.setSecretKey(key.getCacheKey());
            try {
                String encrypted = RsaUtils.encrypt(req.getPaymentCode(), key.getPublicKey());
                req.setPaymentCode(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
                showError(e.getMessage());
                // If encryption fails, the error is shown and no request is sent.
                return;
            }
        }
        addDisposable(repository.paySchedule(req).subscribe(resp -> {
            if (resp.isSuccess()) {
                // When a pay method was chosen, the server's order number is used for the payment
                // request, the order code becomes the order reported later, and the bean's pay
                // code selects the channel in payByType. Without a bean, the order code is
                // reported straight away.
                if (bean != null) {
                    PayParams params = new PayParams();
                    params.orderNo = bean.getPayCode();
                    payByType(fragment, resp.getData().getOrderNo(), resp.getData().getOrderCode(), params);
                } else {
                    getView().showPaymentError(resp.getData().getOrderCode(), "");
                }
            } else {
                showError(resp.getMsg());
            }
        }, e2 -> {
            // Errors other than ResponseThrowable are neither shown nor logged.
            if (e2 instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e2).message);
            }
        }));
    }

    /**
     * 支付计划
     */
    public void payScheduleById(Fragment fragment, int id, PayMethodActivityResp.DataBean bean) {
        // Builds a request with operation type "1" and payment mode "1" for the given schedule,
        // with no key and therefore no encryption.
        PayScheduleReq2 req = new PayScheduleReq2();
        req.setOperationType("1");
        req.setPaymentMode("1");
        req.setScheduleId(id);

        paySchedule(fragment, req, bean, null);
    }

    /**
     * 按支付计划订单支付
     */
    public void payScheduleOrder(Fragment fragment, String orderCode, PayMethodActivityResp.DataBean bean) {
        // Fetches the schedule order's number and then dispatches it by the bean's pay code. The
        // bean must not be null, because it is read inside the success branch.
        addDisposable(payRepository.getScheduleOrder(orderCode).subscribe(resp -> {
            if (resp.isSuccess()) {
                String or = resp.getData().getOrderNo();
                PayParams params = new PayParams();
                params.orderNo = bean.getPayCode();
                payByType(fragment, or, orderCode, params);
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e).message);
            }
        }));
    }

    /**
     * 支付of密码支付
     */
    public void payEncrypted(String orderCode, String paymentCode, KeyResp.Key key, String paymentMode) {
        // With a null key, nothing is sent and nothing is shown.
        if (key != null) {
            try {
                String encrypted = RsaUtils.encrypt(paymentCode, key.getPublicKey());
                paymentCode = encrypted;
            } catch (Exception e) {
                e.printStackTrace();
                showError(e.getMessage());
                return;
            }

            // Sends the encrypted payment code together with the key's cache key, so both must
            // come from the same key. On success the order code is reported to the view.
            addDisposable(payRepository.confirmPayment(orderCode, paymentCode, key.getCacheKey(), paymentMode).subscribe(resp -> {
                if (resp.isSuccess()) {
                    getView().showPaymentError(orderCode, "");
                } else {
                    showError(resp.getMsg());
                }
            }, e2 -> {
                if (e2 instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e2).message);
                }
            }));
        }
    }

    ///支付计划的几种支付模式的回调
    private void showError(String msg) {
        getView().showError(msg);
    }

    /**
     * Same as payScheduleMode5 except for payment mode "6". On success the view is told with empty
     * order and type values, because no order number is available here.
     */
    public void payScheduleMode6(int id) {
        PayScheduleReq2 req = new PayScheduleReq2();
        req.setOperationType("1");
        req.setPaymentMode("6");
        req.setScheduleId(id);
        addDisposable(payRepository.paySchedule(req).subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().showPaymentError("", "");
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e).message);
            }
        }));
    }

    /**
     * Payment mode "5" for the given schedule with operation type "1". Non-ResponseThrowable
     * errors are dropped silently.
     */
    public void payScheduleMode5(int id) {
        PayScheduleReq2 req = new PayScheduleReq2();
        req.setOperationType("1");
        req.setPaymentMode("5");
        req.setScheduleId(id);
        addDisposable(payRepository.paySchedule(req).subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().showPaymentError("", "");
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                showError(((ResponseThrowable) e).message);
            }
        }));
    }

    /**
     * Unregisters from RxBus first, so events stop even if wxApi is still null and detach throws;
     * that exception is caught. super.onDestroy runs in every case.
     */
    @Override
    public void onDestroy() {
        try {
            RxBus.getDefault().unregister(this);
            wxApi.detach();
        } catch (Exception e) {
        }

        super.onDestroy();
    }
}
