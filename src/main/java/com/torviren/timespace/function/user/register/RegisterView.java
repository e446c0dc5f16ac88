/*
 * Callbacks RegisterPresenter sends to the fragment: registration succeeded, then go to the home
 * screen.
 */
package com.torviren.timespace.function.user.register;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.LoginResp;

public interface RegisterView extends MessageView {
  void onRegisterSuccess(LoginResp loginResp);

  void goMainHome();
}
