package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;

import java.util.List;

/**
 * Every method follows the same order. It builds a command holding the arguments, passes it to
 * a_4.a, forwards the call to each view in b, and finally passes the command to a_4.b.
 */
public class AddScheduleViewState extends a_2<AddScheduleView> implements AddScheduleView {

    @Override
    public void showError(String msg) {
        AddScheduleViewState.ShowErrorCommand command = new AddScheduleViewState.ShowErrorCommand(msg);
        a_4.a(command);
        // When b is null or empty, no view is called and a_4.b is skipped, leaving only the a_4.a
        // step for that command.
        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showError(msg);
            }

            // a_4.b runs only after every attached view has received the call.
            a_4.b(command);
        }
    }

    @Override
    public void onSuccess() {
        AddScheduleViewState.ShowSuccessCommand command = new AddScheduleViewState.ShowSuccessCommand();
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.onSuccess();
            }

            a_4.b(command);
        }
    }

    @Override
    public void showEmpty() {
        AddScheduleViewState.ShowEmptyCommand command = new AddScheduleViewState.ShowEmptyCommand();
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showEmpty();
            }

            a_4.b(command);
        }
    }

    @Override
    public void showCelebrities(List<AgentCelebrityListResp.DataBean.RowsBean> list) {
        AddScheduleViewState.ShowCelebritiesCommand command = new AddScheduleViewState.ShowCelebritiesCommand(list);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showCelebrities(list);
            }

            a_4.b(command);
        }
    }

    @Override
    public void showDialog(int dialogResId) {
        AddScheduleViewState.ShowDialogResCommand command = new AddScheduleViewState.ShowDialogResCommand(dialogResId);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showDialog(dialogResId);
            }

            a_4.b(command);
        }
    }

    @Override
    public void showMessageDialog(String dialogMessage) {
        AddScheduleViewState.ShowDialogCommand command = new AddScheduleViewState.ShowDialogCommand(dialogMessage);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showMessageDialog(dialogMessage);
            }

            a_4.b(command);
        }
    }

    @Override
    public void showToast(String toastMessage) {
        AddScheduleViewState.ShowToastCommand command = new AddScheduleViewState.ShowToastCommand(toastMessage);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showToast(toastMessage);
            }

            a_4.b(command);
        }
    }

    @Override
    public void showToastRes(int toastResId) {
        AddScheduleViewState.ShowToastResCommand command = new AddScheduleViewState.ShowToastResCommand(toastResId);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (AddScheduleView view : b) {
                view.showToastRes(toastResId);
            }

            a_4.b(command);
        }
    }


    /**
     * Each command stores its arguments, and its a(view) repeats the original call on the given
     * view. All commands use com.arellomobile.mvp.a.a.a as their second constructor argument.
     */
    public class ShowErrorCommand extends b<AddScheduleView> {
        public final String errorMessage;

        ShowErrorCommand(String errorMessage) {
            super("failed", com.arellomobile.mvp.a.a.a.class);
            this.errorMessage = errorMessage;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showError(this.errorMessage);
        }
    }

    public class ShowSuccessCommand extends b<AddScheduleView> {

        ShowSuccessCommand() {
            super("success", com.arellomobile.mvp.a.a.a.class);
        }

        public void a(AddScheduleView mvpView) {
            mvpView.onSuccess();
        }
    }

    public class ShowEmptyCommand extends b<AddScheduleView> {

        ShowEmptyCommand() {
            super("celebrityEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowCelebritiesCommand extends b<AddScheduleView> {
        public final List<AgentCelebrityListResp.DataBean.RowsBean> celebrities;

        ShowCelebritiesCommand(List<AgentCelebrityListResp.DataBean.RowsBean> celebrities) {
            // The list is stored by reference, so a replayed call receives the same list object.
            super("celebrityList", com.arellomobile.mvp.a.a.a.class);
            this.celebrities = celebrities;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showCelebrities(this.celebrities);
        }
    }

    public class ShowDialogResCommand extends b<AddScheduleView> {
        public final int dialogResId;

        ShowDialogResCommand(int dialogResId) {
            // Shares the tag "showDialog" with ShowDialogCommand.
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.dialogResId = dialogResId;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showDialog(this.dialogResId);
        }
    }

    public class ShowDialogCommand extends b<AddScheduleView> {
        public final String dialogMessage;

        ShowDialogCommand(String dialogMessage) {
            // Shares the tag "showDialog" with ShowDialogResCommand.
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.dialogMessage = dialogMessage;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showMessageDialog(this.dialogMessage);
        }
    }

    public class ShowToastCommand extends b<AddScheduleView> {
        public final String toastMessage;

        ShowToastCommand(String toastMessage) {
            // Shares the tag "showToast" with ShowToastResCommand.
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.toastMessage = toastMessage;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showToast(this.toastMessage);
        }
    }

    public class ShowToastResCommand extends b<AddScheduleView> {
        public final int toastResId;

        ShowToastResCommand(int toastResId) {
            // Shares the tag "showToast" with ShowToastCommand.
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.toastResId = toastResId;
        }

        public void a(AddScheduleView mvpView) {
            mvpView.showToastRes(this.toastResId);
        }
    }

}
