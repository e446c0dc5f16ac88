/*
 * Fetches feature switches of a given type and publishes them. On success the data is cached as
 * JSON and stored in AppStateManager, and only after both is the view notified. A failed response
 * is logged as a warning and a thrown error at info level; the view hears about neither.
 */
package com.torviren.timespace.presenter.settings;

import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.HttpCache;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.SystemApi;

public class FunSwitchPresenter extends BasePresenter<FunSwitchView> {

    public void updateFunSwitch(Integer switchType) {
        addDisposable(new SystemApi().fetchFunSwitch(switchType)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        HttpCache.getInstance().put("http://fun_switch",
                                JsonUtils.toJson(resp.getData()));
                        AppStateManager.getInstance().setFunSwitches(resp.getData());
                        getView().updateFunSwitch();
                    } else {
                        timber.log.Timber.w("更新开关异常 %s", resp.getMsg());
                    }
                }, timber.log.Timber::i));
    }

}
