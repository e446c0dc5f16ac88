package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2.DataBean;

/**
 * Records each call as a command and passes it to every ScheduleDetailView in b. Both methods
 * follow one order: a_4.a, return if b is null or empty, call each view, then a_4.b.
 */
public class ScheduleDetailViewState extends com.arellomobile.mvp.a.a_2<ScheduleDetailView> implements ScheduleDetailView {

    @Override
    public void showAuthorSuccess(DataBean data) {
        DetailSuccessCommand detailSuccessCommand = new DetailSuccessCommand(data);
        a_4.a(detailSuccessCommand);
        // If b has no views, the method returns before a_4.b for this command.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ScheduleDetailView view : b) {
            view.showAuthorSuccess(data);
        }
        a_4.b(detailSuccessCommand);
    }

    @Override
    public void onDetailFailed(String message) {
        DetailFailedCommand detailFailedCommand = new DetailFailedCommand(message);
        a_4.a(detailFailedCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ScheduleDetailView view : b) {
            view.onDetailFailed(message);
        }
        a_4.b(detailFailedCommand);
    }

    /**
     * Holds the loaded data so that a can repeat showAuthorSuccess on a view.
     */
    public class DetailSuccessCommand extends com.arellomobile.mvp.a.b<ScheduleDetailView> {
        public final DataBean data;


        DetailSuccessCommand(DataBean data) {
            super("detailSuccess", com.arellomobile.mvp.a.a.a.class);
            this.data = data;
        }

        @Override
        public void a(ScheduleDetailView mViewObject) {
            mViewObject.showAuthorSuccess(data);
        }
    }

    public class DetailFailedCommand extends com.arellomobile.mvp.a.b<ScheduleDetailView> {
        public final String message;


        /**
         * Each command passes its own tag string together with the same class.
         */
        DetailFailedCommand(String message) {
            super("detailFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(ScheduleDetailView mViewObject) {
            mViewObject.onDetailFailed(message);
        }
    }
}
