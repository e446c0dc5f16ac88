/*
 * Adds no methods to MessageView; ToastDialogViewState implements it by forwarding each call.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.mvp.MessageView;

public interface ToastDialogView extends MessageView {
}
