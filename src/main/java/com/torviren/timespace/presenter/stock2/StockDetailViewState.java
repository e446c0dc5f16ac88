package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

/**
 * 股票详情vs类
 */
public class StockDetailViewState extends a_2<StockDetailView> implements StockDetailView {
    /**
     * Each method builds its command and passes it to a_4.a before calling any view. The views are
     * called only when b holds at least one entry, and only then does the command go to a_4.b.
     * With no entries in b, only a_4.a runs.
     */
    @Override
    public void showError(String message) {
        StockInfoFailedCommand command = new StockInfoFailedCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showError(message);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showStarInfo(StockQuotationDetailResp.DataBean stockInfo) {
        UpdateStockInfoCommand command = new UpdateStockInfoCommand(stockInfo);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showStarInfo(stockInfo);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showDialog(int resId) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(resId);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showDialog(resId);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand command = new ShowDialogStringCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showMessageDialog(message);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToast(String toast) {
        ShowToastStringCommand command = new ShowToastStringCommand(toast);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showToast(toast);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToastRes(int toastId) {
        ShowToastIntCommand command = new ShowToastIntCommand(toastId);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockDetailView view : b) {
                view.showToastRes(toastId);
            }
            a_4.b(command);
        }
    }

    /**
     * Shares the tag "showToast" with ShowToastStringCommand but replays through showToastRes.
     */
    public class ShowToastIntCommand extends b<StockDetailView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            super("showToast", a.class);
            this.resId = resId;
        }

        @Override
        public void a(StockDetailView view) {
            view.showToastRes(resId);
        }
    }

    /**
     * Same tag as ShowToastIntCommand. It replays the text form.
     */
    public class ShowToastStringCommand extends b<StockDetailView> {
        public final String message;

        ShowToastStringCommand(String message) {
            super("showToast", a.class);
            this.message = message;
        }

        @Override
        public void a(StockDetailView view) {
            view.showToast(message);
        }
    }

    /**
     * Shares the tag "showDialog" with ShowDialogIntCommand.
     */
    public class ShowDialogStringCommand extends b<StockDetailView> {
        public final String message;

        ShowDialogStringCommand(String message) {
            super("showDialog", a.class);
            this.message = message;
        }

        @Override
        public void a(StockDetailView view) {
            view.showMessageDialog(message);
        }
    }

    /**
     * code holds the resource id given to showDialog and is replayed through it.
     */
    public class ShowDialogIntCommand extends b<StockDetailView> {
        public final int code;

        ShowDialogIntCommand(int code) {
            super("showDialog", a.class);
            this.code = code;
        }

        @Override
        public void a(StockDetailView view) {
            view.showDialog(code);
        }
    }

    /**
     * Replays the stored data object as it was passed in.
     */
    public class UpdateStockInfoCommand extends b<StockDetailView> {
        public final StockQuotationDetailResp.DataBean stockInfo;

        UpdateStockInfoCommand(StockQuotationDetailResp.DataBean stockInfo) {
            super("updateStockInfo", a.class);
            this.stockInfo = stockInfo;
        }

        @Override
        public void a(StockDetailView view) {
            view.showStarInfo(stockInfo);
        }
    }

    /**
     * Replays the message, which may come from either API path.
     */
    public class StockInfoFailedCommand extends b<StockDetailView> {
        public final String message;

        StockInfoFailedCommand(String message) {
            super("stockInfoFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(StockDetailView view) {
            view.showError(message);
        }
    }
}
