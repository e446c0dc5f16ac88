/*
 * Holds a user name, nickname and avatar string, set through either constructor or through
 * setters. Only the avatar has a getter, so the other two can be written here but not read back.
 */
package com.torviren.timespace.function.chat;

public class ChatRoomInfo {
    private String userName;
    private String nickname;
    private String avatar;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }


    public ChatRoomInfo() {}

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatRoomInfo(String userName, String nickname, String avatar) {
        this.userName = userName;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
