/*
 * Binds a phone number and logs in, or changes the bound phone, depending on the type given to
 * submit, and reports the result to a BindPhoneView. Type 1 sends a bind request, uses the
 * returned session to fetch the user, saves that user and sets the push alias. Type 2 sends a
 * verify request and then reloads the current user. Each step starts only after the previous
 * response succeeded. A successful chain ends in onUpdatePhoneSuccess, while a failed response or
 * a ResponseThrowable ends in onUpdatePhoneError; every thrown error is logged with Timber.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.BaseDeviceInfo;
import com.torviren.timespace.model.bean.req.BindPhoneReq;

/**
 * description:绑定或迁移手机号
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Shorthand for submit with no user code and no cache key. Both only matter when type is 1,
     * since type 2 uses neither.
     */
    public void submit(String mobile, String smsCode, int type) {
        submit(mobile, smsCode, type, null);
    }

    /**
     * Shorthand that leaves the cache key null.
     */
    public void submit(String mobile, String smsCode, int type, String userCode) {
        submit(mobile, smsCode, type, userCode, null);
    }

    /**
     * Only the type values 1 and 2 do anything; any other value sends no request and calls nothing
     * on the view.
     */
    public void submit(String mobile, String smsCode, int type, String userCode, String cacheKey) {
        if (type == 1) {//绑定手机号+登录
            // bindPhoneAndLogin takes cacheKey before userCode, so the argument order here matches
            // its parameters, not those of submit.
            bindPhoneAndLogin(mobile, smsCode, cacheKey, userCode);
        } else if (type == 2) {
            updatePhone(mobile, smsCode);
        }
    }

    /**
     * Builds a type "1" request with the mobile, the SMS code and the cache key, and wraps the
     * user code in a BaseDeviceInfo. On success it passes the returned session to
     * loginWithSession.
     */
    private void bindPhoneAndLogin(String mobile, String smsCode, String cacheKey, String userCode) {
        BindPhoneReq req = new BindPhoneReq();
        req.setMobile(mobile);
        req.setSmsCode(smsCode);
        req.setCacheKey(cacheKey);
        req.setType("1");
        BaseDeviceInfo deviceInfo = new BaseDeviceInfo();
        deviceInfo.setUserCode(userCode);
        req.setBaseEntityRequestVo(deviceInfo);

        addDisposable(new UserRepository().bindPhone(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        loginWithSession(resp.getData().getSession());
                    } else showError(resp.getMsg());
                }, throwable -> {
                    // Only a ResponseThrowable carries a message for the view; any other error
                    // reaches just the log below, and the view hears nothing.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));
    }

    /**
     * Fetches the user for the session returned by the bind call, which completes the login;
     * nothing is stored before this fetch succeeds.
     */
    private void loginWithSession(String session) {
        addDisposable(new UserRepository().getUserBySession(session)//自动登录
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // The user info is saved before the alias is set and before the view is
                        // told, so it is already stored when onUpdatePhoneSuccess runs.
                        AppStateManager.getInstance().saveUserInfo(resp.getData());
                        DialogManager.getInstance().dismissAll();
                        // String.valueOf turns the user code into the alias text; for example, a
                        // code of 1024 gives "1024".
                        AppStateManager.setPushAlias(String.valueOf(resp.getData().getUserCode()));
                        getViewState().onUpdatePhoneSuccess();
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));
    }

    /**
     * Sends a type "2" request with only the mobile and the SMS code; unlike the bind path, it
     * carries no cache key and no device info.
     */
    private void updatePhone(String mobile, String smsCode) {
        BindPhoneReq req = new BindPhoneReq();
        req.setMobile(mobile);
        req.setSmsCode(smsCode);
        req.setType("2");
        // On success the current user is reloaded through reloadCurrentUser before the view is
        // told.
        addDisposable(new UserRepository().verifyBindPhone(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        reloadCurrentUser();
                    } else showError(resp.getMsg());
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));
    }

    /**
     * Unlike loginWithSession, this path dismisses dialogs before saving the user and sets no push
     * alias.
     */
    private void reloadCurrentUser() {
        addDisposable(new UserRepository().getCurrentUser()
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        DialogManager.getInstance().dismissAll();
                        AppStateManager.getInstance().saveUserInfo(resp.getData());
                        getViewState().onUpdatePhoneSuccess();
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));
    }

    /**
     * Every failure this presenter reports to the view goes through here to onUpdatePhoneError.
     */
    private void showError(String message) {
        getViewState().onUpdatePhoneError(message);
    }
}
