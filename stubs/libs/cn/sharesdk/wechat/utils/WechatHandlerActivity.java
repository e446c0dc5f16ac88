// Stand-in for ShareSDK (a social sharing service that can't be had here): the activity WeChat
// calls back into; here a plain Activity, since WeChat never calls.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
