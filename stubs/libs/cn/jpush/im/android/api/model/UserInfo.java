// Stand-in for the JMessage IM SDK (a chat service that can't be had here): a chat user's
// profile: user name, numeric id, nickname and string extras.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class UserInfo {

    public enum Field {
        nickname,
        extras
    }

    String userName;
    long userId;
    String nickname;
    final Map<String, String> extras = new HashMap<>();

    protected UserInfo() {
    }

    public String getUserName() {
        return userName;
    }

    public long getUserID() {
        return userId;
    }

    /**
     * The nickname, or the user name when no nickname is set.
     */
    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * No avatar file is ever downloaded here.
     */
    public File getAvatarFile() {
        return null;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserExtras(String key, String value) {
        extras.put(key, value);
    }
}
