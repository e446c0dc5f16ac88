/*
 * Checks that account flows refuse bad input, each against a fresh in-process backend. The cases
 * are an expired session, a wrong password, a wrong SMS code, a wrong picture code, mismatched or
 * wrong pay passwords, and empty required fields. Tests act through the screens with
 * AccountScreens helpers, then read the backend store to prove nothing changed. That means no
 * session, no new user, no SMS code issued, or an unchanged password or flag. open starts a
 * fragment by class name and returns the activity that hosts it.
 */
package com.torviren.timespace.function.user;

import static com.torviren.timespace.function.user.AccountScreens.awaitDialog;
import static com.torviren.timespace.function.user.AccountScreens.awaitToast;
import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.findText;
import static com.torviren.timespace.function.user.AccountScreens.loggedInUser;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.certification.RealNameCertificationFragment;
import com.torviren.timespace.function.user.paypassword.ModifyPayPasswordFragment;
import com.torviren.timespace.function.user.paypassword.SetPayPasswordFragment;
import com.torviren.timespace.function.user.pwd.ForgotPasswordFragment;
import com.torviren.timespace.model.AppStateManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The rules the account jobs rest on: sessions, codes, passwords and required fields. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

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

    private static Activity open(String fragment) {
        FragmentActivity.startByName(fragment, null);
        // startByName only queues the intent, and openStarted builds the activity from it.
        return openStarted();
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        loggedInUser(backend, "13800000061");
        // Clearing the backend sessions while the app still holds its token makes the next request
        // fail as expired.
        backend.store.sessions.clear();
        Activity activity = open(RealNameCertificationFragment.class.getName());
        type(activity, R.id.etRealName, "张三");
        type(activity, R.id.etIdCard, "11010519491231002X");
        findText(activity.findViewById(R.id.topview), "保存").performClick();
        awaitToast("登录已过期，请重新登录");
        assertNull(AppStateManager.getInstance().getUserInfo());
        boolean[] loginOpened = {false};
        // Each poll drains every started intent and keeps a flag, since the login screen need not
        // be the first intent queued.
        AppHost.loopUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                loginOpened[0] |= LoginFragment.class.getName().equals(i.getStringExtra("fragment_name"));
            }
            return loginOpened[0];
        });
    }

    @Test
    public void wrongPasswordIsRefused() {
        backend.store.createUser("13800000062", "a123456");
        LoginFragment.start();
        Activity activity = openStarted();
        // Switches to the password tab by its label before the fields are filled.
        findText(activity.findViewById(R.id.magicIndicator), "密码登录").performClick();
        type(activity, R.id.input_account, "13800000062");
        type(activity, R.id.input_password, "a999999");
        click(activity, R.id.btnPwdCommit);
        awaitDialog("密码错误");
        // A refused login leaves no backend session and no local user.
        assertTrue(backend.store.sessions.isEmpty());
        assertNull(AppStateManager.getInstance().getUserInfo());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginFragment.start();
        Activity activity = openStarted();
        type(activity, R.id.input_account, "13800000063");
        click(activity, R.id.btnVerify);
        AccountScreens.enterGraphCode(AccountScreens.graphCode(backend));
        String code = smsCode(backend, "13800000063");
        // Picks a code that cannot equal the one sent: 111111 when the sent code is 000000, and
        // 000000 otherwise.
        type(activity, R.id.input_verify, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.ccbProtocol)).setChecked(true);
        click(activity, R.id.btnCommit);
        awaitDialog("验证码错误");
        // No user is created for that phone number.
        assertNull(backend.store.userByPhone("13800000063"));
    }

    @Test
    public void wrongPictureCodeIsRefused() {
        LoginFragment.start();
        Activity activity = openStarted();
        type(activity, R.id.input_account, "13800000068");
        click(activity, R.id.btnVerify);
        String drawn = AccountScreens.graphCode(backend);
        // Uses the same trick with four digits for the picture code.
        AccountScreens.enterGraphCode(drawn.equals("0000") ? "1111" : "0000");
        awaitToast("图形验证码错误");
        // A refused picture code means no SMS code is stored for the number.
        assertNull(backend.store.smsCodes.get("13800000068"));
    }

    @Test
    public void mismatchedPayPasswordsStartOver() {
        Map<String, Object> user = loggedInUser(backend, "13800000064");
        Activity activity = open(SetPayPasswordFragment.class.getName());
        type(activity, R.id.password, "123456");
        // Idling lets the first entry be taken before the confirmation is typed into the same
        // field.
        AccountScreens.idle();
        type(activity, R.id.password, "654321");
        awaitToast("两次输入的密码不一致");
        // The title is back at the first step, so the flow starts over.
        assertEquals("设置支付密码", ((android.widget.TextView) activity.findViewById(R.id.text)).getText().toString());
        // Nothing is stored as the user's pay password.
        assertNull(user.get("payPassword"));
    }

    @Test
    public void wrongOldPayPasswordIsRefused() {
        Map<String, Object> user = loggedInUser(backend, "13800000065");
        // An existing pay password is seeded directly into the user record.
        user.put("payPassword", "123456");
        user.put("isPayPwd", "1");
        Activity activity = open(ModifyPayPasswordFragment.class.getName());
        type(activity, R.id.password, "999999");
        awaitToast("支付密码错误");
        assertEquals("123456", user.get("payPassword"));
    }

    @Test
    public void emptyFieldsAreNotSent() {
        backend.store.createUser("13800000066", "a123456");
        FragmentActivity.startFragment(ForgotPasswordFragment.newInstance("13800000066"));
        Activity activity = openStarted();
        // Only the new password is typed, so the code field stays empty.
        type(activity, R.id.input_pwd, "b123456");
        click(activity, R.id.btnCommit);
        awaitDialog("验证码不能为空");

        loggedInUser(backend, "13800000067");
        Activity certification = open(RealNameCertificationFragment.class.getName());
        type(certification, R.id.etIdCard, "11010519491231002X");
        findText(certification.findViewById(R.id.topview), "保存").performClick();
        awaitDialog("姓名不能为空");
        // Neither refusal reached the backend: the first user's password and the second user's
        // real-name flag keep their seeded values.
        assertEquals("a123456", backend.store.userByPhone("13800000066").get("password"));
        assertEquals("0", backend.store.userByPhone("13800000067").get("isReal"));
    }
}
