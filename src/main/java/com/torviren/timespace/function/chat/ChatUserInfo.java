package com.torviren.timespace.function.chat;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * 聊天用户资料: 更新自己的 IM 资料(昵称, 头像等扩展字段)时交给 JMessageClient.updateMyInfo。
 */
public class ChatUserInfo extends UserInfo {

    public ChatUserInfo() {
        super();
    }
}
