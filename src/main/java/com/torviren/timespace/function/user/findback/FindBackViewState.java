/*
 * Stands between the presenters and the attached FindBackView instances. Each call is wrapped in a
 * command that carries its argument, recorded through mViewCommands, and forwarded to every
 * attached view. All five commands use AddToEndStrategy, which appends them to the queue from
 * which the library reapplies commands to views that attach later. The methods other than
 * finishActivity come from MessageView.
 */
package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;

/**
 * <b>创建描述：</b>重置密码<br/>
 */
public class FindBackViewState extends MvpViewState<FindBackView> implements FindBackView {

    @Override
    public void finishActivity() {
        // Every method follows the same pattern. It builds a command, passes it to
        // mViewCommands.beforeApply, and calls the method on each element of mViews. It then
        // passes the command to mViewCommands.afterApply.
        FinishScreenCommand command = new FinishScreenCommand();
        this.mViewCommands.beforeApply(command);
        // When mViews is null or empty, the method returns after mViewCommands.beforeApply, so
        // mViewCommands.afterApply is not reached for that command.
        if(mViews == null || mViews.isEmpty()){
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.finishActivity();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Tagged "finish"; it carries no argument.
     */
    public class FinishScreenCommand extends ViewCommand<FindBackView> {

        FinishScreenCommand() {
            // The command's apply() repeats the same call on the view it is given.
            super("finish", AddToEndStrategy.class);
        }

        public void apply(FindBackView mvpView) {
            mvpView.finishActivity();
        }
    }

    @Override
    public void showDialog(int message) {
        ShowDialogCommand command = new ShowDialogCommand(message);
        mViewCommands.beforeApply(command);
        if(mViews == null || mViews.isEmpty()){
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showDialog(message);
        }

        this.mViewCommands.afterApply(command);
    }

    public class ShowDialogCommand extends ViewCommand<FindBackView> {
        /**
         * A string resource id, as the fragment passes R.string values to showDialog.
         */
        public final int message;

        ShowDialogCommand(int message) {
            // Uses the same "showDialog" tag as ShowDialogMessageCommand.
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(FindBackView mvpView) {
            mvpView.showDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);
        if(mViews == null || mViews.isEmpty()){
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showMessageDialog(message);
        }

        this.mViewCommands.afterApply(command);
    }

    public class ShowDialogMessageCommand extends ViewCommand<FindBackView> {
        /**
         * The message text as received, for example a server message from FindBackPresenter.
         */
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(FindBackView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String msg) {
        ShowToastCommand command = new ShowToastCommand(msg);
        mViewCommands.beforeApply(command);
        if(mViews == null || mViews.isEmpty()){
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showToast(msg);
        }

        this.mViewCommands.afterApply(command);
    }

    public class ShowToastCommand extends ViewCommand<FindBackView> {
        /**
         * Stored so apply can reissue the same toast text to a later view.
         */
        public final String text;

        ShowToastCommand(String text) {
            super("showToast", AddToEndStrategy.class);
            this.text = text;
        }

        public void apply(FindBackView mvpView) {
            mvpView.showToast(text);
        }
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastResCommand command = new ShowToastResCommand(resId);
        mViewCommands.beforeApply(command);
        if(mViews == null || mViews.isEmpty()){
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showToastRes(resId);
        }

        this.mViewCommands.afterApply(command);
    }

    public class ShowToastResCommand extends ViewCommand<FindBackView> {
        public final int resId;

        ShowToastResCommand(int resId) {
            // Uses the same "showToast" tag as ShowToastCommand, although it carries a resource id
            // instead of text.
            super("showToast", AddToEndStrategy.class);
            this.resId = resId;
        }

        public void apply(FindBackView mvpView) {
            mvpView.showToastRes(resId);
        }
    }
}
