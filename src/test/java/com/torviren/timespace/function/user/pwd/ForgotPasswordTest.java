/*
 * Resets a forgotten login password through the two screens that offer it. Each test types into
 * the views, reads the SMS code the backend issued, and checks the password the backend then
 * stores. One path starts at login with the account already typed. The other is reached from
 * security settings through change password, asks for the phone itself, and uses its own view ids.
 * Open screens are closed before and after each test so none carries over.
 */
package com.torviren.timespace.function.user.pwd;

import static com.torviren.timespace.function.user.AccountScreens.awaitToast;
import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.safesetting.SafeSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AccountScreens.closeAll();
        backend.stop();
    }

    @Test
    public void resetForgottenLoginPasswordFromLogin() {
        // The user must be in the store before the reset screen asks for a code for that phone.
        backend.store.createUser("13800000031", "a123456");
        LoginFragment.start();
        Activity login = openStarted();
        type(login, R.id.input_account, "13800000031");
        click(login, R.id.tvForgetPwd);
        Activity activity = openStarted();
        // smsCode reads the code the backend issued for the phone, so it can only be read after
        // btnVerify has requested it.
        click(activity, R.id.btnVerify);
        type(activity, R.id.input_verify, smsCode(backend, "13800000031"));
        type(activity, R.id.input_pwd, "b123456");
        click(activity, R.id.btnCommit);
        awaitToast("重置成功");
        // The store keeps the password as typed, so the new one is compared directly.
        assertEquals("b123456", backend.store.userByPhone("13800000031").get("password"));
    }

    /** The other copy, reached from the change-password screen of the security settings. */
    @Test
    public void resetForgottenLoginPasswordFromChangePassword() {
        AccountScreens.loggedInUser(backend, "13800000032");
        FragmentActivity.startByName(SafeSettingFragment.class.getName(), null);
        // openStarted runs whichever screen the previous step started, so this chain goes from
        // settings to change password to the reset screen.
        click(openStarted(), R.id.llLoginPwd);
        click(openStarted(), R.id.tvForgetPwd);
        Activity activity = openStarted();
        type(activity, R.id.input_account, "13800000032");
        click(activity, R.id.sendBtn);
        type(activity, R.id.inputVerifyCode, smsCode(backend, "13800000032"));
        type(activity, R.id.input_password, "e123456");
        click(activity, R.id.confirm);
        awaitToast("重置成功");
        assertEquals("e123456", backend.store.userByPhone("13800000032").get("password"));
    }
}
