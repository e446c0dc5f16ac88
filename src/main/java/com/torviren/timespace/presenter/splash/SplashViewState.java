package com.torviren.timespace.presenter.splash;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

/**
 * Each call passes its command to a_4.a before any view is called. a_4.b is reached only when b
 * holds at least one view.
 */
public class SplashViewState extends a_2<SplashView> implements SplashView {
    @Override
    public void showSplashImage(String filePath) {
        SetSplashImageCommand command = new SetSplashImageCommand(filePath);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (SplashView view : b) {
                view.showSplashImage(filePath);
            }
            a_4.b(command);
        }
    }

    public class SetSplashImageCommand extends b<SplashView> {
        public final String path;

        /**
         * The tag "nativeSplashImagePath" is passed to the base along with a.class.
         */
        SetSplashImageCommand(String path) {
            super("nativeSplashImagePath", a.class);
            this.path = path;
        }

        @Override
        public void a(SplashView view) {
            // Re-sends the stored path, which may be null.
            view.showSplashImage(path);
        }
    }
}
