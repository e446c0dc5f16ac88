package com.torviren.timespace.presenter.i;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;

import java.util.List;

/**
 * Every view method builds a command, passes it to a_4.a, then forwards the same call to each view
 * in b.
 */
public class HomeMenuViewState extends a_2<HomeMenuView> implements HomeMenuView {


    @Override
    public void showMenu(List<HomeMenuResp.DataBean> menuBeans) {
        MenuSuccessCommand menuSuccessCommand = new MenuSuccessCommand(menuBeans);
        this.a_4.a(menuSuccessCommand);
        // a_4.b runs only after at least one view got the call; with b null or empty, only the
        // a_4.a step happens.
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showMenu(menuBeans);
            }
            this.a_4.b(menuSuccessCommand);
        }
    }

    @Override
    public void showMenuError(String msg) {
        MenuFailedCommand menuFailedCommand = new MenuFailedCommand(msg);
        this.a_4.a(menuFailedCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showMenuError(msg);
            }
            this.a_4.b(menuFailedCommand);
        }

    }

    @Override
    public void showDialog(int resId) {
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(resId);
        this.a_4.a(showDialogIntCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showDialog(resId);
            }
            this.a_4.b(showDialogIntCommand);
        }

    }

    @Override
    public void showMessageDialog(String msg) {
        ShowDialogTextCommand showDialogTextCommand = new ShowDialogTextCommand(msg);
        this.a_4.a(showDialogTextCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showMessageDialog(msg);
            }
            this.a_4.b(showDialogTextCommand);
        }

    }

    @Override
    public void showToast(String msg) {
        ShowToastTextCommand showToastTextCommand = new ShowToastTextCommand(msg);
        this.a_4.a(showToastTextCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showToast(msg);
            }
            this.a_4.b(showToastTextCommand);
        }

    }

    @Override
    public void showToastRes(int resId) {
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(resId);
        this.a_4.a(showToastIntCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(HomeMenuView v : this.b) {
                v.showToastRes(resId);
            }
            this.a_4.b(showToastIntCommand);
        }
    }

    /**
     * Keeps the list reference as given, with tag "menuSuccess"; a() replays showMenu with that
     * same list.
     */
    public class MenuSuccessCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final List<HomeMenuResp.DataBean> menuBeans;

        MenuSuccessCommand(List<HomeMenuResp.DataBean> menuBeans) {
            super("menuSuccess", com.arellomobile.mvp.a.a.a.class);
            this.menuBeans = menuBeans;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showMenu(this.menuBeans);

        }
    }

    /**
     * Keeps the message as given, with tag "menuFailed"; a() replays showMenuError with it.
     */
    public class MenuFailedCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final String msg;

        MenuFailedCommand(String msg) {
            super("menuFailed", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showMenuError(this.msg);
        }


    }


    /**
     * Shares the tag "showDialog" with ShowDialogTextCommand, but replays showDialog(int) rather
     * than showMessageDialog.
     */
    public class ShowDialogIntCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final int resId;

        ShowDialogIntCommand(int resId) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.resId = resId;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showDialog(this.resId);
        }

    }

    public class ShowDialogTextCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final String msg;

        ShowDialogTextCommand(String msg) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showMessageDialog(this.msg);
        }

    }

    /**
     * Shares the tag "showToast" with ShowToastIntCommand; renaming one tag splits the pair.
     */
    public class ShowToastTextCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final String msg;

        ShowToastTextCommand(String msg) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showToast(this.msg);
        }

    }

    public class ShowToastIntCommand extends com.arellomobile.mvp.a.b<HomeMenuView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.resId = resId;
        }

        @Override
        public void a(HomeMenuView viewState) {
            viewState.showToastRes(this.resId);
        }

    }
}
