/*
 * Lists the screen actions the login presenter can request, on top of the message and toast calls
 * inherited from MessageView.
 */
package com.torviren.timespace.function.user.login;

import com.torviren.timespace.common.mvp.MessageView;

public interface LoginView extends MessageView {
    void showWaiting();

    void showResetPasswordWarn();

    void showBindPhone(String cacheKey);

    void showMineInfo();
}
