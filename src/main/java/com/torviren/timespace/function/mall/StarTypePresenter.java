package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.StarTypeResp;

import java.util.List;

/**
 * Relays every view call to all attached views. Each call is also wrapped in a command object that
 * keeps its arguments.
 */
public class StarTypePresenter extends a_2<StarTypeView> implements StarTypeView {
    public StarTypePresenter() {
    }

    @Override
    public void updateStarType(List<StarTypeResp.DataBean> dataBeans) {
        // Order: the command goes to a_4 first, then the views are called, then the command goes
        // to a_4 again. The same pattern repeats in every method below.
        StarTypeUpdateCommand viewCommand = new StarTypeUpdateCommand(dataBeans);
        a_4.a(viewCommand);
        // With no attached views, the loop and the second hand-off to a_4 are both skipped.
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.updateStarType(dataBeans);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void onStarTypeFailed(String msg) {
        StarTypeFailedCommand viewCommand = new StarTypeFailedCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.onStarTypeFailed(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showDialog(int id) {
        StarTypeShowDialogIntCommand viewCommand = new StarTypeShowDialogIntCommand(id);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.showDialog(id);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        StarTypeShowDialogStringCommand viewCommand = new StarTypeShowDialogStringCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.showMessageDialog(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showToast(String msg) {
        StarTypeShowToastStringCommand viewCommand = new StarTypeShowToastStringCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.showToast(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showToastRes(int id) {
        StarTypeShowToastIntCommand viewCommand = new StarTypeShowToastIntCommand(id);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (StarTypeView view : this.b) {
                view.showToastRes(id);
            }

            a_4.b(viewCommand);
        }
    }

    /**
     * Both toast commands share the tag "showToast", and both dialog commands share "showDialog".
     * The int and string variants differ only in the call they replay.
     */
    public class StarTypeShowToastIntCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final int value;

        StarTypeShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            // Replays the resource-id toast, not the string one.
            viewInterface.showToastRes(this.value);
        }
    }

    public class StarTypeShowToastStringCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final String message;

        StarTypeShowToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            viewInterface.showToast(this.message);
        }
    }

    public class StarTypeShowDialogStringCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final String message;

        StarTypeShowDialogStringCommand(String message) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            // Replays showMessageDialog with the stored text.
            viewInterface.showMessageDialog(this.message);
        }
    }

    public class StarTypeShowDialogIntCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final int value;

        StarTypeShowDialogIntCommand(int value) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            viewInterface.showDialog(this.value);
        }
    }

    public class StarTypeFailedCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final String msg;

        StarTypeFailedCommand(String msg) {
            // Tag "starTypeFailed".
            super("starTypeFailed", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            viewInterface.onStarTypeFailed(this.msg);
        }
    }

    public class StarTypeUpdateCommand extends com.arellomobile.mvp.a.b<StarTypeView> {
        public final List<StarTypeResp.DataBean> dataBeans;

        StarTypeUpdateCommand(List<StarTypeResp.DataBean> dataBeans) {
            super("updateStarType", com.arellomobile.mvp.a.a.a.class);
            // The list is stored as given, not copied, so later changes to it show up when the
            // command is replayed.
            this.dataBeans = dataBeans;
        }

        @Override
        public void a(StarTypeView viewInterface) {
            viewInterface.updateStarType(this.dataBeans);
        }
    }
}
