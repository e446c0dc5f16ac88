// Backend replacement (stubs/backend): the account endpoints. RSA keys for the passwords the app
// encrypts, picture codes (a PNG of a random code for the key the app sends), SMS codes (kept in the
// store and printed in its log), register, login, WeChat login, bind phone, interests, login and pay
// passwords, real-name certification and log out.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class AccountRoutes {

    /** Private keys by the cacheKey handed out with their public key. */
    private static final Map<Store, Map<String, PrivateKey>> KEYS = new WeakHashMap<>();

    private final Store s;
    private final Map<String, PrivateKey> keys = new HashMap<>();
    private final Random random = new Random();
    /** WeChat sign-ins waiting for a phone, by the cacheKey handed out with status 20526. */
    private final Map<String, JsonObject> weChat = new HashMap<>();

    private AccountRoutes(Store s) {
        this.s = s;
    }

    static void register(Backend b) {
        AccountRoutes a = new AccountRoutes(b.store);
        KEYS.put(b.store, a.keys);
        Store s = b.store;

        // RSA 公钥：cacheKey + X.509 编码的 Base64 公钥
        b.on("/password/security/getkey", r -> Store.ok(a.newKey()));

        // 图形验证码、短信验证码（sendsmsv1911 先核对图形验证码）
        b.on("/jpush/validate/randcodeimg", a::graphCode);
        b.on("/jpush/sms/sendsms", a::sendSms);
        b.on("/jpush/sms/sendsmsv1911", r -> a.graphCodeMatches(r) ? a.sendSms(r) : Store.fail("图形验证码错误"));

        // 注册、登录
        b.on("/password/reg/mobile", r -> {
            String phone = r.str("loginName");
            String password = decrypt(s, r.str("cacheKey"), r.str("password"));
            if (isEmpty(phone) || isEmpty(password)) {
                return Store.fail("手机号或密码为空");
            }
            if (!a.checkSms(phone, r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            if (s.userByPhone(phone) != null) {
                return Store.fail("该手机号已注册");
            }
            Map<String, Object> user = a.newUser(phone, password);
            // 填写的邀请码：记下邀请人的用户码
            for (Map<String, Object> inviter : s.users.values()) {
                if (inviter != user && !isEmpty(r.str("invitationCode")) && r.str("invitationCode").equals(inviter.get("invitationCode"))) {
                    user.put("inviteUserCode", String.valueOf(inviter.get("userCode")));
                }
            }
            return Store.ok(a.login(user));
        });
        b.on("/password/sks/sso/v200/pwdlogin", r -> {
            Map<String, Object> user = s.userByPhone(r.str("loginName"));
            String password = decrypt(s, r.str("cacheKey"), r.str("password"));
            if (user == null) {
                return Store.fail("用户不存在");
            }
            if (password == null || !password.equals(user.get("password"))) {
                return Store.fail("密码错误");
            }
            return Store.ok(a.login(user));
        });
        b.on("/password/sks/sso/v200/smslogin", r -> {
            String phone = r.str("phone");
            if (isEmpty(phone) || !a.checkSms(phone, r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            Map<String, Object> user = s.userByPhone(phone);
            if (user == null) {
                user = a.newUser(phone, null);
            }
            return Store.ok(a.login(user));
        });
        b.on("/password/sks/sso/v200/wechat/login", r -> {
            String openId = r.str("openId");
            if (isEmpty(openId)) {
                return Store.fail("微信授权失败");
            }
            for (Map<String, Object> user : s.users.values()) {
                if (openId.equals(user.get("openId"))) {
                    return Store.ok(a.login(user));
                }
            }
            // 未绑定手机号的微信用户：先绑定手机号（20526），cacheKey 记着这次微信授权
            String cacheKey = UUID.randomUUID().toString().replace("-", "");
            a.weChat.put(cacheKey, r.params.deepCopy());
            return Store.resp("20526", "请绑定手机号", Backend.map("cacheKey", cacheKey));
        });
        b.on("/password/sks/sso/v200/binding/phone", r -> {
            if (r.str("cacheKey") == null) {
                // 不经微信授权的绑定（提现前的安全步骤）：按手机号登录，号码还没有账号时新建一个
                if (!a.checkSms(r.str("mobile"), r.str("smsCode"))) {
                    return Store.fail("验证码错误");
                }
                Map<String, Object> user = s.userByPhone(r.str("mobile"));
                return Store.ok(a.login(user == null ? a.newUser(r.str("mobile"), null) : user));
            }
            JsonObject weChat = a.weChat.get(r.str("cacheKey"));
            String phone = r.str("mobile");
            if (weChat == null) {
                return Store.fail("微信授权已失效");
            }
            if (!a.checkSms(phone, r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            a.weChat.remove(r.str("cacheKey"));
            Map<String, Object> user = s.userByPhone(phone);
            if (user == null) {
                user = a.newUser(phone, null);
                if (weChat.has("nickName") && !weChat.get("nickName").isJsonNull()) {
                    user.put("nickName", weChat.get("nickName").getAsString());
                }
            }
            user.put("openId", weChat.get("openId").getAsString());
            return Store.ok(a.login(user));
        });

        // 手机号是否已注册
        b.on("/password/sso/v193/getuserbyphone", r -> Store.ok(String.valueOf(s.userByPhone(r.str("phone")) != null)));

        // 找回登录密码
        b.on("/password/usermanage/resetpassword", r -> {
            String phone = r.str("mobile");
            Map<String, Object> user = s.userByPhone(phone);
            String password = decrypt(s, r.str("cacheKey"), r.str("password"));
            if (user == null) {
                return Store.fail("该手机号未注册");
            }
            if (!a.checkSms(phone, r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            if (isEmpty(password)) {
                return Store.fail("密码为空");
            }
            user.put("password", password);
            user.put("isPwd", "1");
            return Store.ok("");
        });

        // 安全设置：登录密码、手机号、实名认证
        b.on("/password/usermanage/updatepassword", r -> a.withUser(r, user -> {
            String old = decrypt(s, r.str("cacheKey"), r.str("oldPassword"));
            String password = decrypt(s, r.str("cacheKey"), r.str("password"));
            if (old == null || !old.equals(user.get("password"))) {
                return Store.fail("原密码错误");
            }
            if (isEmpty(password)) {
                return Store.fail("密码为空");
            }
            user.put("password", password);
            return Store.ok("");
        }));
        b.on("/password/usermanage/v194/setpassword", r -> a.withUser(r, user -> {
            String password = decrypt(s, r.str("cacheKey"), r.str("password"));
            if (isEmpty(password)) {
                return Store.fail("密码为空");
            }
            user.put("password", password);
            user.put("isPwd", "1");
            return Store.ok("");
        }));
        b.on("/password/usermanage/bindingphone", r -> a.withUser(r, user -> {
            String phone = r.str("mobile");
            Map<String, Object> other = s.userByPhone(phone);
            if (other != null && other != user) {
                return Store.fail("该手机号已被绑定");
            }
            if (!a.checkSms(phone, r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            user.put("phone", phone);
            return Store.ok("");
        }));
        b.on("/password/usermanage/userauthent", r -> a.withUser(r, user -> {
            String name = r.str("userName");
            String idCard = r.str("idCard");
            if (isEmpty(name) || isEmpty(idCard)) {
                return Store.fail("姓名或身份证号为空");
            }
            if ("1".equals(user.get("isReal"))) {
                return Store.fail("已实名认证");
            }
            user.put("userName", name);
            user.put("idCard", idCard);
            user.put("isReal", "1");
            return Store.ok("");
        }));

        // 交易密码：设置（短信验证 / 首次）、修改、重置、校验
        b.on("/password/usermanage/setpaypwd", r -> a.withUser(r, user -> {
            if (!a.checkSms((String) user.get("phone"), r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            return a.setPayPassword(user, r);
        }));
        b.on("/password/usermanage/v192/setpaypwd", r -> a.withUser(r, user -> {
            if ("1".equals(user.get("isPayPwd"))) {
                return Store.fail("已设置交易密码");
            }
            return a.setPayPassword(user, r);
        }));
        b.on("/password/usermanage/resetpaypwd", r -> a.withUser(r, user -> {
            if (!a.checkSms((String) user.get("phone"), r.str("smsCode"))) {
                return Store.fail("验证码错误");
            }
            return a.setPayPassword(user, r);
        }));
        b.on("/password/usermanage/updatepaypwd", r -> a.withUser(r, user -> {
            if (!payPasswordMatches(s, user, r.str("cacheKey"), r.str("oldPayPwd"))) {
                return Store.fail("原交易密码错误");
            }
            return a.setPayPassword(user, r);
        }));
        b.on("/password/usermanage/v194/verifypaypwd", r -> a.withUser(r, user ->
                Store.ok(String.valueOf(payPasswordMatches(s, user, r.str("cacheKey"), r.str("payPwd"))))));

        // 首次登录后选择感兴趣的类型
        b.on("/dev/sks/you/like/v203/push/type", r -> a.withUser(r, user -> {
            List<Integer> ids = new ArrayList<>();
            if (r.params.has("idList") && r.params.get("idList").isJsonArray()) {
                for (JsonElement id : r.params.getAsJsonArray("idList")) {
                    ids.add(id.getAsInt());
                }
            }
            user.put("interests", ids);
            return Store.ok("");
        }));

        b.on("/password/sso/logout", r -> {
            String session = r.str("session");
            if (session == null || s.sessions.remove(session) == null) {
                return Store.loggedOut();
            }
            return Store.ok("");
        });
    }

    /** True when the encrypted pay password the app sends with cacheKey is the user's pay password. */
    public static boolean payPasswordMatches(Store s, Map<String, Object> user, String cacheKey, String encrypted) {
        String password = decrypt(s, cacheKey, encrypted);
        return user != null && password != null && password.equals(user.get("payPassword"));
    }

    /** The plain text of a password the app encrypted with the public key of cacheKey, or null. */
    public static String decrypt(Store s, String cacheKey, String encrypted) {
        Map<String, PrivateKey> keys = KEYS.get(s);
        PrivateKey key = keys == null || cacheKey == null ? null : keys.get(cacheKey);
        if (key == null || encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private Object withUser(Backend.Request r, Function<Map<String, Object>, Object> action) {
        Map<String, Object> user = s.user(r);
        return user == null ? Store.loggedOut() : action.apply(user);
    }

    private Object setPayPassword(Map<String, Object> user, Backend.Request r) {
        String payPassword = decrypt(s, r.str("cacheKey"), r.str("payPwd"));
        if (isEmpty(payPassword)) {
            return Store.fail("交易密码为空");
        }
        user.put("payPassword", payPassword);
        user.put("isPayPwd", "1");
        return Store.ok("");
    }

    private Map<String, Object> newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            String cacheKey = UUID.randomUUID().toString().replace("-", "");
            keys.put(cacheKey, pair.getPrivate());
            return Backend.map("cacheKey", cacheKey,
                    "publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws a random 4-digit code for the key (cacheKey) as a PNG and keeps it for that key. */
    private Object graphCode(Backend.Request r) {
        String code = String.format("%04d", random.nextInt(10000));
        s.graphCodes.put(r.str("cacheKey"), code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 28, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** True when graphCode is the code drawn for graphCodeKey; a key is good for one try. */
    private boolean graphCodeMatches(Backend.Request r) {
        String code = s.graphCodes.remove(r.str("graphCodeKey"));
        return code != null && code.equalsIgnoreCase(r.str("graphCode"));
    }

    private Object sendSms(Backend.Request r) {
        String phone = r.str("mobile");
        if (isEmpty(phone)) {
            return Store.fail("手机号为空");
        }
        // 1 注册：手机号未注册；3 找回密码：手机号已注册
        if ("1".equals(r.str("smsType")) && s.userByPhone(phone) != null) {
            return Store.fail("该手机号已注册");
        }
        if ("3".equals(r.str("smsType")) && s.userByPhone(phone) == null) {
            return Store.fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        s.log("sms: " + phone + " " + code);
        return Store.ok("");
    }

    /** True when code is the last code sent to phone; a matching code is used up. */
    private boolean checkSms(String phone, String code) {
        if (phone == null || code == null || !code.equals(s.smsCodes.get(phone))) {
            return false;
        }
        s.smsCodes.remove(phone);
        return true;
    }

    private Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> user = s.createUser(phone, password);
        user.put("isFirstLogin", "1");
        return user;
    }

    /** Opens a session; isFirstLogin stays "1" for the whole first session of a new user. */
    private Map<String, Object> login(Map<String, Object> user) {
        user.putIfAbsent("isPwd", user.get("password") == null ? "0" : "1");
        user.putIfAbsent("isPayPwd", "0");
        user.putIfAbsent("isReal", "0");
        if (user.containsKey("logins")) {
            user.put("isFirstLogin", "0");
        }
        user.put("logins", (Integer) user.getOrDefault("logins", 0) + 1);
        return s.login(user);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
