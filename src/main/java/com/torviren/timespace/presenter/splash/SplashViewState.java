package com.torviren.timespace.presenter.splash;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Each call passes its command to mViewCommands.beforeApply before any view is called.
 * mViewCommands.afterApply is reached only when mViews holds at least one view.
 */
public class SplashViewState extends MvpViewState<SplashView> implements SplashView {
    @Override
    public void showSplashImage(String filePath) {
        SetSplashImageCommand command = new SetSplashImageCommand(filePath);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (SplashView view : mViews) {
                view.showSplashImage(filePath);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class SetSplashImageCommand extends ViewCommand<SplashView> {
        public final String path;

        /**
         * The tag "nativeSplashImagePath" is passed to the base along with AddToEndStrategy.class.
         */
        SetSplashImageCommand(String path) {
            super("nativeSplashImagePath", AddToEndStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(SplashView view) {
            // Re-sends the stored path, which may be null.
            view.showSplashImage(path);
        }
    }
}
