/*
 * Fetches a warning reminder. When the response succeeds with non-null data, it opens
 * WTFDialogActivity with that data directly rather than through the view. Otherwise the response
 * message is logged as a warning, and thrown errors are logged at info level.
 */
package com.torviren.timespace.presenter.settings;

import com.torviren.timespace.common.activity.WTFDialogActivity;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.SystemApi;

public class WarnRemindPresenter extends BasePresenter<WarnRemindView> {

    public void loadWarnRemind() {
        addDisposable(new SystemApi().fetchWarnRemind()
                .subscribe(resp -> {
                    if (resp.isSuccess() && (resp.getData() != null)) {
                        WTFDialogActivity.launch(resp.getData());
                    } else {
                        timber.log.Timber.w(resp.getMsg());
                    }
                }, timber.log.Timber::i));
    }

}
