/*
 * Implements HomeMenuView, including the four MessageView calls, as a Moxy view state. Each of its
 * six view methods has an inner ViewCommand that stores the argument, and that command's apply()
 * calls the matching method again. This lets mViewCommands keep a record of calls that can be
 * replayed on a view. All six commands use AddToEndStrategy. The dialog pair shares one tag and
 * the toast pair shares another.
 */
package com.torviren.timespace.presenter.menu;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;

import java.util.List;

/**
 * Every view method builds a command, passes it to mViewCommands.beforeApply, then forwards the
 * same call to each view in mViews.
 */
public class HomeMenuViewState extends MvpViewState<HomeMenuView> implements HomeMenuView {


    @Override
    public void showMenu(List<HomeMenuResp.DataBean> menuBeans) {
        // The list reference is stored, not copied, so later changes to the caller's list show up
        // when the command is replayed.
        MenuSuccessCommand menuSuccessCommand = new MenuSuccessCommand(menuBeans);
        this.mViewCommands.beforeApply(menuSuccessCommand);
        // mViewCommands.afterApply runs only after at least one view got the call; with mViews null
        // or empty, only the mViewCommands.beforeApply step happens.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showMenu(menuBeans);
            }
            // Uses the same command object as beforeApply, and is called once after the whole
            // loop.
            this.mViewCommands.afterApply(menuSuccessCommand);
        }
    }

    @Override
    public void showMenuError(String msg) {
        MenuFailedCommand menuFailedCommand = new MenuFailedCommand(msg);
        // Recorded before forwarding, like showMenu, so an error message is kept even while no
        // view is attached.
        this.mViewCommands.beforeApply(menuFailedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showMenuError(msg);
            }
            this.mViewCommands.afterApply(menuFailedCommand);
        }

    }

    @Override
    public void showDialog(int resId) {
        // Stores the raw resource id. The id is resolved only when a view's showDialog runs it.
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(resId);
        this.mViewCommands.beforeApply(showDialogIntCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showDialog(resId);
            }
            this.mViewCommands.afterApply(showDialogIntCommand);
        }

    }

    @Override
    public void showMessageDialog(String msg) {
        // A text dialog is wrapped in ShowDialogTextCommand, whose tag is the same one used for
        // resource-id dialogs.
        ShowDialogTextCommand showDialogTextCommand = new ShowDialogTextCommand(msg);
        this.mViewCommands.beforeApply(showDialogTextCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showMessageDialog(msg);
            }
            this.mViewCommands.afterApply(showDialogTextCommand);
        }

    }

    @Override
    public void showToast(String msg) {
        ShowToastTextCommand showToastTextCommand = new ShowToastTextCommand(msg);
        // With two attached views, showToast("a") calls showToast on each view and then afterApply
        // once with this single command.
        this.mViewCommands.beforeApply(showToastTextCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showToast(msg);
            }
            this.mViewCommands.afterApply(showToastTextCommand);
        }

    }

    @Override
    public void showToastRes(int resId) {
        // Resource-id toasts are wrapped in ShowToastIntCommand, which carries the same
        // "showToast" tag as text toasts.
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(resId);
        this.mViewCommands.beforeApply(showToastIntCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(HomeMenuView v : this.mViews) {
                v.showToastRes(resId);
            }
            this.mViewCommands.afterApply(showToastIntCommand);
        }
    }

    /**
     * Keeps the list reference as given, with tag "menuSuccess"; apply() replays showMenu with that
     * same list.
     */
    public class MenuSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        /**
         * Public and final, so the stored list can be read but the reference cannot be replaced
         * after construction.
         */
        public final List<HomeMenuResp.DataBean> menuBeans;

        MenuSuccessCommand(List<HomeMenuResp.DataBean> menuBeans) {
            super("menuSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.menuBeans = menuBeans;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            viewState.showMenu(this.menuBeans);

        }
    }

    /**
     * Keeps the message as given, with tag "menuFailed"; apply() replays showMenuError with it.
     */
    public class MenuFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        public final String msg;

        MenuFailedCommand(String msg) {
            // The tag "menuFailed" is separate from "menuSuccess", so errors and results are
            // recorded under different tags.
            super("menuFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            viewState.showMenuError(this.msg);
        }


    }


    /**
     * Shares the tag "showDialog" with ShowDialogTextCommand, but replays showDialog(int) rather
     * than showMessageDialog.
     */
    public class ShowDialogIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        /**
         * Holds the int passed to showDialog. Zero or any other value is kept as given.
         */
        public final int resId;

        ShowDialogIntCommand(int resId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            viewState.showDialog(this.resId);
        }

    }

    /**
     * Built by showMessageDialog. Its tag, "showDialog", names the resource-id call rather than
     * the text call it replays.
     */
    public class ShowDialogTextCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        public final String msg;

        ShowDialogTextCommand(String msg) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            viewState.showMessageDialog(this.msg);
        }

    }

    /**
     * Shares the tag "showToast" with ShowToastIntCommand; renaming one tag splits the pair.
     */
    public class ShowToastTextCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        public final String msg;

        ShowToastTextCommand(String msg) {
            // The tag is the same one ShowToastIntCommand passes to the ViewCommand constructor.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            viewState.showToast(this.msg);
        }

    }

    /**
     * Built by showToastRes. apply() calls showToastRes rather than showToast, even though its tag
     * is "showToast".
     */
    public class ShowToastIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HomeMenuView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(HomeMenuView viewState) {
            // Replays the resource id unchanged on the given view.
            viewState.showToastRes(this.resId);
        }

    }
}
