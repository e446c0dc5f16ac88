/*
 * Implements every PoiSearchView method the same way: build a command holding the arguments, pass
 * it to mViewCommands.beforeApply, call each attached view, then call afterApply. With no attached
 * view the method returns right after beforeApply, so the command stays recorded and Moxy replays
 * it through apply when a view attaches. Every command uses AddToEndStrategy, so first-page,
 * more-pages and message calls pile up in call order rather than replacing one another.
 */
package com.torviren.timespace.presenter.location;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;

/**
 * View state of PoiSearchView: queues each call as a command, then forwards it to the attached
 * views.
 */
public class SearchViewDispatcher extends MvpViewState<PoiSearchView> implements PoiSearchView {

    @Override
    public void showFirstPage(ArrayList<PoiItem> list) {
        // The command keeps the list reference as given, so changing the list later also changes
        // what a replayed view receives.
        ShowFirstPageCommand command = new ShowFirstPageCommand(list);
        mViewCommands.beforeApply(command);
        // Returning here skips afterApply; the command stays recorded for replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showFirstPage(list);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowFirstPageCommand extends ViewCommand<PoiSearchView> {
        /**
         * Public and final so the stored arguments can be read but not swapped before replay.
         */
        public final ArrayList<PoiItem> list;

        ShowFirstPageCommand(ArrayList<PoiItem> list) {
            super("showFirstPage", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showFirstPage(list);
        }
    }

    @Override
    public void showEmpty() {
        // Takes no arguments, so the command holds nothing but its name and strategy.
        ShowEmptyCommand command = new ShowEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(command);
    }

    public class ShowEmptyCommand extends ViewCommand<PoiSearchView> {
        ShowEmptyCommand() {
            super("showEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showEmpty();
        }
    }

    @Override
    public void showMorePages(ArrayList<PoiItem> list) {
        // A later page is queued as its own command, so a replay delivers the first page and each
        // later page in the order they were loaded.
        ShowMorePagesCommand command = new ShowMorePagesCommand(list);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showMorePages(list);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowMorePagesCommand extends ViewCommand<PoiSearchView> {
        public final ArrayList<PoiItem> list;

        ShowMorePagesCommand(ArrayList<PoiItem> list) {
            super("showMorePages", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showMorePages(list);
        }
    }

    @Override
    public void showNoMorePages() {
        // Recorded and replayed like the others, after any pages queued before it.
        ShowNoMorePagesCommand command = new ShowNoMorePagesCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showNoMorePages();
        }
        mViewCommands.afterApply(command);
    }

    public class ShowNoMorePagesCommand extends ViewCommand<PoiSearchView> {
        ShowNoMorePagesCommand() {
            super("showNoMorePages", AddToEndStrategy.class);
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showNoMorePages();
        }
    }

    @Override
    public void showToastRes(int resId) {
        // The int is passed through unchanged and stored on the command for replay.
        ShowToastResCommand command = new ShowToastResCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showToastRes(resId);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowToastResCommand extends ViewCommand<PoiSearchView> {
        public final int resId;

        ShowToastResCommand(int resId) {
            super("showToastRes", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showToastRes(resId);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // Text is stored on the command as given; a null message is forwarded as null.
        ShowMessageDialogCommand command = new ShowMessageDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowMessageDialogCommand extends ViewCommand<PoiSearchView> {
        public final String message;

        ShowMessageDialogCommand(String message) {
            super("showMessageDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String message) {
        // Same sequence as showMessageDialog, but with its own command class and command name.
        ShowToastCommand command = new ShowToastCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowToastCommand extends ViewCommand<PoiSearchView> {
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showToast(message);
        }
    }

    /**
     * Unlike showMessageDialog, this takes an int named message, so the two calls go through
     * separate commands and are never merged.
     */
    @Override
    public void showDialog(int message) {
        ShowDialogCommand command = new ShowDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PoiSearchView view : mViews) {
            view.showDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowDialogCommand extends ViewCommand<PoiSearchView> {
        /**
         * Kept as the same int the caller passed, so the replay matches the original call.
         */
        public final int message;

        ShowDialogCommand(int message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PoiSearchView mvpView) {
            mvpView.showDialog(message);
        }
    }
}
