/*
 * Acts as the Moxy view state between presenters and the attached HomeView instances: each call is
 * stored as a ViewCommand in mViewCommands and passed on to every attached view. Every command is
 * created with AddToEndStrategy, so commands pile up in call order, and a view that attaches later
 * has each one replayed through its apply method. Each command class holds exactly its method's
 * arguments and passes them back unchanged.
 */
package com.torviren.timespace.function.home;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;

import java.util.List;

/**
 * Every HomeView method follows one pattern. It builds a command holding its arguments and passes
 * it to mViewCommands.beforeApply. It then calls the method on each view in mViews, and only after
 * that passes the same command to mViewCommands.afterApply.
 */
public class HomeViewState extends MvpViewState<HomeView>  implements HomeView {
    @Override
    public void refreshFailed() {
        // mViewCommands.beforeApply runs even when no view is attached. mViewCommands.afterApply
        // is skipped when mViews is null or empty.
        final RefreshFailedCommand command = new RefreshFailedCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.refreshFailed();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Three updateBanner calls leave three UpdateBannerCommands queued, and a newly attached view
     * receives all three in order, ending with the latest list.
     */
    @Override
    public void updateBanner(List<BannerResp.DataBean> data) {
        final UpdateBannerCommand command = new UpdateBannerCommand(data);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.updateBanner(data);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showStarListEmpty() {
        // The command name is "starlistEmpty", not the method name showStarListEmpty.
        final StarListEmptyCommand command = new StarListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.showStarListEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void updateStarList(List<NewStarStockResp.RowsBean> rowsBeans) {
        final UpdateStarListCommand command = new UpdateStarListCommand(rowsBeans);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.updateStarList(rowsBeans);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * msg is stored as given, null included, and replayed the same way.
     */
    @Override
    public void starListFailed(String msg) {
        final StarListFailedCommand command = new StarListFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.starListFailed(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * ShowDialogIntCommand and ShowDialogStringCommand share the tag "showDialog"; under
     * AddToEndStrategy that shared tag removes nothing, so both kinds stay queued side by side.
     */
    @Override
    public void showDialog(int data) {
        final ShowDialogIntCommand command = new ShowDialogIntCommand(data);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.showDialog(data);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        final ShowDialogStringCommand command = new ShowDialogStringCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.showMessageDialog(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * showToast and showToastRes likewise share the tag "showToast" through their two command
     * classes.
     */
    @Override
    public void showToast(String msg) {
        final ShowToastStringCommand command = new ShowToastStringCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.showToast(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToastRes(int strId) {
        final ShowToastIntCommand command = new ShowToastIntCommand(strId);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (HomeView view : mViews) {
                view.showToastRes(strId);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the list reference it was given, not a copy, so a view that replays it sees any later
     * changes made to that list.
     */
    public class UpdateBannerCommand extends ViewCommand<HomeView> {
        public final List<BannerResp.DataBean> data;

        UpdateBannerCommand(List<BannerResp.DataBean> data) {
            super("updateBanner", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.updateBanner(data);
        }
    }

    /**
     * Carries no arguments, yet each refreshFailed call still adds one more queued command.
     */
    public class RefreshFailedCommand extends ViewCommand<HomeView> {
        RefreshFailedCommand() {
            super("refreshFailed", AddToEndStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.refreshFailed();
        }
    }

    public class StarListFailedCommand extends ViewCommand<HomeView> {
        public final String msg;

        StarListFailedCommand(String msg) {
            super("starListFailed", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.starListFailed(msg);
        }
    }

    public class StarListEmptyCommand extends ViewCommand<HomeView> {
        StarListEmptyCommand() {
            super("starlistEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showStarListEmpty();
        }

    }

    /**
     * Replays updateStarList with the exact list reference it was given, null included.
     */
    public class UpdateStarListCommand extends ViewCommand<HomeView> {
        public final List<NewStarStockResp.RowsBean> rows;

        UpdateStarListCommand(List<NewStarStockResp.RowsBean> rows) {
            super("updateStarList", AddToEndStrategy.class);
            this.rows = rows;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.updateStarList(rows);
        }
    }

    public class ShowDialogIntCommand extends ViewCommand<HomeView> {
        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showDialog(value);
        }
    }

    /**
     * Replays through showMessageDialog even though its tag is "showDialog".
     */
    public class ShowDialogStringCommand extends ViewCommand<HomeView> {
        public final String msg;

        ShowDialogStringCommand(String msg) {
            super("showDialog", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showMessageDialog(msg);
        }
    }

    public class ShowToastStringCommand extends ViewCommand<HomeView> {
        public final String msg;

        ShowToastStringCommand(String msg) {
            super("showToast", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showToast(msg);
        }
    }

    /**
     * Holds the string resource id; replay calls showToastRes, not showToast.
     */
    public class ShowToastIntCommand extends ViewCommand<HomeView> {
        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showToastRes(value);
        }
    }
}
