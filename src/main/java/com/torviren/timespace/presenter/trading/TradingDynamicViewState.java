package com.torviren.timespace.presenter.trading;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;

import java.util.List;

/**
 * Each view method builds a command and passes it to a_4.a. It then forwards the call to every
 * view in b, and finally passes the same command to a_4.b.
 */
public class TradingDynamicViewState extends a_2<TradingDynamicView> implements TradingDynamicView {

    @Override
    public void showDynamicEmpty() {
        TradingDynamicViewState.DynamicEmptyCommand cmd = new TradingDynamicViewState.DynamicEmptyCommand();
        a_4.a(cmd);
        // When b is null or empty this returns early, so a_4.b is never called for this command.
        // Every method below keeps this order.
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showDynamicEmpty();
        }
        a_4.b(cmd);
    }

    @Override
    public void showDynamicList(List<TradingDynamicResp.DataBean.RowsBean> items) {
        // The command keeps the same list reference that is forwarded to the views.
        TradingDynamicViewState.UpdateDynamicCommand cmd = new TradingDynamicViewState.UpdateDynamicCommand(items);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showDynamicList(items);
        }
        a_4.b(cmd);
    }

    @Override
    public void showDynamicError(String message) {
        TradingDynamicViewState.DynamicFailedCommand cmd = new TradingDynamicViewState.DynamicFailedCommand(message);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showDynamicError(message);
        }
        a_4.b(cmd);
    }

    /**
     * Each command captures its arguments when it is built. Its a(view) repeats the matching view
     * call with those values.
     */
    public class DynamicEmptyCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {

        DynamicEmptyCommand() {
            super("dynamicEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showDynamicEmpty();
        }
    }

    public class UpdateDynamicCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {

        /**
         * Stored by reference and not copied, so later changes to the list are seen when the
         * command runs.
         */
        public final List<TradingDynamicResp.DataBean.RowsBean> items;

        UpdateDynamicCommand(List<TradingDynamicResp.DataBean.RowsBean> items) {
            super("updateDynamic", com.arellomobile.mvp.a.a.a.class);
            this.items = items;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showDynamicList(items);
        }
    }

    public class DynamicFailedCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {

        public final String message;

        DynamicFailedCommand(String message) {
            super("dynamicFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showDynamicError(message);
        }
    }

    /**
     * The dialog and toast methods come from MessageView. They follow the same a_4.a, b, a_4.b
     * order as the list methods.
     */
    @Override
    public void showDialog(int dialogType) {
        TradingDynamicViewState.ShowDialogIntCommand cmd = new TradingDynamicViewState.ShowDialogIntCommand(dialogType);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showDialog(dialogType);
        }
        a_4.b(cmd);
    }

    @Override
    public void showMessageDialog(String message) {
        TradingDynamicViewState.ShowDialogMessageCommand cmd = new TradingDynamicViewState.ShowDialogMessageCommand(message);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showMessageDialog(message);
        }
        a_4.b(cmd);
    }

    @Override
    public void showToast(String message) {
        TradingDynamicViewState.ShowToastMessageCommand cmd = new TradingDynamicViewState.ShowToastMessageCommand(message);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showToast(message);
        }
        a_4.b(cmd);
    }

    @Override
    public void showToastRes(int resId) {
        TradingDynamicViewState.ShowToastIntCommand cmd = new TradingDynamicViewState.ShowToastIntCommand(resId);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (TradingDynamicView view : b) {
            view.showToastRes(resId);
        }
        a_4.b(cmd);
    }

    /**
     * Uses the tag "showDialog", the same tag as ShowDialogMessageCommand, although it calls
     * showDialog(int).
     */
    public class ShowDialogIntCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {


        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showDialog(value);
        }
    }

    /**
     * Shares the tag "showDialog" with ShowDialogIntCommand but calls showMessageDialog.
     */
    public class ShowDialogMessageCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {


        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showMessageDialog(message);
        }
    }

    /**
     * Shares the tag "showToast" with ShowToastIntCommand but passes a message string.
     */
    public class ShowToastMessageCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {


        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showToast(message);
        }
    }

    /**
     * Shares the tag "showToast" with ShowToastMessageCommand but passes a resource id to
     * showToastRes.
     */
    public class ShowToastIntCommand extends com.arellomobile.mvp.a.b<TradingDynamicView> {


        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(TradingDynamicView view) {
            view.showToastRes(value);
        }
    }


}
