package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.BaseResp;

/**
 * Relays ProductPayView calls to all attached views. Each call is also wrapped in a command that
 * keeps its argument.
 */
public class PaymentResultPresenter extends a_2<ProductPayView> implements ProductPayView {
    public PaymentResultPresenter() {
    }

    @Override
    public void onPaySuccess(BaseResp resp) {
        // Order: the command goes to a_4, then the views are called, then the command goes to a_4
        // again. The same pattern repeats in every method below.
        PaySuccessCommand viewCommand = new PaySuccessCommand(resp);
        a_4.a(viewCommand);
        // With no attached views, both the loop and the second hand-off are skipped.
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.onPaySuccess(resp);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        PayFailedCommand viewCommand = new PayFailedCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.onPayFailed(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showDialog(int id) {
        PayShowDialogIntCommand viewCommand = new PayShowDialogIntCommand(id);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.showDialog(id);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        PayShowDialogStringCommand viewCommand = new PayShowDialogStringCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.showMessageDialog(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showToast(String msg) {
        PayShowToastStringCommand viewCommand = new PayShowToastStringCommand(msg);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.showToast(msg);
            }

            a_4.b(viewCommand);
        }
    }

    @Override
    public void showToastRes(int id) {
        PayShowToastIntCommand viewCommand = new PayShowToastIntCommand(id);
        a_4.a(viewCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (ProductPayView view : this.b) {
                view.showToastRes(id);
            }

            a_4.b(viewCommand);
        }
    }

    /**
     * The toast commands share the tag "showToast", and the dialog commands share "showDialog".
     * The variants differ only in the call they replay.
     */
    public class PayShowToastIntCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final int value;

        PayShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            // Replays the resource-id toast.
            viewInterface.showToastRes(this.value);
        }
    }

    public class PayShowToastStringCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final String message;

        PayShowToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            viewInterface.showToast(this.message);
        }
    }

    public class PayShowDialogStringCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final String message;

        PayShowDialogStringCommand(String message) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            // Replays showMessageDialog with the stored text.
            viewInterface.showMessageDialog(this.message);
        }
    }

    public class PayShowDialogIntCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final int value;

        PayShowDialogIntCommand(int value) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            viewInterface.showDialog(this.value);
        }
    }

    public class PayFailedCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final String msg;

        PayFailedCommand(String msg) {
            // Tag "payFailed".
            super("payFailed", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            viewInterface.onPayFailed(this.msg);
        }
    }

    public class PaySuccessCommand extends com.arellomobile.mvp.a.b<ProductPayView> {
        public final BaseResp resp;

        PaySuccessCommand(BaseResp resp) {
            // Tag "paySuccess". The response object is stored as given, not copied.
            super("paySuccess", com.arellomobile.mvp.a.a.a.class);
            this.resp = resp;
        }

        @Override
        public void a(ProductPayView viewInterface) {
            viewInterface.onPaySuccess(this.resp);
        }
    }
}
