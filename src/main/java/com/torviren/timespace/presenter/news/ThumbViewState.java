package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.a.a_2;

/**
 * Each method builds a command, passes it to a_4.a, forwards the call to each view in b, and then
 * passes the command to a_4.b.
 */
public class ThumbViewState extends a_2<ThumbView> implements ThumbView {

    @Override
    public void updateThumbCount(int thumbCount) {
        UpdateThumbCountCommand command = new UpdateThumbCountCommand(thumbCount);
        a_4.a(command);
        // With b null or empty, the method returns after a_4.a and a_4.b is skipped.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ThumbView view : b) {
            view.updateThumbCount(thumbCount);
        }
        a_4.b(command);
    }

    @Override
    public void showCommonFailed(String errMsg) {
        CommonFailedCommand command = new CommonFailedCommand(errMsg);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ThumbView view : b) {
            view.showCommonFailed(errMsg);
        }
        a_4.b(command);
    }

    @Override
    public void showNormalThumb(int thumbCount) {
        NormalThumbCommand command = new NormalThumbCommand(thumbCount);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ThumbView view : b) {
            view.showNormalThumb(thumbCount);
        }
        a_4.b(command);
    }

    @Override
    public void showLightThumb(int thumbCount) {
        LightThumbCommand command = new LightThumbCommand(thumbCount);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ThumbView view : b) {
            view.showLightThumb(thumbCount);
        }
        a_4.b(command);
    }

    /**
     * Each command stores its single argument in value so that a(...) can repeat the call with it.
     */
    public class UpdateThumbCountCommand extends com.arellomobile.mvp.a.b<ThumbView> {
        public final int value;

        UpdateThumbCountCommand(int value) {
            super("updateThumbCount", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ThumbView mvpView) {
            mvpView.updateThumbCount(value);
        }
    }

    public class CommonFailedCommand extends com.arellomobile.mvp.a.b<ThumbView> {
        public final String value;


        CommonFailedCommand(String value) {
            super("commonFaild", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ThumbView mvpView) {
            mvpView.showCommonFailed(value);
        }
    }

    public class NormalThumbCommand extends com.arellomobile.mvp.a.b<ThumbView> {
        public final int value;

        NormalThumbCommand(int value) {
            super("showNormalThumb", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ThumbView mvpView) {
            mvpView.showNormalThumb(value);
        }
    }

    public class LightThumbCommand extends com.arellomobile.mvp.a.b<ThumbView> {
        public final int value;

        LightThumbCommand(int value) {
            super("showLightThumb", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ThumbView mvpView) {
            mvpView.showLightThumb(value);
        }
    }

}
