/*
 * Sends add and update schedule requests and a celebrity list request through a UserRepository,
 * and reports each outcome to the view state. Every request follows the same path: the Observer
 * hands its Disposable to addDisposable, a response goes to handleResponse, which checks isSuccess
 * and either signals the view or forwards the server message to showError, and an error is logged
 * with Timber. Only ResponseThrowable errors carry a message to the view; other failures are
 * logged without any view call.
 */
package com.torviren.timespace.function.schedule.add;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.AddScheduleReq;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.disposables.Disposable;

@Deprecated
public class AddSchedulePresenter extends BasePresenter<AddScheduleView> {

    /**
     * Created in the constructor, so each presenter owns its own repository instance.
     */
    private UserRepository scheduleModel;

    public AddSchedulePresenter() {
        scheduleModel = new UserRepository();
    }

    /**
     * Goes through getViewState(), so the error is also recorded as a command for views attached
     * later.
     */
    private void showError(String msg) {
        getViewState().showError(msg);
    }

    /**
     * On success the view gets onSuccess and a toast is shown; onComplete does nothing, since all
     * handling happens in onNext and onError.
     */
    public void addSchedule(AddScheduleReq req) {
        scheduleModel.addSchedule(req, new io.reactivex.Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp simpleResp) {
                handleResponse(simpleResp);
            }

            @Override
            public void onError(Throwable e) {

                // An error of any other type reaches only the log, and the view receives no error
                // message for it.
                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                }
                timber.log.Timber.i(e);
            }

            public void handleResponse(SimpleResp resp) {
                if (resp.isSuccess()) {
                    getViewState().onSuccess();
                    ToastUtils.show("行程添加成功");
                } else {
                    showError(resp.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Same flow as addSchedule but calls updateSchedule and shows a different success toast; both
     * end in onSuccess, so the view cannot tell an add from an update by that callback alone.
     */
    public void updateSchedule(AddScheduleReq req) {
        scheduleModel.updateSchedule(req, new io.reactivex.Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp simpleResp) {
                handleResponse(simpleResp);
            }

            @Override
            public void onError(Throwable e) {

                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                }
                timber.log.Timber.i(e);
            }

            public void handleResponse(SimpleResp resp) {
                if (resp.isSuccess()) {
                    getViewState().onSuccess();
                    ToastUtils.show("行程修改成功");
                } else {
                    showError(resp.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This fetches agent celebrities with the arguments 1 and 1000 and routes
     * the result to the view.
     */
    public void loadCelebrities() {
        scheduleModel.fetchAgentCelebrities(1, 1000, new io.reactivex.Observer<AgentCelebrityListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AgentCelebrityListResp agentCelebrityListResp) {
                handleResponse(agentCelebrityListResp);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                }
                timber.log.Timber.i(e);
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(AgentCelebrityListResp resp) {
                if (resp.isSuccess()) {
                    // When resp.isEmpty() reports true, showEmpty is called in place of
                    // showCelebrities; isEmpty is only consulted after isSuccess has passed.
                    if (resp.isEmpty()) {
                        getViewState().showEmpty();
                    } else {
                        getViewState().showCelebrities(resp.getData().getRows());
                    }
                } else {
                    showError(resp.getMsg());
                }
            }
        });
    }
}
