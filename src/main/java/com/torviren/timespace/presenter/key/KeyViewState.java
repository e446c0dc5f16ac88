/*
 * Implements KeyView as a Moxy view state. Each call is wrapped in a command that stores the
 * argument, and the command's apply() repeats that call on whichever view it is given. Both
 * commands use AddToEndStrategy.
 */
package com.torviren.timespace.presenter.key;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.KeyResp;

/**
 * Each method passes its command to mViewCommands.beforeApply before calling the views in mViews.
 * mViewCommands.afterApply runs only when mViews is non-null and non-empty.
 */
public class KeyViewState extends MvpViewState<KeyView> implements KeyView {


    @Override
    public void showKey(KeyResp.Key key) {
        KeySuccessCommand keySuccessCommand = new KeySuccessCommand(key);
        // The command is handed over even when no view is attached, so the call is recorded before
        // any view sees it.
        this.mViewCommands.beforeApply(keySuccessCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(KeyView v : this.mViews) {
                v.showKey(key);
            }
            // The same command instance goes to afterApply that went to beforeApply, once per call
            // and not once per view.
            this.mViewCommands.afterApply(keySuccessCommand);
        }
    }

    @Override
    public void showKeyError(String msg) {
        KeyFailedCommand keyFailedCommand = new KeyFailedCommand(msg);
        this.mViewCommands.beforeApply(keyFailedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for(KeyView v : this.mViews) {
                v.showKeyError(msg);
            }
            // With two attached views, showKeyError("x") calls each view once and then afterApply
            // once with the single KeyFailedCommand.
            this.mViewCommands.afterApply(keyFailedCommand);
        }
    }

    /**
     * Keeps the key reference as given; apply() replays showKey with it.
     */
    public class KeySuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<KeyView> {

        public final KeyResp.Key key;

        KeySuccessCommand(KeyResp.Key key) {
            // The tag "keySuccess" differs from KeyFailedCommand's "keyFailed", so the two
            // commands never share a tag.
            super("keySuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.key = key;
        }

        @Override
        public void apply(KeyView viewState) {
            viewState.showKey(this.key);
        }
    }

    public class KeyFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<KeyView> {

        public final String msg;

        KeyFailedCommand(String msg) {
            // Uses the same AddToEndStrategy as KeySuccessCommand but its own tag, "keyFailed".
            super("keyFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(KeyView viewState) {
            // Replays the stored message unchanged, including null if that was what was passed.
            viewState.showKeyError(this.msg);
        }


    }
}
