/*
 * Robolectric tests of the messages tab and its lists against the backend replacement and the chat
 * client. setUp logs out of chat, logs in to the app and takes the user's map from the store, so
 * tests can post messages into it with MessageRoutes.post before opening a screen. Screens are
 * read and tapped through MessageHost. started() is called before each tap to drain earlier
 * intents, so the first intent after the tap is the one it caused. Activities the app starts are
 * built by hand from those intents.
 */
package com.torviren.timespace.function.message;

import static com.torviren.timespace.function.message.MessageHost.started;
import static com.torviren.timespace.function.message.MessageHost.tap;
import static com.torviren.timespace.function.message.MessageHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.schedule.ScheduleManagerFragment2;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.MessageRoutes;
import cn.jpush.im.android.api.JMessageClient;

/** The messages tab and the system, order and wallet message lists, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

    private Backend backend;
    private Map<String, Object> user;
    private UserInfoTable me;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // Logging out of chat on both sides keeps one test's chat login from carrying into the
        // next.
        JMessageClient.logout();
        me = AppHost.logIn(backend, "13800000016");
        // The store keys its users by user code, which the logged-in user's table row supplies.
        user = backend.store.users.get(me.getUserCode());
    }

    @After
    public void tearDown() {
        JMessageClient.logout();
        backend.stop();
    }

    private MainActivity openMessagesTab() {
        MainActivity main = AppHost.launch();
        CustomNavigationBar navigation = main.findViewById(R.id.navigation);
        // Tab 3 is the messages tab; the wait ends once the main content shows
        // MessageCenterFragment.
        navigation.getTabView(3).performClick();
        AppHost.loopUntil(() -> "MessageCenterFragment".equals(AppHost.shownFragment(main, R.id.mainContent)));
        return main;
    }

    @Test
    public void messagesTabShowsUnreadCountsAndMarksATypeRead() {
        // Type "3" is a system message and type "6" a wallet message; the two unread wallet
        // messages should show a count of "2".
        MessageRoutes.post(user, "3", "系统通知", "平台升级完成", null);
        MessageRoutes.post(user, "6", "钱包", "充值到账 100", null);
        MessageRoutes.post(user, "6", "钱包", "提现成功 50", null);
        MainActivity main = openMessagesTab();
        // 各类型的最新一条分别载入
        AppHost.loopUntil(() -> texts(main).contains("提现成功 50") && texts(main).contains("平台升级完成"));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("2"));

        // the wallet row's swipe menu: 全部已读
        View walletRow = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(3);
        tapInRow(walletRow, "全部已读");
        // The count disappears once the wallet messages are read.
        AppHost.loopUntil(() -> !texts(main).contains("2"));
        // Marking the wallet type read must set read on every wallet message and leave the system
        // message unread; each message's content is the failure text.
        for (Map<String, Object> message : MessageRoutes.messages(user)) {
            assertEquals(message.get("content").toString(), !"3".equals(message.get("messageType")), message.get("read"));
        }
    }

    /**
     * Opens a swipe row's menu and clicks the menu item holding the text.
     */
    private static void tapInRow(View row, String text) {
        View view = MessageHost.find(row, text);
        // swiped open: the row scrolled by the width of its menu
        row.scrollTo(((View) view.getParent().getParent()).getWidth(), 0);
        assertTrue(((SwipeMenuLayout) row).isMenuOpen());
        ((View) view.getParent()).performClick();
    }

    @Test
    public void conversationsShowInTheTabOpenTheChatAndClearingDeletesTheirMessages() {
        // The app user must exist in chat before the peer can send to them by user code.
        MessageHost.registerAppUserInChat();
        MessageHost.say("msg_peer_1", String.valueOf(me.getUserCode()), "明天见");
        MainActivity main = openMessagesTab();
        AppHost.loopUntil(() -> texts(main).contains("明天见"));
        // Drains earlier intents so get(0) below is the chat opened by the tap.
        started();
        tap(main, "明天见");
        Intent chat = started().get(0);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("msg_peer_1", chat.getStringExtra("chat_user_name"));

        tap(main, "清空");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        AppHost.loopUntil(() -> !texts(main).contains("明天见"));
        // Either a removed conversation or one emptied of messages counts as cleared.
        AppHost.loopUntil(() -> JMessageClient.getSingleConversation("msg_peer_1") == null
                || JMessageClient.getSingleConversation("msg_peer_1").getAllMessage().isEmpty());
    }

    @Test
    public void aSystemMessageOpensItsListThenItsDetailAndIsRead() {
        MessageRoutes.post(user, "3", "系统通知", "维护公告", null);
        // The extra JSON with type XCSH sends this message to the schedule screen instead of the
        // detail.
        MessageRoutes.post(user, "3", "审核", "行程已通过审核", "{\"type\":\"XCSH\"}");
        MainActivity main = openMessagesTab();
        AppHost.loopUntil(() -> texts(main).contains("行程已通过审核"));
        started();
        tap(main, "系统消息");
        Intent intent = started().get(0);
        assertEquals(MessageListFragment.class.getName(), intent.getStringExtra("fragment_name"));

        // Robolectric only records the started intent, so the list activity is built from it.
        AppCompatActivity list = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        AppHost.loopUntil(() -> texts(list).contains("维护公告") && texts(list).contains("行程已通过审核"));
        tap(list, "维护公告");
        // Opening a message marks it read in the store; get(0) is the first message posted.
        AppHost.loopUntil(() -> MessageRoutes.messages(user).get(0).get("read").equals(true));
        Intent detail = started().get(0);
        assertEquals(MessageDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        AppCompatActivity detailScreen = Robolectric.buildActivity(FragmentActivity.class, detail).setup().get();
        assertTrue(texts(detailScreen).contains("维护公告"));

        tap(list, "行程已通过审核");
        AppHost.loopUntil(() -> MessageRoutes.messages(user).get(1).get("read").equals(true));
        // The XCSH message opens ScheduleManagerFragment2 rather than the detail screen.
        assertEquals(ScheduleManagerFragment2.class.getName(), started().get(0).getStringExtra("fragment_name"));
    }

    @Test
    public void aLongListLoadsItsSecondPageBeforeTheReadMessages() {
        // 25 unread messages and one read one make 26 rows: a first page of at least 20, then the
        // rest of the unread, then the read one.
        for (int i = 1; i <= 25; i++) {
            MessageRoutes.post(user, "3", "系统通知", "公告" + i, null);
        }
        MessageRoutes.post(user, "3", "系统通知", "已读公告", null).put("read", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment_name", MessageListFragment.class.getName()).putExtra("message_type", "3");
        AppCompatActivity list = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20);
        // Pulling up at the end loads the unread page 2 (5 rows), then the read one.
        rows.scrollToPosition(19);
        // Lets the scroll settle before the drag.
        ShadowLooper.idleMainLooper();
        View pull = list.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag of 300 px up from y=400 to y=100 at the end of the list is the pull-up that loads
        // more.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 26);
        // Only shown views count in texts(), so the last row must be scrolled into view first.
        rows.scrollToPosition(25);
        AppHost.loopUntil(() -> texts(list).contains("已读公告"));
    }

    @Test
    public void theSupportEntryOpensTheSupportChat() {
        MainActivity main = openMessagesTab();
        AppHost.loopUntil(() -> texts(main).contains("客服"));
        started();
        tap(main, "客服");
        Intent chat = started().get(0);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The support entry opens a chat with the fixed name "support_agent".
        assertEquals("support_agent", chat.getStringExtra("chat_user_name"));
    }
}
