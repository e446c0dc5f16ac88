/*
 * Drives the login screens through the AccountScreens helpers against the backend replacement:
 * password login, SMS login of a new user who then picks interests, WeChat login with no WeChat
 * app, and binding a phone after a WeChat sign-in. AccountScreens.closeAll runs both before and
 * after each test, so no open screen or logged-in user carries over between tests. A finished
 * login is recognised when the screen is finishing and user info is saved. Backend sessions and
 * user records then confirm the effect.
 */
package com.torviren.timespace.function.user.login;

import static com.torviren.timespace.function.user.AccountScreens.awaitToast;
import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.enterGraphCode;
import static com.torviren.timespace.function.user.AccountScreens.findText;
import static com.torviren.timespace.function.user.AccountScreens.graphCode;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static com.torviren.timespace.function.user.AccountScreens.post;
import static com.torviren.timespace.function.user.AccountScreens.smsCode;
import static com.torviren.timespace.function.user.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.mine.info.BindPhoneFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /** The login screen as the mine tab and a logged-out answer open it (LoginFragment.start()). */
    static Activity openLogin() {
        // LoginFragment.start only starts the activity. openStarted runs it and pauses and stops
        // any screen below.
        LoginFragment.start();
        return openStarted();
    }

    /** Waits until the login screen closes, logged in. */
    static UserInfoTable awaitLogin(Activity activity) {
        // The screen finishing does not by itself show a login. closeAll cleared the user info, so
        // saved info appears only after a login.
        AppHost.loopUntil(() -> activity.isFinishing() && AppStateManager.getInstance().getUserInfo() != null);
        return AppStateManager.getInstance().getUserInfo();
    }

    @Test
    public void passwordLogin() {
        backend.store.createUser("13800000001", "a123456");
        Activity activity = openLogin();
        // The screen opens on the SMS tab, which the SMS tests type into directly. The password
        // tab is chosen by its title in the tab indicator.
        findText(activity.findViewById(R.id.magicIndicator), "密码登录").performClick();
        type(activity, R.id.input_account, "13800000001");
        type(activity, R.id.input_password, "a123456");
        click(activity, R.id.btnPwdCommit);
        UserInfoTable user = awaitLogin(activity);
        assertEquals("13800000001", user.getPhone());
        // The session the app saved exists on the backend.
        assertNotNull(backend.store.sessions.get(user.getSession()));
    }

    @Test
    public void smsLoginOfNewUserPicksInterests() {
        Activity activity = openLogin();
        type(activity, R.id.input_account, "13800000002");
        // Asking for the SMS code first shows a picture-code dialog. graphCode reads the code the
        // backend drew, and enterGraphCode types it into the dialog.
        click(activity, R.id.btnVerify);
        enterGraphCode(graphCode(backend));
        type(activity, R.id.input_verify, smsCode(backend, "13800000002"));
        ((CheckBox) activity.findViewById(R.id.ccbProtocol)).setChecked(true);
        // Submitting with the protocol box ticked logs in the new phone, which the backend creates
        // as a user.
        click(activity, R.id.btnCommit);
        assertEquals("13800000002", awaitLogin(activity).getPhone());

        // 首次登录：选感兴趣的类型
        Activity tags = openStarted();
        // The interests screen fills its pager from the backend, so the test waits for the label
        // to show.
        AppHost.loopUntil(() -> findText(tags.findViewById(R.id.vp), "演出") != null);
        View tag = findText(tags.findViewById(R.id.vp), "演出");
        // The label sits inside a row. Walking up to the RecyclerView's direct child reaches the
        // row that takes the tap.
        while (!(tag.getParent() instanceof RecyclerView)) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        click(tags, R.id.btnCommit);
        Map<String, Object> user = backend.store.userByPhone("13800000002");
        AppHost.loopUntil(() -> user.get("interests") != null);
        // The pick is saved on the user record as a one-element list.
        assertEquals(Arrays.asList(1), user.get("interests"));
    }

    @Test
    public void weChatLoginWithoutWeChatApp() {
        Activity activity = openLogin();
        // No WeChat app is installed in the test environment, so the tap only shows a toast.
        click(activity, R.id.ivWeixin);
        awaitToast("未安装微信");
    }

    @Test
    public void bindPhoneAfterWeChatSignIn() throws Exception {
        // the backend's answer to a WeChat sign-in of a new user: bind a phone (20526, cacheKey)
        String cacheKey = weChatSignIn("wx-open-1");
        // The bind screen takes the cache key from the sign-in answer, which ties the phone to
        // that WeChat identity.
        FragmentActivity.startFragment(BindPhoneFragment.newInstance(cacheKey));
        Activity activity = openStarted();
        type(activity, R.id.input_account, "13800000003");
        click(activity, R.id.btnVerify);
        enterGraphCode(graphCode(backend));
        type(activity, R.id.input_verify, smsCode(backend, "13800000003"));
        click(activity, R.id.btnCommit);
        assertEquals("13800000003", awaitLogin(activity).getPhone());
        // The backend copied the open id onto the bound phone's user record.
        assertEquals("wx-open-1", backend.store.userByPhone("13800000003").get("openId"));
        assertTrue(activity.isFinishing());
    }

    private String weChatSignIn(String openId) throws Exception {
        // The JSON body is built by string concatenation, so the open id must not contain quotes.
        // The status is compared as a string, and the cache key is read from the data object.
        JsonObject resp = post("/password/sks/sso/v200/wechat/login", "{\"openId\":\"" + openId + "\",\"nickName\":\"微信用户\"}");
        assertEquals("20526", resp.get("status").getAsString());
        return resp.getAsJsonObject("data").get("cacheKey").getAsString();
    }
}
