/*
 * Drives sign-in for a login view by three routes: SMS code, RSA-encrypted password and WeChat
 * authorization. All three end in the shared success and error consumers. On success they store
 * the login data, fetch and store the current user, set the push alias, unfollow locally saved
 * stocks, post a login event on RxBus and tell the view to show the user info. The WeChat route
 * spans two calls: startWeChatLogin keeps a random state, and onRxEvent continues only when a
 * WeChat response carries that same state. The presenter registers on RxBus when created and
 * unregisters in onDestroy.
 */
package com.torviren.timespace.function.user.login;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.WeixinApi;
import com.torviren.timespace.model.bean.req.LoginReq;
import com.torviren.timespace.model.bean.req.WeChatRegisterReq;
import com.torviren.timespace.model.bean.resp.LoginResp;
import com.torviren.timespace.model.bean.resp.WeiXinUserInfoResp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * This undoes the RxBus registration made in the constructor, so the bus stops delivering
     * events to a destroyed presenter.
     */
    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds the state sent with the latest WeChat authorization request. onRxEvent compares each
     * response against it, and every new request overwrites it.
     */
    private String weChatState;

    public void startWeChatLogin(Context context) {
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (weChatApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            weChatState = generateWeChatState();
            req.state = weChatState;
            weChatApi.sendReq(req);
        } else {
            // Without WeChat installed no callback will arrive, so any open dialog is closed
            // before the toast.
            DialogManager.getInstance().dismissAll();
            getViewState().showToast("未安装微信");
        }
    }

    public void loginWithAccount(String account, String phone, String smsCode) {
        // The account name is saved to preferences before the request, so it stays saved even if
        // the login then fails.
        PrefsUtils.getInstance().putString("account", account);
        addDisposable(new UserRepository()
                .loginWithSms(account, phone, smsCode)
                .subscribe(loginSuccessConsumer, loginErrorConsumer));
    }

    public void login(LoginReq resp) {
        String phone = resp.getLoginName();
        String password = resp.getPassword();
        // validateInput shows its own error dialog, so a false result just ends the call without
        // sending a request.
        if (validateInput(phone, password)) {
            try {
                // The password is encrypted with the public key carried in the request before it
                // is sent. If encryption throws, dialogs are closed and no request goes out.
                password = RsaUtils.encrypt(password, resp.getPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                DialogManager.getInstance().dismissAll();
                return;
            }
            PrefsUtils.getInstance().putString("account", phone);
            addDisposable(new UserRepository()
                    .loginWithPassword(resp.getCacheKey(), phone, password, resp.getBaseEntityRequestVo())
                    .subscribe(loginSuccessConsumer, loginErrorConsumer));
        }
    }

    /**
     * 成功回调
     */
    private Consumer<LoginResp> loginSuccessConsumer = resp -> {
        // A response that is not successful still arrives here. Only failures of the request
        // itself go to loginErrorConsumer.
        if (resp.isSuccess()) {
            AppStateManager.getInstance().saveLoginData(resp.getData());
            // The login response is stored first; then the current user is fetched and stored as
            // well. The remaining steps run only when that second call succeeds.
            addDisposable(new UserRepository().getCurrentUser()
                    .subscribe(loginMineResp -> {
                        if (loginMineResp.isSuccess()) {
                            AppStateManager.getInstance().saveLoginData(loginMineResp.getData());
                            DialogManager.getInstance().dismissAll();
                            if (loginMineResp.getData().isPasswordResetRemind()) {
                                getViewState().showResetPasswordWarn();
                            }
                            AppStateManager.setPushAlias(String.valueOf(loginMineResp.getData().getUserCode()));
                            unfollowLocalStocks();
                            // Other RxBus subscribers receive this event with type
                            // "app_user_login" and source "login_view".
                            BaseRxEvent<LoginResp> event = new BaseRxEvent<>();
                            event.setResouce("login_view");
                            event.setType("app_user_login");
                            RxBus.getDefault().post(event);
                            getViewState().showMineInfo();
                        } else {
                            getViewState().showMessageDialog(loginMineResp.getMsg());
                        }
                    }, e -> {
                        DialogManager.getInstance().dismissAll();
                        if (e instanceof ResponseThrowable) {
                            getViewState().showMessageDialog(((ResponseThrowable) e).message);
                        }
                        Timber.i(e);
                    }));
        } else {
            // 状态码 20526: 需要绑定手机号
            if ("20526".equals(resp.getStatus())) {
                // The cache key from the failed response is handed to the view for the phone
                // binding step.
                getViewState().showBindPhone(resp.getData().getCacheKey());
            } else {
                getViewState().showMessageDialog(resp.getMsg());
            }
        }
    };

    /**
     * Sends the locally followed stocks to the stock repository's unfollow call. Success and
     * failure are both ignored, so login goes on either way.
     */
    private void unfollowLocalStocks() {
        addDisposable(new StockRepository()
                .unfollowStocks(AppStateManager.getInstance().getFollowStocks())
                .subscribe(
                        simpleResp -> {
                        },
                        throwable -> {
                        }
                ));
    }

    /**
     * 失败回调
     */
    private Consumer<Throwable> loginErrorConsumer = e -> {
        // Only a ResponseThrowable carries a message for the user. Any other error is logged and
        // shows nothing.
        if (e instanceof ResponseThrowable) {
            ResponseThrowable responseThrowable = (ResponseThrowable) e;
            getViewState().showMessageDialog(responseThrowable.message);
        }
        Timber.i(e);
    };

    /**
     * Registering here is what lets onRxEvent receive WeChat responses; onDestroy undoes it.
     */
    public LoginPresenter() {
        RxBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxEvent(BaseRxEvent<BaseResp> baseRxEvent) {
        // Events of other types on the bus are ignored. The cast below assumes this event type
        // always carries a SendAuth.Resp.
        if ("weixin_login_resp".equals(baseRxEvent.getType())) {
            SendAuth.Resp resp = (SendAuth.Resp) baseRxEvent.getT();
            // A response whose state differs from the one last sent is dropped without any message
            // to the user.
            if (StringUtils.isEqual(weChatState, resp.state)) {
                getViewState().showWaiting();
                requestWeChatAccessToken(resp.code);
            }
        }
    }

    /**
     * Chains two WeChat calls: the code yields an access token and open id, which are then used to
     * fetch the user's profile. Errors at either step are only logged.
     */
    private void requestWeChatAccessToken(String weChatCode) {
        WeixinApi weixinApi = new WeixinApi();
        addDisposable(weixinApi.getWeixinAccessToken(weChatCode)
                .subscribe(
                        weixinTokenResp -> {
                            addDisposable(weixinApi.getWeixinUserInfo(weixinTokenResp.getAccess_token(), weixinTokenResp.getOpenid())
                                    .subscribe(weixinUserInfoResp -> {
                                        registerWeChatUser(weixinUserInfoResp);
                                    }, Timber::i));
                        }, Timber::i));
    }

    /**
     * 通过微信用户信息注册用户
     */
    private void registerWeChatUser(WeiXinUserInfoResp weiXinUserInfoResp) {
        // Copies the WeChat profile fields one by one into a registration request. The server's
        // reply goes through the same consumers as the other login routes.
        UserRepository userRepository = new UserRepository();
        WeChatRegisterReq weChatRegisterReq = new WeChatRegisterReq();
        weChatRegisterReq.setCity(weiXinUserInfoResp.getCity());
        weChatRegisterReq.setCountry(weiXinUserInfoResp.getCountry());
        weChatRegisterReq.setHeaderUrl(weiXinUserInfoResp.getHeadimgurl());
        weChatRegisterReq.setNickName(weiXinUserInfoResp.getNickname());
        weChatRegisterReq.setProvince(weiXinUserInfoResp.getProvince());
        weChatRegisterReq.setSex(weiXinUserInfoResp.getSex());
        weChatRegisterReq.setOpenId(weiXinUserInfoResp.getOpenid());
        weChatRegisterReq.setUnionId(weiXinUserInfoResp.getUnionid());
        addDisposable(userRepository
                .registerWithWeChat(weChatRegisterReq)
                .subscribe(loginSuccessConsumer, loginErrorConsumer));
    }

    /**
     * Checks the phone first and the password only when the phone is valid, so at most one message
     * is shown. NumberUtils.checkPassword returns a string resource id; a value of 0 or less means
     * the password passes.
     */
    private boolean validateInput(String phone, String password) {
        String errMsg = null;
        if (!PhoneUtil.isValidPhone(phone)) {
            errMsg = getString(R.string.app_phone_num_error);
        } else {
            int errorRes = NumberUtils.checkPassword(password);
            if (errorRes > 0) {
                errMsg = getString(errorRes);
            }
        }
        if (errMsg != null) {
            getViewState().showMessageDialog(errMsg);
            return false;
        } else {
            return true;
        }
    }

    private String getString(@StringRes int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    /**
     * 由随机数编码生成微信授权请求的 state, 回调时用于校验
     */
    private String generateWeChatState() {
        // nextInt(10000) gives 0 to 9999. For example 4271 becomes the text "4271", which is then
        // passed through FileNameUtils.encode.
        return FileNameUtils.encode(String.valueOf(new SecureRandom().nextInt(10000)));
    }
}
