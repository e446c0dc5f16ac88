/*
 * Calls the model layer directly, without any screen, against a Backend started fresh for each
 * test: SystemApi requests, UserRepository, AppStateManager and RxBus. await subscribes to a
 * request, puts either its value or its error into results, and loops the main looper until one
 * arrives, so each test reads results.get(0). The tests check where requests go, how HTTP and
 * network failures become messages, what a logged-out answer does to the saved user, and that
 * RxBus delivers to @Subscribe methods.
 */
package com.torviren.timespace.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The rules the model layer carries: backend setting, error mapping, log-in state, events. */
@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {

    private Backend backend;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static UserInfoTable user(String session) {
        UserInfoTable user = new UserInfoTable();
        user.setSession(session);
        // Every helper user has userCode 7 and differs only in its session.
        user.setUserCode(7);
        return user;
    }

    private void await(io.reactivex.Observable<?> request) {
        // Values and errors go into the same list, so the test casts results.get(0) to what it
        // expects.
        request.subscribe(results::add, results::add);
        AppHost.loopUntil(() -> !results.isEmpty());
    }

    @Test
    public void backendSettingSendsRequestsToThisMachine() {
        await(new SystemApi().fetchFunSwitch(null));
        assertTrue(((BaseResp<?>) results.get(0)).isSuccess());
        // The backend log shows the request reached the local backend by method and path.
        assertTrue(backend.store.log.stream().anyMatch(line -> line.contains("GET /system/appDataSwitch/v193/list")));
    }

    @Test
    public void httpAndNetworkFailuresBecomeMessages() {
        String unknown = RuntimeEnvironment.getApplication().getString(R.string.app_service_unknown);
        // This handler answers that path with HTTP status 500.
        backend.on("/system/remind/v193/getremindpage", request -> 500);
        await(new SystemApi().fetchWarnRemind());
        ResponseThrowable http = (ResponseThrowable) results.get(0);
        // An HTTP failure becomes the app_service_unknown text with the status code in brackets.
        assertEquals(unknown + "(500)", http.message);

        // With the backend stopped, the same request fails at the network. Its message is the same
        // text without a code.
        backend.stop();
        // results is cleared so await waits for the new answer and does not return the old one.
        results.clear();
        await(new SystemApi().fetchWarnRemind());
        ResponseThrowable network = (ResponseThrowable) results.get(0);
        assertEquals(unknown, network.message);
    }

    @Test
    public void loggedOutAnswerClearsUserAndOpensLogin() {
        // No log-in here issued the session "expired". The backend's logged-out answer must clear
        // the user from both memory and the database, and open the login screen.
        AppStateManager.getInstance().saveUserInfo(user("expired"));
        await(new UserRepository().getCurrentUser());
        assertNull(AppStateManager.getInstance().getUserInfo());
        assertNull(new UserRepository().loadUserInfo());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }

    @Test
    public void loggedInUserIsKeptInTheDatabase() {
        AppStateManager.getInstance().saveUserInfo(user("s1"));
        UserInfoTable stored = new UserRepository().loadUserInfo();
        assertNotNull(stored);
        assertEquals("s1", stored.getSession());
        // Saving login data whose session is null leaves the stored session "s1" in place.
        AppStateManager.getInstance().saveLoginData(user(null));
        assertEquals("s1", new UserRepository().loadUserInfo().getSession());
    }

    @Test
    public void rxBusDeliversToSubscribeMethods() {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        RxBus.getDefault().post(new BaseRxEvent<>("test", "app_user_login", "x"));
        // The subscriber runs with ThreadMode.MAIN, so the test loops the main looper until the
        // event has arrived.
        AppHost.loopUntil(() -> receiver.type != null);
        assertEquals("app_user_login", receiver.type);
        // The receiver is unregistered because RxBus.getDefault() is shared beyond this test.
        RxBus.getDefault().unregister(receiver);
    }

    public static class Receiver {
        /**
         * Stays null until an event is delivered.
         */
        String type;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(BaseRxEvent event) {
            type = event.getType();
        }
    }
}
