/*
 * The list methods build a small body from the logged-in user's session, when there is one, plus
 * their own state or page value. Each sends it through a UserApi service with the default
 * transformer and subscribes the caller's Observer. verifyPayPassword instead chains a key fetch
 * into the password check through one UserRepository, and turns a negative answer into a failed
 * SimpleResp.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.UserApi;
import com.torviren.timespace.model.bean.CouponListResp;
import com.torviren.timespace.model.bean.HomeStarListResp;
import com.torviren.timespace.model.bean.NewsResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import io.reactivex.Observer;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版的优惠券、关注列表和支付密码校验接口，结果交给调用方传入的 Observer
 */
public class BankCardModel {

    /**
     * 优惠券列表
     *
     * @param state 1 未使用，2 已使用，3 已过期
     */
    public void getCoupons(int state, Observer<CouponListResp> observer) {
        // Without a logged-in user the body has no session, but the request is still sent.
        Map<String, Object> jsonMap = new HashMap<>(2);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        jsonMap.put("state", state);
        ApiClient.getInstance().createService(UserApi.class).getCoupons(jsonMap)
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 我关注的名人，按页取
     *
     * @param page 页码，从 1 开始
     */
    public void getFollowStars(int page, Observer<HomeStarListResp> observer) {
        Map<String, Object> jsonMap = new HashMap<>(2);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        jsonMap.put("pageNum", page);
        ApiClient.getInstance().createService(UserApi.class).getFollowStars(jsonMap)
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 我关注的名人的新闻，按页取
     *
     * @param page 页码，从 1 开始
     */
    public void getFollowNews(int page, Observer<NewsResp> observer) {
        Map<String, Object> jsonMap = new HashMap<>(2);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        jsonMap.put("pageNum", page);
        ApiClient.getInstance().createService(UserApi.class).getFollowNews(jsonMap)
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }
    /**
     * 校验支付密码：先取 RSA 公钥加密再提交；服务端在 data 里答 "true"/"false"，"false" 按失败交给 observer
     */
    public void verifyPayPassword(String payPwd, Observer<SimpleResp> observer) {
        UserRepository repository = new UserRepository();
        repository.fetchKey()
                .flatMap(keyResp -> repository.checkPayPassword(
                        RsaUtils.encrypt(payPwd, keyResp.getData().getPublicKey()),
                        keyResp.getData().getCacheKey()))
                .map(resp -> {
                    // A successful reply whose data is anything other than the exact string true,
                    // including null, becomes code 400. A reply that has already failed passes
                    // through unchanged.
                    if (resp.isSuccess() && !"true".equals(resp.getData())) {
                        return new SimpleResp(400, "支付密码错误");
                    }
                    return resp;
                })
                .subscribe(observer);
    }
}
