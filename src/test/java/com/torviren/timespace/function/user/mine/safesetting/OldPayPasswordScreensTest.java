/*
 * Robolectric tests for the verify-pay-password screen and its forgot-password path to the SMS
 * phone check, run against a backend started for each test. setUp closes leftover screens, starts
 * the backend, gets a logged-in user, gives them the pay password 123456 and logs in again. Each
 * test opens VerifyPayPwdFragment through the fragment host and `openStarted`, then checks the
 * outcome through the shadowed application and the user map.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import static com.torviren.timespace.function.user.AccountScreens.awaitToast;
import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.loggedInUser;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.function.user.paypassword.ResetPayPasswordFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The old pay-password screens: verify the pay password, verify the phone by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class OldPayPasswordScreensTest {

    private static final String PHONE = "13800000051";
    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
        user = loggedInUser(backend, PHONE);
        user.put("payPassword", "123456");
        user.put("isPayPwd", "1");
        // Runs after the puts so the login sees the pay password already set.
        AppHost.logIn(backend, PHONE);
    }

    @After
    public void tearDown() {
        AccountScreens.closeAll();
        backend.stop();
    }

    private static Activity openVerifyPayPwd() {
        FragmentActivity.startByName(VerifyPayPwdFragment.class.getName(), null);
        return openStarted();
    }

    @Test
    public void verifyPayPasswordOpensReset() {
        Activity activity = openVerifyPayPwd();
        // Typing six digits submits with no button; a match finishes the screen.
        type(activity, R.id.vetPwd, "123456");
        AppHost.loopUntil(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next screen is the shared fragment host, naming ResetPayPasswordFragment in its
        // "fragment_name" extra.
        assertEquals(ResetPayPasswordFragment.class.getName(), next.getStringExtra("fragment_name"));
    }

    @Test
    public void wrongPayPasswordStays() {
        Activity activity = openVerifyPayPwd();
        type(activity, R.id.vetPwd, "654321");
        awaitToast("支付密码错误");
        assertFalse(activity.isFinishing());
        // A wrong password shows a toast and starts nothing, so the queue of started activities is
        // empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** "Forgot password" leads to the phone check; the code the backend sent verifies it. */
    @Test
    public void verifyPhoneBySmsCode() {
        Activity payPwd = openVerifyPayPwd();
        click(payPwd, R.id.tvForgetPwd);
        Activity activity = openStarted();
        // `smsCode` reads the code the backend issued for PHONE.
        type(activity, R.id.vetVerityCode, smsCode(backend, PHONE));
        click(activity, R.id.btnVerify);
        AppHost.loopUntil(activity::isFinishing);
        // A valid code finishes the check with RESULT_OK, and the stored phone is unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PHONE, user.get("phone"));
    }
}
