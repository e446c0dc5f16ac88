package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

/**
 * Each method builds a command and passes it to a_4.a first, then calls every view in b. a_4.b
 * receives the command only when b is non-null and non-empty; otherwise only a_4.a is called with
 * it.
 */
public class StarInfoViewState extends a_2<StarInfoView> implements StarInfoView {

    public class StarInfoUpdateCommand extends b<StarInfoView> {

        public final StarInfoResp.DataBean  info;

        StarInfoUpdateCommand(StarInfoResp.DataBean  info) {
            // Tag "updateInfo" differs from the method name showStarInfo.
            super("updateInfo", a.class);
            this.info = info;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showStarInfo(info);
        }
    }

    @Override
    public void showStarInfo(StarInfoResp.DataBean  info) {
            StarInfoUpdateCommand command = new StarInfoUpdateCommand(info);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showStarInfo(info);
            }
            a_4.b(command);
        }
    }

    public class StarInfoErrorCommand extends b<StarInfoView> {

        public final String message;

        StarInfoErrorCommand(String message) {
            // Tag "celebrityInfoFailed" differs from the method name showStarInfoError.
            super("celebrityInfoFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showStarInfoError(message);
        }
    }

    @Override
    public void showStarInfoError(String message) {
            StarInfoErrorCommand command = new StarInfoErrorCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showStarInfoError(message);
            }
            a_4.b(command);
        }
    }

    public class StarInfoShowDialogCommand extends b<StarInfoView> {

        public final int code;

        StarInfoShowDialogCommand(int code) {
            // Shares the "showDialog" tag with StarInfoShowDialogMessageCommand, though this one
            // holds an int code.
            super("showDialog", a.class);
            this.code = code;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showDialog(code);
        }
    }

    @Override
    public void showDialog(int code) {
            StarInfoShowDialogCommand command = new StarInfoShowDialogCommand(code);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showDialog(code);
            }
            a_4.b(command);
        }
    }

    public class StarInfoShowDialogMessageCommand extends b<StarInfoView> {

        public final String message;

        StarInfoShowDialogMessageCommand(String message) {
            // Same "showDialog" tag as StarInfoShowDialogCommand; the payload is text.
            super("showDialog", a.class);
            this.message = message;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
            StarInfoShowDialogMessageCommand command = new StarInfoShowDialogMessageCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showMessageDialog(message);
            }
            a_4.b(command);
        }
    }

    public class StarInfoShowToastMessageCommand extends b<StarInfoView> {

        public final String message;

        StarInfoShowToastMessageCommand(String message) {
            // Shares the "showToast" tag with StarInfoShowToastCommand; this one holds text.
            super("showToast", a.class);
            this.message = message;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void showToast(String message) {
            StarInfoShowToastMessageCommand command = new StarInfoShowToastMessageCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showToast(message);
            }
            a_4.b(command);
        }
    }

    public class StarInfoShowToastCommand extends b<StarInfoView> {

        public final int code;

        StarInfoShowToastCommand(int code) {
            // Tag "showToast" is shared with the text toast command; the code is replayed through
            // showToastRes.
            super("showToast", a.class);
            this.code = code;
        }

        @Override
        public void a(StarInfoView mvpView) {
            mvpView.showToastRes(code);
        }
    }

    @Override
    public void showToastRes(int code) {
            StarInfoShowToastCommand command = new StarInfoShowToastCommand(code);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarInfoView view : b) {
                view.showToastRes(code);
            }
            a_4.b(command);
        }
    }
}
