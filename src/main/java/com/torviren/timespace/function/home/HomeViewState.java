package com.torviren.timespace.function.home;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;

import java.util.List;

/**
 * Every HomeView method follows one pattern. It builds a command holding its arguments and passes
 * it to a_4.a. It then calls the method on each view in b, and only after that passes the same
 * command to a_4.b.
 */
public class HomeViewState extends a_2<HomeView>  implements HomeView {
    @Override
    public void refreshFailed() {
        // a_4.a runs even when no view is attached. a_4.b is skipped when b is null or empty.
        final RefreshFailedCommand command = new RefreshFailedCommand();
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.refreshFailed();
            }
            a_4.b(command);
        }
    }

    @Override
    public void updateBanner(List<BannerResp.DataBean> data) {
        final UpdateBannerCommand command = new UpdateBannerCommand(data);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.updateBanner(data);
            }
            a_4.b(command);
        }
    }

    @Override
    public void removeLayoutListener() {
        // The command name is "starlistEmpty", not the method name removeLayoutListener.
        final StarListEmptyCommand command = new StarListEmptyCommand();
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.removeLayoutListener();
            }
            a_4.b(command);
        }
    }

    @Override
    public void updateStarList(List<NewStarStockResp.RowsBean> rowsBeans) {
        final UpdateStarListCommand command = new UpdateStarListCommand(rowsBeans);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.updateStarList(rowsBeans);
            }
            a_4.b(command);
        }
    }

    @Override
    public void starListFailed(String msg) {
        final StarListFailedCommand command = new StarListFailedCommand(msg);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.starListFailed(msg);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showDialog(int data) {
        final ShowDialogIntCommand command = new ShowDialogIntCommand(data);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.showDialog(data);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        final ShowDialogStringCommand command = new ShowDialogStringCommand(msg);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.showMessageDialog(msg);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToast(String msg) {
        final ShowToastStringCommand command = new ShowToastStringCommand(msg);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.showToast(msg);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToastRes(int strId) {
        final ShowToastIntCommand command = new ShowToastIntCommand(strId);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (HomeView view : b) {
                view.showToastRes(strId);
            }
            a_4.b(command);
        }
    }

    /**
     * The command stores the list reference it was given, not a copy. Later changes to that list
     * show when the command is applied.
     */
    public class UpdateBannerCommand extends b<HomeView> {
        public final List<BannerResp.DataBean> data;

        UpdateBannerCommand(List<BannerResp.DataBean> data) {
            super("updateBanner", a.class);
            this.data = data;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.updateBanner(data);
        }
    }

    public class RefreshFailedCommand extends b<HomeView> {
        RefreshFailedCommand() {
            super("refreshFailed", a.class);
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.refreshFailed();
        }
    }

    public class StarListFailedCommand extends b<HomeView> {
        public final String msg;

        StarListFailedCommand(String msg) {
            super("starListFailed", a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.starListFailed(msg);
        }
    }

    public class StarListEmptyCommand extends b<HomeView> {
        StarListEmptyCommand() {
            super("starlistEmpty", a.class);
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.removeLayoutListener();
        }

    }

    public class UpdateStarListCommand extends b<HomeView> {
        public final List<NewStarStockResp.RowsBean> rows;

        UpdateStarListCommand(List<NewStarStockResp.RowsBean> rows) {
            super("updateStarList", a.class);
            this.rows = rows;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.updateStarList(rows);
        }
    }

    public class ShowDialogIntCommand extends b<HomeView> {
        public final int value;

        ShowDialogIntCommand(int value) {
            // Shares the name "showDialog" with ShowDialogStringCommand, although the two call
            // different view methods.
            super("showDialog", a.class);
            this.value = value;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.showDialog(value);
        }
    }

    public class ShowDialogStringCommand extends b<HomeView> {
        public final String msg;

        ShowDialogStringCommand(String msg) {
            super("showDialog", a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.showMessageDialog(msg);
        }
    }

    public class ShowToastStringCommand extends b<HomeView> {
        public final String msg;

        ShowToastStringCommand(String msg) {
            super("showToast", a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.showToast(msg);
        }
    }

    public class ShowToastIntCommand extends b<HomeView> {
        public final int value;

        ShowToastIntCommand(int value) {
            // Shares "showToast" with ShowToastStringCommand. This one calls showToastRes with a
            // resource id instead of a text.
            super("showToast", a.class);
            this.value = value;
        }

        @Override
        public void a(HomeView mvpView) {
            mvpView.showToastRes(value);
        }
    }
}
