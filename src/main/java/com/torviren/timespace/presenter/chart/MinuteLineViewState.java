/*
 * Queues and forwards MinuteLineView calls. Each method wraps its arguments in a command and
 * passes it to mViewCommands.beforeApply. It then calls every attached view, followed by
 * afterApply. Every command uses AddToEndStrategy, so each call is appended, and a view that
 * attaches later receives all of them in call order. For example, two successful minute-line loads
 * followed by a failure replay to a new view as showStarInfo, showStarInfo, then
 * showMinuteLineError.
 */
package com.torviren.timespace.presenter.chart;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.MinuteLineResp;

public class MinuteLineViewState extends MvpViewState<MinuteLineView> implements MinuteLineView {

    @Override
    public void showMinuteLineError(String message) {
        MinuteFailedCommand minuteFailedCommand = new MinuteFailedCommand(message);
        // Queued before the attached-view check, so an error raised while no view is attached
        // still reaches one when it attaches.
        mViewCommands.beforeApply(minuteFailedCommand);

        // An empty or missing view set ends the call here; the queued command then reaches views
        // only through replay, and afterApply is not run.
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showMinuteLineError(message);
        }

        mViewCommands.afterApply(minuteFailedCommand);
    }

    /**
     * Its tag is minuteFailed, but it replays showMinuteLineError with the stored message.
     */
    public class MinuteFailedCommand extends ViewCommand<MinuteLineView> {

        public final String message;

        MinuteFailedCommand(String message) {
            super("minuteFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showMinuteLineError(message);
        }
    }

    @Override
    public void showStarInfo(MinuteLineResp.DataBean dataBean) {
        // The command holding this data is UpdateMinuteCommand, tagged updateMinute rather than
        // after the method name.
        UpdateMinuteCommand updateMinuteCommand = new UpdateMinuteCommand(dataBean);
        mViewCommands.beforeApply(updateMinuteCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showStarInfo(dataBean);
        }

        mViewCommands.afterApply(updateMinuteCommand);
    }

    /**
     * Keeps the DataBean reference it was built with and hands that same object to showStarInfo on
     * every replay.
     */
    public class UpdateMinuteCommand extends ViewCommand<MinuteLineView> {

        public final MinuteLineResp.DataBean data;

        UpdateMinuteCommand(MinuteLineResp.DataBean data) {
            // AddToEndStrategy appends each new data command, so earlier minute-line data stays
            // queued and is replayed before the newest.
            super("updateMinute", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showStarInfo(data);
        }
    }

    @Override
    public void showDialog(int resId) {
        ShowDialogCodeCommand showDialogCodeCommand = new ShowDialogCodeCommand(resId);
        mViewCommands.beforeApply(showDialogCodeCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showDialog(resId);
        }

        mViewCommands.afterApply(showDialogCodeCommand);
    }

    /**
     * Replays showDialog with the stored int, named code here.
     */
    public class ShowDialogCodeCommand extends ViewCommand<MinuteLineView> {

        public final int code;

        ShowDialogCodeCommand(int code) {
            // Shares the showDialog tag with ShowDialogMessageCommand; both are appended and
            // replayed in call order.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showDialog(code);
        }
    }

    @Override
    public void showMessageDialog(String title) {
        // The title argument becomes the command's message field.
        ShowDialogMessageCommand showDialogMessageCommand = new ShowDialogMessageCommand(title);
        mViewCommands.beforeApply(showDialogMessageCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showMessageDialog(title);
        }

        mViewCommands.afterApply(showDialogMessageCommand);
    }

    public class ShowDialogMessageCommand extends ViewCommand<MinuteLineView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand showToastMessageCommand = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(showToastMessageCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showToast(message);
        }

        mViewCommands.afterApply(showToastMessageCommand);
    }

    public class ShowToastMessageCommand extends ViewCommand<MinuteLineView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            // Shares the showToast tag with ShowToastResIdCommand; both are appended and replayed
            // in call order.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showToast(message);
        }
    }

    @Override
    public void showToastRes(int message) {
        // The int parameter named message is stored as resId and replayed through showToastRes.
        ShowToastResIdCommand showToastResIdCommand = new ShowToastResIdCommand(message);
        mViewCommands.beforeApply(showToastResIdCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (MinuteLineView view : this.mViews) {
            view.showToastRes(message);
        }

        mViewCommands.afterApply(showToastResIdCommand);
    }

    public class ShowToastResIdCommand extends ViewCommand<MinuteLineView> {

        public final int resId;

        ShowToastResIdCommand(int resId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(MinuteLineView view) {
            view.showToastRes(resId);
        }
    }
}
