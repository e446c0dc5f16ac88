/*
 * Fetches the current user's info through AppStateManager and decides where the pay-password flow
 * goes next. A user without a phone number is sent to ModifyPhoneFragment, and a user without a
 * pay password to SetPayPasswordFragment. Otherwise the view is told through showHadPassword.
 * runPayPasswordCheck runs the same check with a null activity.
 */
package com.torviren.timespace.presenter.paypassword;

import android.app.Activity;
import android.os.Bundle;

import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rx.ErrorConsumer;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.user.mine.info.ModifyPhoneFragment;
import com.torviren.timespace.function.user.paypassword.SetPayPasswordFragment;
import com.torviren.timespace.model.AppStateManager;

public class PayPasswordCheckPresenter extends BasePresenter<PayPasswordCheckView> {
    public void checkPayPassword(final Activity act) {
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(result -> {
                    if (StringUtils.isEmpty(result.getPhone())) { // 未绑定手机
                        Bundle bundle = new Bundle();
                        // The phone screen receives a target_fragment naming
                        // SetPayPasswordFragment only when isPayPwd() is false; otherwise the
                        // bundle stays empty.
                        if (!result.isPayPwd()) {
                            bundle.putString("target_fragment", SetPayPasswordFragment.class.getName());
                        }
                        FragmentActivity.startByName(ModifyPhoneFragment.class.getName(), bundle);
                        return;
                    }

                    if ("0".equals(result.getIsPayPwd())) { // 0未设置交易密码
                        FragmentActivity.startByName(SetPayPasswordFragment.class.getName(), null);
                    } else { // 已设置交易密码
                        getViewState().showHadPassword();
                    }
                }, new ErrorConsumer(null))
        );
    }

    public void runPayPasswordCheck() {
        checkPayPassword(null);
    }
}
