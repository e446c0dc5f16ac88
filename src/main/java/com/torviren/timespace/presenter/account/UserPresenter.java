/*
 * Loads and clears the signed-in user. Two loaders fetch the current user from UserRepository. On
 * success both save the user through AppStateManager and push it to the view. On an expired token
 * both clear the saved user before telling the view. logout starts a server logout whose reply is
 * only logged, clears the saved user without waiting for that reply, resets the activities to
 * MainActivity and posts an event on RxBus.
 */
package com.torviren.timespace.presenter.account;

import cn.jpush.android.api.JPushInterface;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.LoginResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class UserPresenter extends BasePresenter<UserView> {

    /**
     * One repository per presenter, shared by all three requests.
     */
    private UserRepository userModel = new UserRepository();

    public void fetchUserInfo() {
        addDisposable(userModel.getCurrentUser().subscribe(resp -> {
            if (resp.isSuccess()) {
                UserInfoTable data = resp.getData();
                AppStateManager.getInstance().saveUserInfo(data);
                getView().updateUser(data);
            } else if (resp.isTokenOut()) {
                // The stored user is cleared before showTokenOut runs, so it is already gone by
                // the time the view reacts.
                AppStateManager.getInstance().saveUserInfo(null);
                getView().showTokenOut(resp.getMsg());
            } else {
                // Any other failed reply goes to the view's showToast with the server message.
                getView().showToast(resp.getMsg());
            }
        }, throwable -> {
            // Only ResponseThrowable errors reach the view, as a message dialog. Every throwable
            // is logged.
            if (throwable instanceof ResponseThrowable) {
                getView().showMessageDialog(((ResponseThrowable) throwable).message);
            }
            Timber.i(throwable);
        }));
    }

    /**
     * Same reload as fetchUserInfo, but through an Observer. A response that is neither success
     * nor token-out is ignored here, and errors are never shown to the view.
     */
    public void loadUser() {
        userModel.fetchUserInfo(new Observer<LoginResp>() {

            @Override
            public void onError(Throwable e) {
                Timber.i(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes to addDisposable, the same as the subscribe calls in
                // fetchUserInfo.
                addDisposable(d);
            }

            @Override
            public void onNext(LoginResp resp) {
                if (resp.isSuccess()) {
                    UserInfoTable data = resp.getData();
                    AppStateManager.getInstance().saveUserInfo(data);
                    getView().updateUser(data);
                } else if (resp.isTokenOut()) {
                    AppStateManager.getInstance().saveUserInfo(null);
                    // Unlike fetchUserInfo, token-out here also raises an app-level toast through
                    // ToastUtils before the view call.
                    ToastUtils.showToastRes(R.string.app_token_is_timeout);
                    getView().showTokenOut(resp.getMsg());
                }
            }
        });
    }

    public void logout() {
        //删除 极光的 别名和 标签
        JPushInterface.deleteAlias(AppContextHolder.getContext(), 100);
        JPushInterface.cleanTags(AppContextHolder.getAppContext(), 100);
        // The logout request is only subscribed here. Its reply and errors are just logged, and
        // nothing below waits for them.
        userModel.logout(new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(SimpleResp o) {
                Timber.i(JsonUtils.toJson(o));
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e);
            }

            @Override
            public void onComplete() {

            }
        });
        // The local sign-out runs right after the request is started, whether or not the server
        // call later succeeds.
        AppStateManager.getInstance().saveUserInfo(null);
        // Order matters here: the other activities are finished first, then MainActivity is
        // started.
        ActivityUtils.finishOtherActivities(MainActivity.class);
        ActivityUtils.startActivity(MainActivity.class);
        // The event is built from this class's name, the "login_out" string and an empty string,
        // then posted on the default RxBus.
        BaseRxEvent event = new BaseRxEvent<>(getClass().getName(), "login_out", "");
        RxBus.getDefault().post(event);
    }
}
