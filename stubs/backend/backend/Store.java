// Backend replacement (stubs/backend): the in-memory state of the replacement server. Users,
// sessions, the SMS codes it "sends" and the catalogue seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** The seed data file, relative to the project's root (the working directory of tests). */
    static final String SEED = "stubs/backend/seed.json";

    public final JsonObject seed;
    /** Users by their user code. */
    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    /** User codes by session. */
    public final Map<String, Integer> sessions = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The picture code drawn for each key the app sends. */
    public final Map<String, String> graphCodes = new LinkedHashMap<>();
    public final List<String> log = new ArrayList<>();
    private int nextUserCode = 10001;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store seeded() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
            return new Store(new Gson().fromJson(json, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** A response in the app's envelope (BaseResp): status, msg and data. */
    static Map<String, Object> resp(String status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return resp("200", "成功", data);
    }

    /**
     * The older endpoints' envelope (model.bean.BaseResp): statusCode 200 on success, statusMsg,
     * dataNomore when a page is the last one, and the payload under "content".
     */
    static Map<String, Object> oldResp(int statusCode, String statusMsg, Object content, boolean dataNomore) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", statusCode);
        m.put("statusMsg", statusMsg);
        m.put("dataNomore", dataNomore);
        m.put("content", content);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return resp("400", msg, null);
    }

    /** The answer the app takes as a logged-out session (BaseResp.STATUS_SESSION_TIME_OUT). */
    static Map<String, Object> loggedOut() {
        return resp("20201", "登录已过期", null);
    }

    /** The user whose session the request carries, or null. */
    public Map<String, Object> user(Backend.Request request) {
        String session = request.str("session");
        Integer code = session == null ? null : sessions.get(session);
        return code == null ? null : users.get(code);
    }

    public Map<String, Object> createUser(String phone, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        int code = nextUserCode++;
        user.put("userCode", code);
        user.put("phone", phone);
        user.put("password", password);
        user.put("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        // 每个用户的邀请码（注册时填写它的人记为被邀请好友）
        user.put("invitationCode", "TS" + code);
        users.put(code, user);
        return user;
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone != null && phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Opens a new session for the user and returns the user as the app stores it. */
    public Map<String, Object> login(Map<String, Object> user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, (Integer) user.get("userCode"));
        return info(user, session);
    }

    /** The user as the app stores it (UserInfoTable), with the session it uses. */
    public Map<String, Object> info(Map<String, Object> user, String session) {
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.remove("password");
        info.remove("payPassword");
        info.put("session", session);
        return info;
    }
}
