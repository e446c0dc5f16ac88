package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2.DataBean;

/**
 * Records each call as a command and passes it to every ScheduleDetailView in mViews. Both methods
 * follow one order: mViewCommands.beforeApply, return if mViews is null or empty, call each view,
 * then mViewCommands.afterApply.
 */
public class ScheduleDetailViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ScheduleDetailView> implements ScheduleDetailView {

    @Override
    public void showAuthorSuccess(DataBean data) {
        DetailSuccessCommand detailSuccessCommand = new DetailSuccessCommand(data);
        mViewCommands.beforeApply(detailSuccessCommand);
        // If mViews has no views, the method returns before mViewCommands.afterApply for this
        // command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleDetailView view : mViews) {
            view.showAuthorSuccess(data);
        }
        mViewCommands.afterApply(detailSuccessCommand);
    }

    @Override
    public void onDetailFailed(String message) {
        DetailFailedCommand detailFailedCommand = new DetailFailedCommand(message);
        mViewCommands.beforeApply(detailFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleDetailView view : mViews) {
            view.onDetailFailed(message);
        }
        mViewCommands.afterApply(detailFailedCommand);
    }

    /**
     * Holds the loaded data so that apply can repeat showAuthorSuccess on a view.
     */
    public class DetailSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleDetailView> {
        public final DataBean data;


        DetailSuccessCommand(DataBean data) {
            super("detailSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ScheduleDetailView mViewObject) {
            mViewObject.showAuthorSuccess(data);
        }
    }

    public class DetailFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleDetailView> {
        public final String message;


        /**
         * Each command passes its own tag string together with the same class.
         */
        DetailFailedCommand(String message) {
            super("detailFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleDetailView mViewObject) {
            mViewObject.onDetailFailed(message);
        }
    }
}
