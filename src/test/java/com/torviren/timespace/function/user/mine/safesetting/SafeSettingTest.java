/*
 * Robolectric tests for the security settings screens: rebinding the phone, changing or first
 * setting the login password, real-name certification, and setting, changing or resetting the pay
 * password. Two more follow the security steps, one from a user without a phone and one before a
 * withdrawal. Each test opens a screen, types and clicks through AccountScreens helpers, waits
 * with loopUntil, then checks the backend's user map and often AppStateManager's cached user info.
 * setUp and tearDown close leftover screens around a backend started per test.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import static com.torviren.timespace.function.user.AccountScreens.awaitToast;
import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.findText;
import static com.torviren.timespace.function.user.AccountScreens.loggedInUser;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.function.user.UserSafeInfoFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SafeSettingTest {

    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
        // The returned map is the user's live entry in the backend store, read directly by the
        // assertions.
        user = loggedInUser(backend, "13800000041");
    }

    @After
    public void tearDown() {
        AccountScreens.closeAll();
        backend.stop();
    }

    /** The security settings as the mine tab opens them. */
    private static Activity openSafeSetting() {
        FragmentActivity.startByName(SafeSettingFragment.class.getName(), null);
        return openStarted();
    }

    private static void awaitFinished(Activity activity) {
        AppHost.loopUntil(activity::isFinishing);
    }

    @Test
    public void changeBoundPhone() {
        click(openSafeSetting(), R.id.llPhoneNum);
        Activity activity = openStarted();
        type(activity, R.id.etPhone, "13900000041");
        // The send button has to be clicked before `smsCode` can read the issued code.
        click(activity, R.id.sendBtn);
        type(activity, R.id.etVerifyCode, smsCode(backend, "13900000041"));
        click(activity, R.id.commit);
        awaitFinished(activity);
        assertEquals("13900000041", user.get("phone"));
        // The new phone must reach both the backend and the app's cached user info.
        assertEquals("13900000041", AppStateManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void changeLoginPassword() {
        click(openSafeSetting(), R.id.llLoginPwd);
        Activity activity = openStarted();
        type(activity, R.id.iibPasswordFirst, "a123456");
        type(activity, R.id.iibPasswordSecond, "c123456");
        click(activity, R.id.btCommit);
        awaitToast("密码修改成功");
        // The stored password ends up as the second field's value.
        assertEquals("c123456", user.get("password"));
    }

    /** A user who came in by SMS code has no login password yet: the same row sets one. */
    @Test
    public void setFirstLoginPassword() {
        // Clearing the password and setting isPwd to "0", then logging in again, makes the app
        // treat the user as having no login password.
        user.put("password", null);
        user.put("isPwd", "0");
        AppHost.logIn(backend, "13800000041");
        click(openSafeSetting(), R.id.llLoginPwd);
        Activity activity = openStarted();
        type(activity, R.id.iibPasswordFirst, "d123456");
        type(activity, R.id.iibPasswordSecond, "d123456");
        click(activity, R.id.btCommit);
        awaitFinished(activity);
        assertEquals("d123456", user.get("password"));
        // The cached user info records that a password now exists.
        assertEquals(true, AppStateManager.getInstance().getUserInfo().isPwd());
    }

    @Test
    public void realNameCertification() {
        click(openSafeSetting(), R.id.llRealName);
        Activity activity = openStarted();
        type(activity, R.id.etRealName, "张三");
        type(activity, R.id.etIdCard, "11010519491231002X");
        // The save action is found by its text in the top bar.
        findText(activity.findViewById(R.id.topview), "保存").performClick();
        AppHost.loopUntil(() -> "1".equals(user.get("isReal")));
        assertEquals("张三", user.get("userName"));
        // The cached user info updates after the backend does, so this waits for it as well.
        AppHost.loopUntil(() -> AppStateManager.getInstance().getUserInfo().isReal());
    }

    private static void typePayPassword(Activity activity, String password) {
        type(activity, R.id.password, password);
        // Waits for pending work after each entry so the screen moves to its next step before the
        // next password is typed.
        AccountScreens.idle();
    }

    @Test
    public void setPayPassword() {
        click(openSafeSetting(), R.id.llPayPwd);
        Activity activity = openStarted();
        typePayPassword(activity, "123456");
        // Setting a pay password takes two entries: the password, then its confirmation.
        typePayPassword(activity, "123456");
        awaitFinished(activity);
        assertEquals("123456", user.get("payPassword"));
    }

    private void givePayPassword() {
        user.put("payPassword", "123456");
        user.put("isPayPwd", "1");
        // Logs in again so the app sees that the user now has a pay password.
        AppHost.logIn(backend, "13800000041");
    }

    @Test
    public void changePayPassword() {
        givePayPassword();
        click(openSafeSetting(), R.id.llPayPwd);
        Activity activity = openStarted();
        typePayPassword(activity, "123456");
        // After the old password is verified, the screen asks for a new one, which is then entered
        // twice.
        AppHost.loopUntil(() -> findText(activity.findViewById(R.id.text), "请输入新支付密码") != null);
        typePayPassword(activity, "654321");
        typePayPassword(activity, "654321");
        awaitFinished(activity);
        assertEquals("654321", user.get("payPassword"));
    }

    @Test
    public void resetPayPasswordWithSmsCode() {
        givePayPassword();
        click(openSafeSetting(), R.id.llPayPwd);
        click(openStarted(), R.id.forgot);
        Activity sms = openStarted();
        // The code is requested first so that `smsCode` has one to read.
        click(sms, R.id.tvObtain);
        type(sms, R.id.vetVerityCode, smsCode(backend, "13800000041"));
        click(sms, R.id.btnVerify);
        Activity activity = openStarted();
        typePayPassword(activity, "111222");
        typePayPassword(activity, "111222");
        awaitToast("重置支付密码成功");
        assertEquals("111222", user.get("payPassword"));
    }

    /** A user without a phone binds one at the first security step, and the real-name step follows. */
    @Test
    public void aPhoneBoundAtTheSecurityStepsLeadsOnToTheRealName() {
        // Blanking the phone in both the store and the cached info makes the security steps start
        // at the phone step.
        user.put("phone", "");
        UserInfoTable stored = AppStateManager.getInstance().getUserInfo();
        stored.setPhone("");
        AppStateManager.getInstance().saveUserInfo(stored);
        FragmentActivity.startByName(UserSafeInfoFragment.class.getName(), null);
        Activity activity = openStarted();
        type(activity, R.id.etPhone, "13900000042");
        click(activity, R.id.btnVerify);
        type(activity, R.id.etVerifyCode, smsCode(backend, "13900000042"));
        click(activity, R.id.commit);
        // The real-name step appears in the same activity once the phone is bound.
        AppHost.loopUntil(() -> activity.findViewById(R.id.etRealName) != null && activity.findViewById(R.id.etRealName).isShown());
        assertEquals("13900000042", AppStateManager.getInstance().getUserInfo().getPhone());
    }

    /** Before a withdrawal (Mine tab, wallet, withdraw): real name, then a pay password, then the withdrawal. */
    @Test
    public void securityStepsBeforeWithdrawal() {
        click(ProfileScreens.openMineTab(), R.id.tvWallet);
        click(openStarted(), R.id.tvWithdraw);
        Activity activity = openStarted();
        type(activity, R.id.etRealName, "李四");
        type(activity, R.id.etIdCard, "11010519491231002X");
        click(activity, R.id.commit);
        AppHost.loopUntil(() -> activity.findViewById(R.id.password) != null && activity.findViewById(R.id.password).isShown());
        typePayPassword(activity, "123456");
        // 123456 then 654321 fail to match, and the next two entries set it; the stored 123456
        // shows the mismatch set nothing.
        typePayPassword(activity, "654321");
        typePayPassword(activity, "123456");
        typePayPassword(activity, "123456");
        Intent[] next = new Intent[1];
        // Polls until a screen is started and keeps its intent in the one-slot array.
        AppHost.loopUntil(() -> (next[0] = AccountScreens.nextScreen()) != null);
        assertEquals(WithdrawFragment.class.getName(), next[0].getStringExtra("fragment_name"));
        assertEquals("1", user.get("isReal"));
        assertEquals("123456", user.get("payPassword"));
    }
}
