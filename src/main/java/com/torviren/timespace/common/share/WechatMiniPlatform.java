/*
 * Custom ShareSDK platform named "WechatMini" whose authorization check always returns false.
 * SharePopup sends its taps to the mini-program share.
 */
package com.torviren.timespace.common.share;

import cn.sharesdk.framework.CustomPlatform;

public class WechatMiniPlatform extends CustomPlatform {

    @Override
    public String getName() {
        return "WechatMini";
    }

    @Override
    protected boolean checkAuthorize(int i, Object o) {
        return false;
    }
}
