/*
 * Wraps an UploadingDialog in a Runnable that dismisses it when run, so the close can be posted or
 * scheduled; create is the only way to build one.
 */
package com.torviren.timespace.function.user.mine.info;

import com.torviren.timespace.common.dialog.UploadingDialog;

final class UploadingDialogDismisser implements Runnable {
    private final UploadingDialog dialog;

    private UploadingDialogDismisser(UploadingDialog dialog) {
        this.dialog = dialog;
    }

    static Runnable create(UploadingDialog dialog) {
        return new UploadingDialogDismisser(dialog);
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
