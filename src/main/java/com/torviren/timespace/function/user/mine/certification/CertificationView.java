/*
 * Certification screen callbacks: MessageView dialogs and toasts, plus success.
 */
package com.torviren.timespace.function.user.mine.certification;

import com.torviren.timespace.common.mvp.MessageView;

public interface CertificationView extends MessageView {

    void onCertificationSuccess();
}
