// Stand-in replacement for the dialog.base helper (origin unknown): holds the dismiss callback
// type that project dialogs accept.
package dialog.base;

public class DialogHelper {

    private DialogHelper() {
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
