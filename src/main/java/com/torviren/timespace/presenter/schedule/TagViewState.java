package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

/**
 * Each TagView call is wrapped in a command that repeats it with the stored argument. The call is
 * then forwarded to every element of mViews.
 */
public class TagViewState extends MvpViewState<TagView> implements TagView {

    @Override
    public void showTypes(List<TagInterestedResp.DataBean.RowsBean> model) {
        GetTypeSuccessCommand getTypeSuccessCommand = new GetTypeSuccessCommand(model);
        // mViewCommands.beforeApply runs even when mViews is null or empty.
        // mViewCommands.afterApply runs only after every element of mViews got the rows.
        mViewCommands.beforeApply(getTypeSuccessCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (TagView viewInterface : mViews) {
            viewInterface.showTypes(model);
        }
        mViewCommands.afterApply(getTypeSuccessCommand);
    }

    @Override
    public void showTypeError(String message) {
        GetTypeFailedCommand getTypeFailedCommand = new GetTypeFailedCommand(message);
        // Same order as showTypes: mViewCommands.beforeApply first, then the views, then
        // mViewCommands.afterApply.
        mViewCommands.beforeApply(getTypeFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (TagView viewInterface : mViews) {
            viewInterface.showTypeError(message);
        }
        mViewCommands.afterApply(getTypeFailedCommand);
    }

    /**
     * Tagged "getTypeFailed". Its apply method repeats showTypeError with the stored message.
     */
    public class GetTypeFailedCommand extends ViewCommand<TagView> {

        public final String value;

        GetTypeFailedCommand(String value) {
            super("getTypeFailed", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(TagView mvpView) {
            mvpView.showTypeError(value);
        }
    }

    public class GetTypeSuccessCommand extends ViewCommand<TagView> {

        public final List<TagInterestedResp.DataBean.RowsBean> value;

        /**
         * The rows list is stored by reference, so any later change to it is visible when apply
         * runs.
         */
        GetTypeSuccessCommand(List<TagInterestedResp.DataBean.RowsBean> value) {
            super("getTypeSuccess", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(TagView mvpView) {
            mvpView.showTypes(value);
        }
    }
}
