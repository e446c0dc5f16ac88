/*
 * Relays star type results and message requests from a presenter to every attached StarTypeView,
 * and records each call as a command. Each StarTypeView method wraps its arguments in the matching
 * inner ViewCommand, hands it to mViewCommands, calls the same method on each attached view, then
 * hands it over again. Every command uses AddToEndStrategy, which in Moxy keeps it in the stored
 * queue. A view that attaches later is therefore replayed all earlier calls in order; two
 * updateStarType calls, for example, replay both lists, oldest first.
 */
package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.StarTypeResp;

import java.util.List;

/**
 * Implements StarTypeView itself, so a presenter can call it as if it were the view.
 */
public class StarTypePresenter extends MvpViewState<StarTypeView> implements StarTypeView {
    public StarTypePresenter() {
    }

    @Override
    public void updateStarType(List<StarTypeResp.DataBean> dataBeans) {
        // Order: the command goes to mViewCommands first, then the views are called, then the
        // command goes to mViewCommands again. The same pattern repeats in every method below.
        StarTypeUpdateCommand viewCommand = new StarTypeUpdateCommand(dataBeans);
        // Queuing happens before the views are checked, so a list delivered with no view attached
        // still reaches the next view to attach.
        mViewCommands.beforeApply(viewCommand);
        // With no attached views, the loop and the second hand-off to mViewCommands are both
        // skipped.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.updateStarType(dataBeans);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void onStarTypeFailed(String msg) {
        StarTypeFailedCommand viewCommand = new StarTypeFailedCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.onStarTypeFailed(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showDialog(int id) {
        StarTypeShowDialogIntCommand viewCommand = new StarTypeShowDialogIntCommand(id);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.showDialog(id);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        StarTypeShowDialogStringCommand viewCommand = new StarTypeShowDialogStringCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.showMessageDialog(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showToast(String msg) {
        StarTypeShowToastStringCommand viewCommand = new StarTypeShowToastStringCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.showToast(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showToastRes(int id) {
        StarTypeShowToastIntCommand viewCommand = new StarTypeShowToastIntCommand(id);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StarTypeView view : this.mViews) {
                view.showToastRes(id);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    /**
     * Holds a string resource id and replays it through showToastRes. Its "showToast" tag is
     * shared with the text toast command, which makes no difference under AddToEndStrategy.
     */
    public class StarTypeShowToastIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final int value;

        StarTypeShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.showToastRes(this.value);
        }
    }

    /**
     * Replays showToast with the stored text.
     */
    public class StarTypeShowToastStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final String message;

        StarTypeShowToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.showToast(this.message);
        }
    }

    /**
     * Replays showMessageDialog with the stored text. The "showDialog" tag is shared with the
     * id-based dialog command.
     */
    public class StarTypeShowDialogStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final String message;

        StarTypeShowDialogStringCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.showMessageDialog(this.message);
        }
    }

    /**
     * Replays showDialog with the stored resource id.
     */
    public class StarTypeShowDialogIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final int value;

        StarTypeShowDialogIntCommand(int value) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.showDialog(this.value);
        }
    }

    /**
     * Keeps the failure text, so a view attached later still receives onStarTypeFailed with it.
     */
    public class StarTypeFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final String msg;

        StarTypeFailedCommand(String msg) {
            super("starTypeFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.onStarTypeFailed(this.msg);
        }
    }

    /**
     * Holds the list by reference, so if the caller changes it afterwards, a replay delivers the
     * changed contents.
     */
    public class StarTypeUpdateCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StarTypeView> {
        public final List<StarTypeResp.DataBean> dataBeans;

        StarTypeUpdateCommand(List<StarTypeResp.DataBean> dataBeans) {
            super("updateStarType", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dataBeans = dataBeans;
        }

        @Override
        public void apply(StarTypeView viewInterface) {
            viewInterface.updateStarType(this.dataBeans);
        }
    }
}
