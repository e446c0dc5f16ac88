// Stand-in for ShareSDK (a social sharing service that can't be had here): the WeChat Moments platform;
// its client app is not installed here.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
