/*
 * Validates a registration request, encrypts its password and sends it through UserRepository,
 * reporting each outcome to the view state. Checks run in order: phone number, SMS code, password
 * rule, then encryption; the first failure shows a dialog and stops. On success it stores the
 * user, triggers onRegisterSuccess, and calls goMainHome after a two-tick countdown.
 */
package com.torviren.timespace.function.user.register;

import com.torviren.timespace.R;
import com.torviren.timespace.common.rx.WeakViewObserver;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.RegisterReq;
import com.torviren.timespace.model.bean.resp.LoginResp;

public class RegisterPresenter extends BasePresenter<RegisterView> {

  /**
   * Created along with the presenter, one repository per presenter.
   */
  private UserRepository registerModel = new UserRepository();

  public void register(RegisterReq registerReq) {
    if (!PhoneUtil.isMobileNumber(registerReq.getLoginName())) {
      getViewState().showMessageDialog(
          AppContextHolder.getApp()
              .getString(R.string.app_phone_num_error));
      return;
    } else if (StringUtils.isEmpty(registerReq.getSmsCode())) {
      getViewState().showMessageDialog(
          AppContextHolder.getApp()
              .getString(R.string.app_verify_code_null));
      return;
    }

    // NumberUtils.checkPassword returns -1 for an acceptable password and otherwise a string
    // resource id, which becomes the dialog text.
    int passwordErrorMsgId = NumberUtils.checkPassword(registerReq.getPassword());
    if (passwordErrorMsgId != -1) {
      getViewState().showDialog(passwordErrorMsgId);
      return;
    }

    try {
      // Replaces the plain password inside registerReq itself, so the request object carries
      // ciphertext from here on. If encryption throws, its message is shown and nothing is sent.
      String password = RsaUtils.encrypt(registerReq.getPassword(), registerReq.getPublicKey());
      registerReq.setPassword(password);
    } catch (Exception e) {
      e.printStackTrace();
      getViewState().showMessageDialog(e.getMessage());
      return;
    }
    registerModel.register(registerReq)
        .subscribe(new WeakViewObserver<LoginResp>(this) {
          @Override
          public void onNext(LoginResp loginResp) {
            handleRegisterResult(loginResp);
          }

          public void handleRegisterResult(LoginResp loginResp) {
            // A response can arrive without an error yet report failure; that case shows the
            // server message instead of navigating.
            if (loginResp.isSuccess()) {
              RegisterPresenter.this.getViewState().showDialog(R.string.app_register_success);
              // The push alias is the user code converted to a string.
              AppStateManager.setPushAlias(String.valueOf(loginResp.getData().getUserCode()));
              AppStateManager.getInstance().saveUserInfo(loginResp.getData());
              RegisterPresenter.this.getViewState().onRegisterSuccess(loginResp);
              // goMainHome runs only in onComplete, after both countdown ticks; the ticks
              // themselves change nothing.
              RxTransformers.countdown(2)
                  .subscribe(new WeakViewObserver<Integer>(RegisterPresenter.this) {
                    @Override
                    public void onNext(Integer count) {
                      onCountdownTick(count);
                    }

                    public void onCountdownTick(Integer current) {

                    }

                    @Override
                    public void onComplete() {
                      RegisterPresenter.this.getViewState().goMainHome();
                    }
                  });
            } else {
              RegisterPresenter.this.getViewState().showMessageDialog(loginResp.getMsg());
            }
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            // Only a ResponseThrowable gets a dialog here, showing its message; other errors get
            // only the superclass handling.
            if (throwable instanceof ResponseThrowable) {
              RegisterPresenter.this.getViewState().showMessageDialog(((ResponseThrowable) throwable).message);
            }
          }
        });
  }
}
