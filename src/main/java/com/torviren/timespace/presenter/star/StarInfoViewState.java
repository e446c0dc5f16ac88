/*
 * Implements StarInfoView, including the four inherited MessageView calls, as Moxy view commands.
 * Each call is wrapped in a ViewCommand whose apply repeats it on a view, and all six use
 * AddToEndStrategy, so every call stays queued and is replayed in order to views that attach
 * later. Two pairs share a tag: showDialog and showMessageDialog both use "showDialog", and
 * showToast and showToastRes both use "showToast". Under AddToEndStrategy a shared tag merges
 * nothing, so each command is kept on its own.
 */
package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

/**
 * Each method builds a command and passes it to mViewCommands.beforeApply first, then calls every
 * view in mViews. mViewCommands.afterApply receives the command only when mViews is non-null and
 * non-empty; otherwise only mViewCommands.beforeApply is called with it.
 */
public class StarInfoViewState extends MvpViewState<StarInfoView> implements StarInfoView {

    /**
     * Keeps the loaded info for replay; it holds the same DataBean reference that the presenter
     * passed in.
     */
    public class StarInfoUpdateCommand extends ViewCommand<StarInfoView> {

        public final StarInfoResp.DataBean  info;

        StarInfoUpdateCommand(StarInfoResp.DataBean  info) {
            super("updateInfo", AddToEndStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showStarInfo(info);
        }
    }

    @Override
    public void showStarInfo(StarInfoResp.DataBean  info) {
            StarInfoUpdateCommand command = new StarInfoUpdateCommand(info);
        mViewCommands.beforeApply(command);
        // Views attached now are called directly; the entry queued by beforeApply reaches views
        // attached later.
        if (mViews != null && !mViews.isEmpty()) {
            for (StarInfoView view : mViews) {
                view.showStarInfo(info);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Holds the error text; both failure paths of StarInfoPresenter end here.
     */
    public class StarInfoErrorCommand extends ViewCommand<StarInfoView> {

        public final String message;

        StarInfoErrorCommand(String message) {
            // The tag only labels the command and does not affect which commands are kept.
            super("celebrityInfoFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showStarInfoError(message);
        }
    }

    @Override
    public void showStarInfoError(String message) {
            StarInfoErrorCommand command = new StarInfoErrorCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarInfoView view : mViews) {
                view.showStarInfoError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays showDialog with its int argument passed through unchanged.
     */
    public class StarInfoShowDialogCommand extends ViewCommand<StarInfoView> {

        public final int code;

        StarInfoShowDialogCommand(int code) {
            super("showDialog", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showDialog(code);
        }
    }

    @Override
    public void showDialog(int code) {
            StarInfoShowDialogCommand command = new StarInfoShowDialogCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarInfoView view : mViews) {
                view.showDialog(code);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Shares the tag "showDialog" with StarInfoShowDialogCommand but calls showMessageDialog, and
     * both stay queued.
     */
    public class StarInfoShowDialogMessageCommand extends ViewCommand<StarInfoView> {

        public final String message;

        StarInfoShowDialogMessageCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
            StarInfoShowDialogMessageCommand command = new StarInfoShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarInfoView view : mViews) {
                view.showMessageDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a text toast; it shares the tag "showToast" with StarInfoShowToastCommand.
     */
    public class StarInfoShowToastMessageCommand extends ViewCommand<StarInfoView> {

        public final String message;

        StarInfoShowToastMessageCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void showToast(String message) {
            StarInfoShowToastMessageCommand command = new StarInfoShowToastMessageCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarInfoView view : mViews) {
                view.showToast(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays showToastRes with its int argument; it is kept separately from the text toast
     * despite the shared tag.
     */
    public class StarInfoShowToastCommand extends ViewCommand<StarInfoView> {

        public final int code;

        StarInfoShowToastCommand(int code) {
            super("showToast", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(StarInfoView mvpView) {
            mvpView.showToastRes(code);
        }
    }

    @Override
    public void showToastRes(int code) {
            StarInfoShowToastCommand command = new StarInfoShowToastCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            // Every attached view receives the same int, and afterApply follows only when at least
            // one view was called.
            for (StarInfoView view : mViews) {
                view.showToastRes(code);
            }
            mViewCommands.afterApply(command);
        }
    }
}
