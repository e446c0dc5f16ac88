package com.torviren.timespace.function.chat;

import static com.torviren.timespace.function.message.MessageHost.say;
import static com.torviren.timespace.function.message.MessageHost.started;
import static com.torviren.timespace.function.message.MessageHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgReceiver;
import com.torviren.timespace.function.message.MessageHost;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import me.drakeet.multitype.MultiTypeAdapter;

/** Chat with another user through the JMessage stand-in: history, sending text, replies and images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRoomTest {

    private Backend backend;
    private UserInfoTable me;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        JMessageClient.logout();
        me = AppHost.logIn(backend, "13800000017");
        MessageHost.registerAppUserInChat();
    }

    @After
    public void tearDown() {
        JMessageClient.logout();
        backend.stop();
    }

    /** The chat as its callers open it: ChatRoomActivity.start with the other side's user name. */
    private ChatRoomActivity openChat(String userName) {
        started();
        ChatRoomActivity.start(userName);
        Intent intent = started().get(0);
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
    }

    private static void send(ChatRoomActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etInput)).setText(text);
        MessageHost.click(chat.findViewById(R.id.tvSend));
    }

    private static String lastText(String owner, String target) {
        JMessageClient.logout();
        JMessageClient.login(owner, "pw", null);
        List<Message> messages = JMessageClient.getSingleConversation(target).getAllMessage();
        JMessageClient.logout();
        return ((TextContent) messages.get(messages.size() - 1).getContent()).getText();
    }

    @Test
    public void chatWithAUserShowsHistorySendsTextAndShowsTheReply() {
        String mine = String.valueOf(me.getUserCode());
        say("chat_peer_1", mine, "在吗");
        ChatRoomActivity chat = openChat("chat_peer_1");
        AppHost.loopUntil(() -> texts(chat).contains("在吗"));

        send(chat, "在的, 下午有空");
        AppHost.loopUntil(() -> texts(chat).contains("在的, 下午有空"));
        assertEquals("在的, 下午有空", lastText("chat_peer_1", mine));

        say("chat_peer_1", mine, "好的");
        ChatManager.getInstance().login(null);
        AppHost.loopUntil(() -> texts(chat).contains("好的"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native BitmapFactory cannot read files on this JDK
    public void anImageFromTheOtherSideShowsInTheChat() throws Exception {
        File image = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        JMessageClient.register("chat_peer_2", "pw", null, null);
        JMessageClient.login("chat_peer_2", "pw", null);
        Message message = Conversation.createSingleConversation(String.valueOf(me.getUserCode()))
                .createSendMessage(new ImageContent(image), null);
        JMessageClient.sendMessage(message, null);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();

        ChatRoomActivity chat = openChat("chat_peer_2");
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        AppHost.loopUntil(() -> adapter.getItems().stream().anyMatch(i -> i instanceof ImageChatMsgReceiver));
    }

    @Test
    public void aNicknameChangedInTheAppReachesTheChatAtTheNextLogin() {
        me.setNickName("改名后的我");
        AppStateManager.getInstance().saveUserInfo(me);
        ChatManager.getInstance().login(null);
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() != null
                && "改名后的我".equals(JMessageClient.getMyInfo().getDisplayName()));
    }

    @Test
    public void theSupportDeskGetsWhatTheUserSends() {
        // support_agent is an account of the backend's seed: nobody registers it here
        ChatRoomActivity chat = openChat("support_agent");
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() != null);
        send(chat, "订单什么时候发货");
        AppHost.loopUntil(() -> texts(chat).contains("订单什么时候发货"));
        ShadowLooper.idleMainLooper();
        assertEquals("订单什么时候发货", lastText("support_agent", String.valueOf(me.getUserCode())));
    }

    @Test
    public void anEmptyMessageIsNotSentAndAMessageToNoSuchUserFails() {
        ChatRoomActivity chat = openChat("nobody_here");
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() != null);
        send(chat, "   ");
        ShadowLooper.idleMainLooper();
        assertTrue(JMessageClient.getSingleConversation("nobody_here") == null
                || JMessageClient.getSingleConversation("nobody_here").getAllMessage().isEmpty());

        send(chat, "你好");
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        AppHost.loopUntil(() -> adapter.getItems().stream().anyMatch(i -> i instanceof ChatRoomMsg
                && ((ChatRoomMsg) i).getMsgStatus() == ChatRoomMsg.MSG_STATUS_FAILED));
        assertEquals(MessageStatus.send_fail, JMessageClient.getSingleConversation("nobody_here").getLatestMessage().getStatus());
    }
}
