/*
 * Records each ThumbView call from NewsThumbPresenter as a command and delivers it to every
 * attached view. Each nested command holds one value and a tag and uses AddToEndStrategy, so
 * mViewCommands adds each command at the end of its queue, and apply(...) repeats the call on a
 * given view.
 */
package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Each method builds a command, passes it to mViewCommands.beforeApply, forwards the call to each
 * view in mViews, and then passes the command to mViewCommands.afterApply.
 */
public class ThumbViewState extends MvpViewState<ThumbView> implements ThumbView {

    /**
     * Called by loadThumbCount, with only the count, when no user info is present.
     */
    @Override
    public void updateThumbCount(int thumbCount) {
        UpdateThumbCountCommand command = new UpdateThumbCountCommand(thumbCount);
        mViewCommands.beforeApply(command);
        // With mViews null or empty, the method returns after mViewCommands.beforeApply and
        // mViewCommands.afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ThumbView view : mViews) {
            view.updateThumbCount(thumbCount);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Carries error text from a failed thumb load or request.
     */
    @Override
    public void showCommonFailed(String errMsg) {
        CommonFailedCommand command = new CommonFailedCommand(errMsg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ThumbView view : mViews) {
            view.showCommonFailed(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Sent by showUnthumbed with the current thumbCount, both after a load and after each add or
     * remove result.
     */
    @Override
    public void showNormalThumb(int thumbCount) {
        NormalThumbCommand command = new NormalThumbCommand(thumbCount);
        mViewCommands.beforeApply(command);
        // The command has already been passed to beforeApply before this early return.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ThumbView view : mViews) {
            view.showNormalThumb(thumbCount);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The lit counterpart, sent by showThumbed; together these two keep the shown state in step
     * with the presenter's thumbed flag.
     */
    @Override
    public void showLightThumb(int thumbCount) {
        LightThumbCommand command = new LightThumbCommand(thumbCount);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ThumbView view : mViews) {
            view.showLightThumb(thumbCount);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Each command stores its single argument in value so that apply(...) can repeat the call with
     * it.
     */
    public class UpdateThumbCountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ThumbView> {
        public final int value;

        UpdateThumbCountCommand(int value) {
            super("updateThumbCount", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ThumbView mvpView) {
            mvpView.updateThumbCount(value);
        }
    }

    /**
     * Holds the failure text under the tag commonFaild.
     */
    public class CommonFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ThumbView> {
        public final String value;


        CommonFailedCommand(String value) {
            super("commonFaild", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ThumbView mvpView) {
            mvpView.showCommonFailed(value);
        }
    }

    /**
     * Tag showNormalThumb; the count travels with the state so a replay restores both.
     */
    public class NormalThumbCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ThumbView> {
        public final int value;

        NormalThumbCommand(int value) {
            super("showNormalThumb", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ThumbView mvpView) {
            mvpView.showNormalThumb(value);
        }
    }

    /**
     * Tag showLightThumb, kept separate from showNormalThumb, so a replay applies normal and lit
     * commands in the order they were queued.
     */
    public class LightThumbCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ThumbView> {
        public final int value;

        LightThumbCommand(int value) {
            super("showLightThumb", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ThumbView mvpView) {
            mvpView.showLightThumb(value);
        }
    }

}
