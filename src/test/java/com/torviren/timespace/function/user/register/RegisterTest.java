/*
 * Registers a new account through the register fragment. The test enters a phone number, an SMS
 * code fetched from the backend and a password, and ticks the terms box. It then waits until the
 * app holds the new user and checks the password the backend stored. Screens are closed around the
 * test, and a fresh backend runs for it.
 */
package com.torviren.timespace.function.user.register;

import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.model.AppStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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

    /** Nothing in the program opens the register screen; it is run in the app's fragment host. */
    @Test
    public void registerWithPhoneSmsCodeAndPassword() {
        FragmentActivity.startByName(RegisterFragment.class.getName(), null);
        Activity activity = openStarted();
        type(activity, R.id.input_account, "13800000021");
        // btnVerify must come before smsCode, which reads the code the backend issued for this
        // phone.
        click(activity, R.id.btnVerify);
        type(activity, R.id.input_verify, smsCode(backend, "13800000021"));
        type(activity, R.id.input_password, "a654321");
        ((CheckBox) activity.findViewById(R.id.ccbProtocol)).setChecked(true);
        click(activity, R.id.btnRegister);
        // The answer arrives through the looper, so the loop runs until AppStateManager holds a
        // user. A successful registration thus leaves the app logged in as the new phone.
        AppHost.loopUntil(() -> AppStateManager.getInstance().getUserInfo() != null);
        assertEquals("13800000021", AppStateManager.getInstance().getUserInfo().getPhone());
        // The store keeps the password as typed, so it is compared directly.
        assertEquals("a654321", backend.store.userByPhone("13800000021").get("password"));
    }
}
