// Backend replacement (stubs/backend): messages. Each user's system (type 3), order (5) and wallet
// (6) messages are kept in the user's map under "messages"; the lists page through them (unread
// and read apart), reading marks one message or a whole type, the unread counts are counted from
// them. Also the push tags a user subscribes to and the feedback a user sends, and the seed's chat
// accounts (the schedules' owners by user code, the service accounts of seed.json "chat"), which it
// registers in the IM stand-in (JMessage) when the backend starts, so messages to them are delivered.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

public final class MessageRoutes {

    private final Store s;

    private MessageRoutes(Store s) {
        this.s = s;
    }

    static void register(Backend b) {
        MessageRoutes m = new MessageRoutes(b.store);
        b.on("/jpush/message/notreadlist", r -> m.page(r, false));
        b.on("/jpush/message/readlist", r -> m.page(r, true));
        b.on("/jpush/message/read", m::read);
        b.on("/jpush/message/getnotreadcount", m::unreadCount);
        b.on("/jpush/message/getsubtag", m::subTags);
        b.on("/jpush/message/basicssubscibe", m::subscribeBasic);
        b.on("/jpush/message/updatesubscibe", m::updateSubscribe);
        b.on("/jpush/message/feedback", m::feedback);
        registerChatAccounts(b.store);
    }

    /** Registers the seed's accounts in the IM stand-in, with the seed's chat password. */
    private static void registerChatAccounts(Store s) {
        JsonObject chat = s.seed.getAsJsonObject("chat");
        List<JsonElement> accounts = new ArrayList<>();
        s.seed.getAsJsonObject("schedules").getAsJsonArray("owners").forEach(accounts::add);
        chat.getAsJsonArray("accounts").forEach(accounts::add);
        for (JsonElement e : accounts) {
            JsonObject account = e.getAsJsonObject();
            RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
            info.setNickname(account.get("nickName").getAsString());
            JMessageClient.register(account.has("userName") ? account.get("userName").getAsString()
                    : account.get("userCode").getAsString(), chat.get("password").getAsString(), info, null);
        }
    }

    /**
     * Puts a message into the user's box, unread, as the server does when it pushes one; extras is
     * the JSON text that tells the app where the message leads (or null).
     */
    public static Map<String, Object> post(Map<String, Object> user, String messageType, String title,
                                           String content, String extras) {
        List<Map<String, Object>> box = messages(user);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", box.size() + 1);
        message.put("messageType", messageType);
        message.put("title", title);
        message.put("content", content);
        message.put("createDate", System.currentTimeMillis());
        message.put("read", false);
        message.put("extras", extras);
        box.add(message);
        return message;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messages(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.computeIfAbsent("messages", k -> new ArrayList<>());
    }

    /** One page (pageNum from 1) of the user's unread or read messages of a type, newest first. */
    private Object page(Backend.Request r, boolean read) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        String type = r.str("messageType");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : messages(user)) {
            if (read == (Boolean) message.get("read") && (type == null || type.equals(message.get("messageType")))) {
                found.add(0, message);
            }
        }
        int page = Math.max(r.integer("pageNum", 1), 1);
        int pageSize = Math.max(r.integer("pageSize", 20), 1);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            rows.add(found.get(i));
        }
        return Store.ok(Backend.map("total", found.size(), "page", page, "pageSize", pageSize, "rows", rows));
    }

    /** Marks the message with the id read, or with type "1" every message of the messageType. */
    private Object read(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        String id = r.str("id");
        boolean all = "1".equals(r.str("type"));
        int marked = 0;
        for (Map<String, Object> message : messages(user)) {
            if (id != null ? id.equals(String.valueOf(message.get("id")))
                    : all && r.str("messageType") != null && r.str("messageType").equals(message.get("messageType"))) {
                message.put("read", true);
                marked++;
            }
        }
        return id != null && marked == 0 ? Store.fail("消息不存在") : Store.ok(null);
    }

    /** Unread messages: order messages (5), notices (system 3 and wallet 6), appointments (others). */
    private Object unreadCount(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        int order = 0;
        int notify = 0;
        int appointment = 0;
        for (Map<String, Object> message : messages(user)) {
            if (!(Boolean) message.get("read")) {
                Object type = message.get("messageType");
                if ("5".equals(type)) {
                    order++;
                } else if ("3".equals(type) || "6".equals(type)) {
                    notify++;
                } else {
                    appointment++;
                }
            }
        }
        return Store.ok(Backend.map("appointmentCount", appointment, "orderCount", order, "notifyCount", notify));
    }

    private Object subTags(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        return user == null ? Store.loggedOut() : Store.ok(Backend.map("tags", tags(user)));
    }

    /** The basic service subscription: the user then gets the pushes sent to all ("ALL"). */
    private Object subscribeBasic(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        if (!tags(user).contains("ALL")) {
            tags(user).add("ALL");
        }
        return Store.ok(null);
    }

    /** Adds (type true) or removes the tag. */
    private Object updateSubscribe(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        String tag = r.str("tags");
        if (tag == null || tag.isEmpty()) {
            return Store.fail("标签不能为空");
        }
        tags(user).remove(tag);
        if ("true".equals(r.str("type"))) {
            tags(user).add(tag);
        }
        return Store.ok(null);
    }

    private Object feedback(Backend.Request r) {
        Map<String, Object> user = s.user(r);
        if (user == null) {
            return Store.loggedOut();
        }
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Store.fail("请输入反馈内容");
        }
        @SuppressWarnings("unchecked")
        List<Object> feedback = (List<Object>) user.computeIfAbsent("feedback", k -> new ArrayList<>());
        feedback.add(Backend.map("type", r.str("type"), "phone", r.str("phone"), "content", content));
        return Store.ok(null);
    }

    @SuppressWarnings("unchecked")
    private static List<String> tags(Map<String, Object> user) {
        return (List<String>) user.computeIfAbsent("tags", k -> new ArrayList<String>());
    }
}
