/*
 * Tests how the app handles JPush deliveries, using Robolectric against a fake backend. tapPush
 * sends the notification-opened broadcast, and the tests then check the read flag on the backend
 * message and the screens recorded by MessageHost.started(). Other tests check that the tags set
 * up at launch reach JPushTagManager and the receiver's log, and that a chat notification click
 * opens the chat room. The chat client is logged out before and after each test.
 */
package com.torviren.timespace.function.push;

import static com.torviren.timespace.function.message.MessageHost.started;
import static com.torviren.timespace.function.message.MessageHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.message.MessageDetailFragment;
import com.torviren.timespace.function.message.MessageHost;
import com.torviren.timespace.function.schedule.ScheduleManagerFragment2;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.push.JPushTagManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Backend;
import backend.MessageRoutes;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;

/** Pushes as JPush delivers them, the results of tag and alias operations, and a chat notification tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    private Backend backend;
    private UserInfoTable me;
    private Map<String, Object> user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        JMessageClient.logout();
        me = AppHost.logIn(backend, "13800000018");
        // The backend record for the logged-in user; MessageRoutes.post adds messages to it, and
        // the launch test puts tags on it.
        user = backend.store.users.get(me.getUserCode());
        started();
    }

    @After
    public void tearDown() {
        JMessageClient.logout();
        backend.stop();
    }

    /** The broadcast JPush sends when the user taps a push notification. */
    private void tapPush(String alert, String extras) {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The category carries the app's package name; alert and extras go under the keys JPush
        // puts on this broadcast.
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        // Idling lets the receiver, and the work it posts, run before the test checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> fragments(List<Intent> intents) {
        // A missing fragment_name becomes the string "null", so intents with no fragment still
        // appear in the list.
        return intents.stream().map(i -> String.valueOf(i.getStringExtra("fragment_name"))).collect(Collectors.toList());
    }

    @Test
    public void openingAPushMarksItReadAndRoutesIt() {
        Map<String, Object> message = MessageRoutes.post(user, "3", "审核", "行程已通过审核", "{\"type\":\"XCSH\"}");
        // The extras nest the route as a JSON string under data, next to the message id; with an
        // id of 7 this reads {"id":7,"data":"{\"type\":\"XCSH\"}"}.
        tapPush("行程已通过审核", "{\"id\":" + message.get("id") + ",\"data\":\"{\\\"type\\\":\\\"XCSH\\\"}\"}");
        // Marking read updates the backend message map, so the test polls that map.
        AppHost.loopUntil(() -> Boolean.TRUE.equals(message.get("read")));
        assertTrue(fragments(started()).contains(ScheduleManagerFragment2.class.getName()));
    }

    @Test
    public void aPushWithoutRouteShowsTheMessage() {
        Map<String, Object> message = MessageRoutes.post(user, "6", "钱包", "充值到账 100", null);
        // Extras that hold only an id carry no route.
        tapPush("充值到账 100", "{\"id\":" + message.get("id") + "}");
        AppHost.loopUntil(() -> Boolean.TRUE.equals(message.get("read")));
        Intent detail = started().stream().filter(i -> MessageDetailFragment.class.getName().equals(i.getStringExtra("fragment_name")))
                .findFirst().get();
        // Runs the started detail screen to check that it shows the message body.
        AppCompatActivity screen = Robolectric.buildActivity(FragmentActivity.class, detail).setup().get();
        assertTrue(texts(screen).contains("充值到账 100"));
    }

    @Test
    public void pushRules() {
        // an unknown push type is marked read and opens no screen of its own
        Map<String, Object> message = MessageRoutes.post(user, "3", "新功能", "敬请期待", "{\"type\":\"NEW\"}");
        tapPush("敬请期待", "{\"id\":" + message.get("id") + ",\"data\":\"{\\\"type\\\":\\\"NEW\\\"}\"}");
        AppHost.loopUntil(() -> Boolean.TRUE.equals(message.get("read")));
        // allMatch also holds when nothing was started, so this passes whether no screen opens or
        // only screens without a fragment name do.
        assertTrue(fragments(started()).stream().allMatch("null"::equals));

        // extras that are no JSON are left alone: nothing is marked read, nothing opens
        long reads = backend.store.log.stream().filter(line -> line.contains("/jpush/message/read ")).count();
        // The read requests already logged are counted first, so the check below shows that this
        // tap adds none.
        tapPush("?", "not json");
        assertTrue(started().isEmpty());
        assertEquals(reads, backend.store.log.stream().filter(line -> line.contains("/jpush/message/read ")).count());
    }

    @Test
    public void theStartTakesTheServersTagsAndJPushReportsTheResults() {
        // The tags are set on the user before launch, so the tags the app fetches at start include
        // star_7.
        user.put("tags", new java.util.ArrayList<>(Arrays.asList("ALL", "star_7")));
        AppHost.launch();
        AppHost.loopUntil(() -> JPushTagManager.getInstance().tags.contains("star_7"));
        // Waits for the receiver's log entry with the tag operation result that names star_7.
        AppHost.loopUntil(() -> ShadowLog.getLogsForTag("JPushReceiver").stream()
                .anyMatch(log -> log.msg.startsWith("onTagOperatorResult") && log.msg.contains("star_7")));
    }

    @Test
    public void tappingAChatNotificationOpensTheChat() {
        // A peer message is posted before the chat login; after login and idling, the single
        // conversation with push_peer_1 holds it as its latest message.
        MessageHost.registerAppUserInChat();
        MessageHost.say("push_peer_1", String.valueOf(me.getUserCode()), "到了吗");
        ChatManager.getInstance().login(null);
        ShadowLooper.idleMainLooper();
        // The listener is driven directly with a click event for that message and is unregistered
        // before the checks.
        ChatNotificationListener listener = new ChatNotificationListener(app);
        listener.onEvent(new NotificationClickEvent(JMessageClient.getSingleConversation("push_peer_1").getLatestMessage()));
        listener.unregister();
        // The first started intent must target ChatRoomActivity with the peer's user name.
        Intent chat = started().get(0);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("push_peer_1", chat.getStringExtra("chat_user_name"));
    }
}
