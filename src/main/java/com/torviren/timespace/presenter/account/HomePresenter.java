/*
 * Loads three pieces of home-screen data through one UserRepository and sends each result to the
 * matching HomeView method through getViewState. loadCollectionSchedule and loadFollowUser follow
 * the same pattern. A successful, non-empty response shows only its first row. An empty response
 * shows the empty state, and any other failure shows an error message. loadRoleTypes passes the
 * whole data object on success. Every subscription goes through addDisposable, so BasePresenter
 * decides how long it lives.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Created once in the constructor and shared by all three load methods.
     */
    private UserRepository scheduleModel;

    public HomePresenter() {
        this.scheduleModel = new UserRepository();
    }

    public void loadCollectionSchedule() {
        // The four arguments are passed exactly as given, and only the first of the returned rows
        // is used.
        addDisposable(scheduleModel.getNearbyCollections(0, 0, 1, 1)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().showCollectionEmpty();
                        } else {
                            getViewState().showCollectionSchedule(resp.getData().getRows().get(0));
                        }
                    } else if(resp.isEmpty()){
                        getViewState().showCollectionEmpty();
                    } else{
                        showCollectionError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only ResponseThrowable errors reach the view, using their message field; any
                    // other throwable ends here with no view call.
                    if(throwable instanceof ResponseThrowable){
                        showCollectionError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showCollectionError(String message) {
        getViewState().showCollectionError(message);
    }

    public void loadFollowUser() {
        addDisposable(scheduleModel.getFollowList(1, 1, 1)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        if (RespHelper.isEmpty(resp)) {
                            // An empty follow list is signalled through showFollowEmpty, with
                            // no error message.
                            getViewState().showFollowEmpty();
                        } else {
                            // get(0) runs only on the branch where RespHelper.isEmpty returned
                            // false.
                            List<UserFollowListResp.FollowUserBean> rows = resp.getData().getRows();
                            getViewState().showFollowUser(rows.get(0));
                        }
                    } else if(resp.isEmpty()){
                        getViewState().showFollowEmpty();
                    } else {
                        showFollowError(resp.getMsg());
                    }
                }, throwable -> {
                    if(throwable instanceof ResponseThrowable){
                        showFollowError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showFollowError(String message) {
        getViewState().showFollowError(message);
    }

    public void loadRoleTypes(){
        addDisposable(scheduleModel.getRoleType()
                .subscribe(resp -> {
                    if(resp.isSuccess()){
                        getViewState().showRoleType(resp.getData());
                    } else {
                        getViewState().showRoleTypeError(resp.getMsg());
                    }
                }, timber.log.Timber::i));
    }
}
