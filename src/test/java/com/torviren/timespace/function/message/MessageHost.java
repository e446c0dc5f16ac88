package com.torviren.timespace.function.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.function.chat.ChatManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** What the tests of messages and chat share: the screen's texts, taps, and the other side of a chat. */
public final class MessageHost {

    private MessageHost() {
    }

    /** The texts on the activity's screen after a layout pass. */
    public static List<String> texts(Activity activity) {
        try {
            return AppHost.showScreen(activity, "messages");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the nearest clickable view around the shown text. */
    public static void tap(Activity activity, String text) {
        texts(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(activity));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Clicks the view. ButterKnife's click listeners drop clicks until a runnable posted by the
     * last click runs; a screen of an earlier test that is gone never runs it, so it is let go.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activities the app started since the last call, in order. */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        return intents;
    }

    /** The app's user in chat, registered and logged in as ChatManager does; logged out again. */
    public static void registerAppUserInChat() {
        ChatManager.getInstance().login(null);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();
    }

    /**
     * Another chat user (registered on first use) says the text to the user named to, the way the
     * other side's app sends it; then nobody is logged in to chat.
     */
    public static Message say(String from, String to, String text) {
        JMessageClient.logout();
        JMessageClient.register(from, "pw", null, null);
        JMessageClient.login(from, "pw", null);
        Message message = Conversation.createSingleConversation(to).createSendMessage(new TextContent(text), null);
        JMessageClient.sendMessage(message, null);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();
        return message;
    }

    /** The events posted on the app's RxBus while it listens, by type. */
    public static class Events {
        public final List<BaseRxEvent> posted = new CopyOnWriteArrayList<>();

        public Events() {
            RxBus.getDefault().register(this);
        }

        @Subscribe
        public void on(BaseRxEvent event) {
            posted.add(event);
        }

        public BaseRxEvent of(String type) {
            for (BaseRxEvent event : posted) {
                if (type.equals(event.getType())) {
                    return event;
                }
            }
            return null;
        }

        public void stop() {
            RxBus.getDefault().unregister(this);
        }
    }
}
