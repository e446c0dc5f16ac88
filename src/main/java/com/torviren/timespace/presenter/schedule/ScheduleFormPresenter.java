/*
 * Presenter for a ToastDialogView that creates a ModelApi when built and declares no methods of
 * its own.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class ScheduleFormPresenter extends BasePresenter<ToastDialogView> {

    private ModelApi model = new ModelApi();

    public ScheduleFormPresenter() {

    }
}
