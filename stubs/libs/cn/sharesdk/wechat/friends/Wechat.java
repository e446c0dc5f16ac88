// Stand-in for ShareSDK (a social sharing service that can't be had here): the WeChat chats platform;
// its client app is not installed here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
