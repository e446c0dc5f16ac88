package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;

import java.util.List;

/**
 * Every method follows one order: command to a_4.a, early return when b is null or empty, call
 * each view in b, then the same command to a_4.b.
 */
public class TokenViewState extends a_2<TokenView> implements TokenView{

    @Override
    public void showTokens(List<TokenSimpleResp.DataBean> tokens) {
        TokenAllSuccessCommand command = new TokenAllSuccessCommand(tokens);
        a_4.a(command);
        // With no views the command has already gone to a_4.a, but a_4.b is skipped.
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showTokens(tokens);
        }
        a_4.b(command);
    }

    @Override
    public void showError(String message) {
        TokenAllFailedCommand command = new TokenAllFailedCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showError(message);
        }
        a_4.b(command);
    }

    @Override
    public void showDialog(int dialogResId) {
        ShowDialogCommand command = new ShowDialogCommand(dialogResId);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showDialog(dialogResId);
        }
        a_4.b(command);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showMessageDialog(message);
        }
        a_4.b(command);
    }

    @Override
    public void showToast(String text) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(text);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showToast(text);
        }
        a_4.b(command);
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastResIdCommand command = new ShowToastResIdCommand(resId);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (TokenView view : b) {
            view.showToastRes(resId);
        }
        a_4.b(command);
    }

    /**
     * Built with the same tag string, "showToast", as ShowToastMessageCommand.
     */
    public class ShowToastResIdCommand extends b<TokenView> {
        public final int resId;

        ShowToastResIdCommand(int resId) {
            super("showToast", a.class);
            this.resId = resId;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showToastRes(resId);
        }
    }

    public class ShowToastMessageCommand extends b<TokenView> {
        public final String text;

        ShowToastMessageCommand(String text) {
            super("showToast", a.class);
            this.text = text;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showToast(text);
        }
    }

    /**
     * Built with the same tag string, "showDialog", as ShowDialogCommand.
     */
    public class ShowDialogMessageCommand extends b<TokenView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", a.class);
            this.message = message;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showMessageDialog(message);
        }
    }

    public class ShowDialogCommand extends b<TokenView> {
        public final int dialogResId;

        ShowDialogCommand(int dialogResId) {
            super("showDialog", a.class);
            this.dialogResId = dialogResId;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showDialog(dialogResId);
        }
    }

    public class TokenAllFailedCommand extends b<TokenView> {
        public final String message;

        TokenAllFailedCommand(String message) {
            super("tokenAllFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showError(message);
        }
    }

    public class TokenAllSuccessCommand extends b<TokenView> {
        /**
         * Holds the list reference passed in, so a later change to that list is seen when a runs.
         */
        public final List<TokenSimpleResp.DataBean> tokens;

        TokenAllSuccessCommand(List<TokenSimpleResp.DataBean> tokens) {
            super("tokenAllSuccess", a.class);
            this.tokens = tokens;
        }

        @Override
        public void a(TokenView mViewInterface) {
            mViewInterface.showTokens(tokens);
        }
    }
}
