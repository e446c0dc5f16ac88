package com.torviren.timespace.model;

/**
 * 旧版的充值、提现记录接口，结果交给调用方传入的 Observer
 */
public class AppointmentApi {

    /**
     * 提现到银行卡：先取加密公钥和提现参数，手续费按参数的费率计算（不低于最低手续费），支付密码加密后提交
     *
     * @param userBankId 银行卡id
     * @param money      提现金额
     * @param payPwd     支付密码
     */
    public void withdraw(int userBankId, String money, String payPwd, io.reactivex.Observer<com.torviren.timespace.model.bean.resp.SimpleResp> observer) {
        java.math.BigDecimal num = new java.math.BigDecimal(money);
        PayRepository payRepository = new PayRepository();
        io.reactivex.Observable.zip(new UserRepository().fetchKey(), payRepository.getWithdrawConfig(), (keyResp, configResp) -> {
            com.torviren.timespace.model.bean.req.WithdrawReq req = new com.torviren.timespace.model.bean.req.WithdrawReq();
            req.setUserBankId(userBankId);
            req.setNum(num);
            java.math.BigDecimal fee = num.multiply(configResp.getData().getServiceCharge())
                    .divide(new java.math.BigDecimal(100), 2, java.math.RoundingMode.UP);
            req.setServiceCharge(fee.max(configResp.getData().getLowestServiceCharge()));
            req.setSecretKey(keyResp.getData().getCacheKey());
            req.setPaymentCode(com.torviren.timespace.common.util.RsaUtils.encrypt(payPwd, keyResp.getData().getPublicKey()));
            return req;
        }).flatMap(payRepository::withdraw)
                .subscribe(observer);
    }

    /**
     * 充值记录，每页 10 条
     *
     * @param status  订单状态（0 全部，1 未支付，2 已支付）
     * @param pageNum 页码，从 1 开始
     */
    public void getRechargeList(String status, int pageNum, io.reactivex.Observer<com.torviren.timespace.model.bean.RechargeListResp> observer) {
        ApiClient.getInstance().createService(com.torviren.timespace.model.api.PayApi.class)
                .getRechargeList(pageBody(status, pageNum))
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 提现记录，每页 10 条
     *
     * @param status  提现状态（0 全部）
     * @param pageNum 页码，从 1 开始
     */
    public void requestWithdrawalsList(String status, int pageNum, io.reactivex.Observer<com.torviren.timespace.model.bean.WithdrawalsListResp> observer) {
        ApiClient.getInstance().createService(com.torviren.timespace.model.api.PayApi.class)
                .getWithdrawalsList(pageBody(status, pageNum))
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 资金流水，每页 10 条，从新到旧
     *
     * @param pageNum 页码，从 1 开始
     */
    public void getAssetDetailList(int pageNum, io.reactivex.Observer<com.torviren.timespace.model.bean.AssetDetailListResp> observer) {
        ApiClient.getInstance().createService(com.torviren.timespace.model.api.PayApi.class)
                .getAssetDetailList(pageBody(null, pageNum))
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 记录列表的请求体：登录用户的 session、状态和分页
     */
    private java.util.Map<String, Object> pageBody(String status, int pageNum) {
        java.util.Map<String, Object> body = new java.util.HashMap<>(4);
        com.torviren.timespace.model.db.table.UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            body.put("session", userInfo.getSession());
        }
        if (status != null) {
            body.put("status", status);
        }
        body.put("pageNum", pageNum);
        body.put("pageSize", 10);
        return body;
    }

    /**
     * 原始股申购：带上登录用户的 session 提交，成功时返回待支付订单
     */
    public void applyStock(com.torviren.timespace.model.bean.ApplyStockReq req, io.reactivex.Observer<com.torviren.timespace.model.bean.ApplyStockResp> observer) {
        com.torviren.timespace.model.db.table.UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setSession(userInfo.getSession());
        }
        ApiClient.getInstance().createService(com.torviren.timespace.model.api.StockApi.class)
                .applyStock(req)
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 约见预约类型
     */
    public io.reactivex.Observable<com.torviren.timespace.model.bean.AppointmentTypeResp> getAppointmentTypes() {
        return ApiClient.getInstance().createService(com.torviren.timespace.model.api.StockApi.class)
                .getAppointmentTypes()
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault());
    }

    /**
     * 提交约见预约：带上登录用户的 session
     */
    public void makeAppointment(com.torviren.timespace.model.bean.AppointmentMakeReq req, io.reactivex.Observer<com.torviren.timespace.model.bean.SimpleResp> observer) {
        com.torviren.timespace.model.db.table.UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setSession(userInfo.getSession());
        }
        ApiClient.getInstance().createService(com.torviren.timespace.model.api.StockApi.class)
                .makeAppointment(req)
                .compose(com.torviren.timespace.common.util.RxTransformers.applyDefault())
                .subscribe(observer);
    }
}
