/*
 * Checks the invite-friends poster and the list of invited friends against the backend
 * replacement. A second phone is registered over plain HTTP, as another device would do it, using
 * the same three requests the register screen sends. That registration carries the logged-in
 * user's invitation code, or none. The screens are the app's FragmentActivity, started by name or
 * by a tap and built by Robolectric from the next started intent. fragment waits until the wanted
 * fragment has its view.
 */
package com.torviren.timespace.function.user.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Invite friends: the poster with the user's code, and the list of friends who registered with it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // Clears the saved user so the next test starts logged out.
        AppStateManager.getInstance().saveUserInfo(null);
        backend.stop();
    }

    @Test
    public void posterShowsTheCodeAndTheListShowsTheInvitedFriend() throws Exception {
        UserInfoTable me = AppHost.logIn(backend, "13900000051");
        // Registering with the inviter's code links the new user to the inviter. A status of
        // "200", compared as a string, means the backend accepted it.
        JsonObject friend = register("13900000052", me.getInvitationCode());
        assertEquals("200", friend.get("status").getAsString());

        FragmentActivity poster = open(InvitationFragment.class.getName());
        InvitationFragment fragment = fragment(poster, InvitationFragment.class);
        // The poster prints the invitation code as plain text. The QR image is set later, so the
        // test waits for its drawable.
        assertEquals(me.getInvitationCode(), ((TextView) fragment.getView().findViewById(R.id.tvInfo)).getText().toString());
        AppHost.loopUntil(() -> ((ImageView) fragment.getView().findViewById(R.id.ivQrCode)).getDrawable() != null);

        ((ImmersionTopView) fragment.getView().findViewById(R.id.topview)).getRightTV().performClick();
        // The top bar's right text opened the friends list in a new activity, which is run here.
        FragmentActivity list = startedActivity();
        InvitationListFragment friends = fragment(list, InvitationListFragment.class);
        RecyclerView recyclerView = friends.getView().findViewById(R.id.recyclerView);
        // Waits until the one invited friend reaches the adapter before the count label is read.
        AppHost.loopUntil(() -> recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("已邀请1人", ((TextView) friends.getView().findViewById(R.id.tvCount)).getText().toString());
        // The list has no real window, so it is measured and laid out in a 1080 by 1920 frame.
        // That creates the first row's view, whose name is read next.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        TextView name = recyclerView.getChildAt(0).findViewById(R.id.tvName);
        // The expected name pairs the default nickname prefix with the friend's phone ending, the
        // same pattern ProfileRulesTest expects.
        assertEquals("用户0052", name.getText().toString());
        // Renders the list screen under a name. Its result is not checked.
        AppHost.showScreen(list, "invitation-list");
    }

    @Test
    public void noInvitedFriendsShowsACountOfZero() throws Exception {
        AppHost.logIn(backend, "13900000053");
        // another user registered without a code is no invited friend
        register("13900000054", null);

        FragmentActivity list = open(InvitationListFragment.class.getName());
        InvitationListFragment friends = fragment(list, InvitationListFragment.class);
        TextView count = friends.getView().findViewById(R.id.tvCount);
        // The count label starts empty and fills in when the list request answers.
        AppHost.loopUntil(() -> count.getText().length() > 0);
        assertEquals("已邀请0人", count.getText().toString());
        assertEquals(0, ((RecyclerView) friends.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The backend log shows the list request ended with 200, so the empty list is a real
        // answer and not a failed request.
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("/password/user/invitation/v200/list") && l.endsWith("200")));
    }

    /** Registers a phone through the backend as the register screen does: SMS code, RSA key, invitation code. */
    private JsonObject register(String phone, String invitationCode) throws Exception {
        // An SMS request of type 1 goes out first. The backend keeps the code it sends per phone
        // in smsCodes, which is read back below.
        Map<String, Object> sms = new HashMap<>();
        sms.put("mobile", phone);
        sms.put("smsType", "1");
        post("/jpush/sms/sendsms", sms);
        // getkey returns a cache key and an RSA public key. The password is encrypted with that
        // key and sent with the same cache key, so both must come from this one answer.
        JsonObject key = post("/password/security/getkey", new HashMap<>()).getAsJsonObject("data");
        Map<String, Object> req = new HashMap<>();
        req.put("loginName", phone);
        req.put("cacheKey", key.get("cacheKey").getAsString());
        req.put("password", RsaUtils.encrypt("a123456", key.get("publicKey").getAsString()));
        // The code is read straight from the backend store, without any wait.
        req.put("smsCode", backend.store.smsCodes.get(phone));
        // A null code is still put in the map, but Gson's default settings leave null map values
        // out of the JSON.
        req.put("invitationCode", invitationCode);
        return post("/password/reg/mobile", req);
    }

    /**
     * Sends the map as UTF-8 JSON to the base URL held in the system property Backend.PROPERTY and
     * parses the body as a JsonObject. getInputStream throws IOException on an error status, so
     * only successful bodies are parsed.
     */
    private static JsonObject post(String path, Map<String, Object> body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** FragmentActivity with the fragment named in "fragment_name", as FragmentActivity.startByName starts it. */
    private static FragmentActivity open(String fragmentName) {
        // startByName only records a start on the application. Nothing runs until startedActivity
        // builds the activity.
        FragmentActivity.startByName(fragmentName, null);
        return startedActivity();
    }

    private static FragmentActivity startedActivity() {
        // Unlike ProfileScreens.openStarted, this takes the next intent as it is, without skipping
        // intents that have no component, and always builds the app's FragmentActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /**
     * The wait needs a fragment of the type that has a view, but the return takes the first
     * fragment of that type, with or without a view.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        AppHost.loopUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }
}
