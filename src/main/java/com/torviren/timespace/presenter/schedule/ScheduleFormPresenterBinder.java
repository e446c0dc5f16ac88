package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.h;

public class ScheduleFormPresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public com.arellomobile.mvp.a.a_2<? extends h> a() {
        // Uses ToastDialogViewState, which matches the presenter's view type ToastDialogView.
        return new ToastDialogViewState();
    }
}
