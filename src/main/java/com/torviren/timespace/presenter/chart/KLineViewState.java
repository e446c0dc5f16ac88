/*
 * Stands between a presenter and its attached KLineView instances. Each view method wraps its
 * arguments in a command and hands it to mViewCommands. It then forwards the call to every
 * attached view and calls afterApply. Every command uses AddToEndStrategy, so each call is
 * appended to the stored queue, and the framework replays the whole queue in call order to a view
 * that attaches later. For example, after updateKLine with page one and appendKLine with page two,
 * a newly attached view receives updateKLine and then appendKLine, ending with both pages. Error,
 * empty, end, dialog and toast calls are queued and replayed the same way.
 */
package com.torviren.timespace.presenter.chart;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.KLineResp;

import java.util.List;

public class KLineViewState extends MvpViewState<KLineView> implements KLineView {

    @Override
    public void updateKLine(List<KLineResp.DataBean.RowsBean> kLines) {
        UpdateKLineCommand updateKLineCommand = new UpdateKLineCommand(kLines);
        // beforeApply stores the command before any view is checked, so a call made while no view
        // is attached is still kept for replay.
        mViewCommands.beforeApply(updateKLineCommand);

        // With no attached view, the loop and afterApply are skipped, and the command queued above
        // is what reaches a view once one attaches.
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.updateKLine(kLines);
        }

        // afterApply runs only after the call has reached the attached views, letting the strategy
        // act after delivery.
        mViewCommands.afterApply(updateKLineCommand);
    }

    /**
     * Replayable form of updateKLine; it keeps the list reference it was given, so replay passes
     * that same list object to the view.
     */
    public class UpdateKLineCommand extends ViewCommand<KLineView> {

        public final List<KLineResp.DataBean.RowsBean> kLines;

        UpdateKLineCommand(List<KLineResp.DataBean.RowsBean> kLines) {
            // The string is the command's tag; AddToEndStrategy appends this command without
            // removing earlier updateKLine commands.
            super("updateKLine", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.kLines = kLines;
        }

        @Override
        public void apply(KLineView view) {
            view.updateKLine(kLines);
        }
    }

    @Override
    public void showKLineError(String message) {
        KLineFailedCommand kLineFailedCommand = new KLineFailedCommand(message);
        mViewCommands.beforeApply(kLineFailedCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showKLineError(message);
        }

        mViewCommands.afterApply(kLineFailedCommand);
    }

    /**
     * Its tag is kLineFailed, but it replays showKLineError with the stored message.
     */
    public class KLineFailedCommand extends ViewCommand<KLineView> {

        /**
         * Stored at construction and passed unchanged to each replayed showKLineError call.
         */
        public final String message;

        KLineFailedCommand(String message) {
            super("kLineFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(KLineView view) {
            view.showKLineError(message);
        }
    }

    @Override
    public void showEnd() {
        KLineEndCommand kLineEndCommand = new KLineEndCommand();
        mViewCommands.beforeApply(kLineEndCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showEnd();
        }

        mViewCommands.afterApply(kLineEndCommand);
    }

    /**
     * Carries no data; each replay calls showEnd again, so an end marker shown earlier reappears
     * on a view that attaches later.
     */
    public class KLineEndCommand extends ViewCommand<KLineView> {

        KLineEndCommand() {
            super("klineEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(KLineView view) {
            view.showEnd();
        }
    }

    @Override
    public void appendKLine(List<KLineResp.DataBean.RowsBean> kLines) {
        AppendKLineCommand appendKLineCommand = new AppendKLineCommand(kLines);
        mViewCommands.beforeApply(appendKLineCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.appendKLine(kLines);
        }

        mViewCommands.afterApply(appendKLineCommand);
    }

    /**
     * Replayable form of appendKLine; earlier update and append commands stay queued ahead of it,
     * so replay rebuilds the rows in their original order.
     */
    public class AppendKLineCommand extends ViewCommand<KLineView> {

        public final List<KLineResp.DataBean.RowsBean> kLines;

        AppendKLineCommand(List<KLineResp.DataBean.RowsBean> kLines) {
            super("appendKLine", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.kLines = kLines;
        }

        @Override
        public void apply(KLineView view) {
            view.appendKLine(kLines);
        }
    }

    @Override
    public void showEmpty() {
        KLineEmptyCommand kLineEmptyCommand = new KLineEmptyCommand();
        mViewCommands.beforeApply(kLineEmptyCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(kLineEmptyCommand);
    }

    /**
     * Carries no data and replays showEmpty; it stays queued even after later update or append
     * commands.
     */
    public class KLineEmptyCommand extends ViewCommand<KLineView> {

        KLineEmptyCommand() {
            super("klineEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(KLineView view) {
            view.showEmpty();
        }
    }

    @Override
    public void showDialog(int resId) {
        ShowDialogCodeCommand showDialogCodeCommand = new ShowDialogCodeCommand(resId);
        mViewCommands.beforeApply(showDialogCodeCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showDialog(resId);
        }

        mViewCommands.afterApply(showDialogCodeCommand);
    }

    /**
     * Replays showDialog with the int passed to showDialog, kept in a field named code.
     */
    public class ShowDialogCodeCommand extends ViewCommand<KLineView> {

        public final int code;

        ShowDialogCodeCommand(int code) {
            // Shares the showDialog tag with ShowDialogMessageCommand; under AddToEndStrategy both
            // kinds are kept in call order.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(KLineView view) {
            view.showDialog(code);
        }
    }

    @Override
    public void showMessageDialog(String title) {
        // The title argument is stored as the command's message field and replayed through
        // showMessageDialog.
        ShowDialogMessageCommand showDialogMessageCommand = new ShowDialogMessageCommand(title);
        mViewCommands.beforeApply(showDialogMessageCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showMessageDialog(title);
        }

        mViewCommands.afterApply(showDialogMessageCommand);
    }

    public class ShowDialogMessageCommand extends ViewCommand<KLineView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(KLineView view) {
            view.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand showToastMessageCommand = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(showToastMessageCommand);

        if (this.mViews == null || this.mViews.isEmpty())
            return;

        for (KLineView view : this.mViews) {
            view.showToast(message);
        }

        mViewCommands.afterApply(showToastMessageCommand);
    }

    public class ShowToastMessageCommand extends ViewCommand<KLineView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            // Shares the showToast tag with ShowToastResIdCommand; both stay queued in call order.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(KLineView view) {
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

        for (KLineView view : this.mViews) {
            view.showToastRes(message);
        }

        mViewCommands.afterApply(showToastResIdCommand);
    }

    public class ShowToastResIdCommand extends ViewCommand<KLineView> {

        public final int resId;

        ShowToastResIdCommand(int resId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(KLineView view) {
            view.showToastRes(resId);
        }
    }
}
