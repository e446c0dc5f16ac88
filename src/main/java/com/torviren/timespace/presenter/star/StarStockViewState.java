package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.StarStockResp;

/**
 * Every method here builds a command and passes it to a_4.a, then calls each view in b directly.
 * a_4.b receives the command only when b is non-null and non-empty. With no views, only a_4.a ever
 * sees it.
 */
public class StarStockViewState extends a_2<StarStockView> implements StarStockView {

    public class IsOnMarketCommand extends b<StarStockView> {

        public final StarStockResp.DataBean  star;
        public final boolean onMarket;

        IsOnMarketCommand(StarStockResp.DataBean  star,boolean onMarket) {
            // The tag is "isOnMarket". star can be null because the presenter passes missing data
            // through.
            super("isOnMarket", a.class);
            this.star = star;
            this.onMarket=onMarket;
        }

        @Override
        public void a(StarStockView mvpView) {
            mvpView.showStarStock(star, onMarket);
        }
    }

    @Override
    public void showStarStock(StarStockResp.DataBean  star,boolean onMarket) {
            IsOnMarketCommand command = new IsOnMarketCommand(star, onMarket);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarStockView view : b) {
                view.showStarStock(star, onMarket);
            }
            a_4.b(command);
        }
    }

    public class ShowDialogCommand extends b<StarStockView> {

        public final int code;

        ShowDialogCommand(int code) {
            // Shares the "showDialog" tag with ShowDialogMessageCommand, though this one carries
            // an int code rather than text.
            super("showDialog", a.class);
            this.code = code;
        }

        @Override
        public void a(StarStockView mvpView) {
            mvpView.showDialog(code);
        }
    }

    @Override
    public void showDialog(int code) {
        ShowDialogCommand command = new ShowDialogCommand(code);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarStockView view : b) {
                view.showDialog(code);
            }
            a_4.b(command);
        }
    }

    public class ShowDialogMessageCommand extends b<StarStockView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            // Same "showDialog" tag as ShowDialogCommand; the payload here is a message string.
            super("showDialog", a.class);
            this.message = message;
        }

        @Override
        public void a(StarStockView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarStockView view : b) {
                view.showMessageDialog(message);
            }
            a_4.b(command);
        }
    }

    public class ShowToastMessageCommand extends b<StarStockView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            // Shares the "showToast" tag with ShowToastCommand; this one holds text.
            super("showToast", a.class);
            this.message = message;
        }

        @Override
        public void a(StarStockView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarStockView view : b) {
                view.showToast(message);
            }
            a_4.b(command);
        }
    }

    public class ShowToastCommand extends b<StarStockView> {

        public final int code;

        ShowToastCommand(int code) {
            // Tag "showToast" is shared with ShowToastMessageCommand; the int code is replayed
            // through showToastRes, not showToast.
            super("showToast", a.class);
            this.code = code;
        }

        @Override
        public void a(StarStockView mvpView) {
            mvpView.showToastRes(code);
        }
    }

    @Override
    public void showToastRes(int code) {
        ShowToastCommand command = new ShowToastCommand(code);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StarStockView view : b) {
                view.showToastRes(code);
            }
            a_4.b(command);
        }
    }
}
