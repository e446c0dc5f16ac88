/*
 * Feeds WeChat sign-in and pay answers to the app's wxapi entry activities the way the WeChat SDK
 * delivers them. answer() packs a response into a Bundle and sends it with MMessageActV2 to the
 * named entry class, then takes back the first started intent. Each test builds the entry activity
 * from that intent under Robolectric and waits for the matching message event. It then checks the
 * fields in the event's payload and that the activity is finishing. A fresh events listener is
 * opened before each test and stopped after it.
 */
package com.torviren.timespace.wxapi;

import static com.torviren.timespace.function.message.MessageHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.function.message.MessageHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat's answers to sign-in and pay, sent the way the WeChat app sends them (the SDK's own channel). */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MessageHost.Events events;

    @Before
    public void listen() {
        events = new MessageHost.Events();
        started();
    }

    @After
    public void stop() {
        events.stop();
    }

    /** The intent WeChat starts in the app's wxapi entry activity with its answer. */
    private Intent answer(String entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is the package name plus ".wxapi." plus entry, so entry must be the simple
        // name of an activity in that wxapi package.
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts an activity, so the test picks that intent back up and builds the entry
        // activity from it itself.
        return started().get(0);
    }

    @Test
    public void aSignInAnswerReachesTheLoginWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A distinct code lets the assertion prove the posted response is the one that was sent.
        resp.code = "wx-code-16";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer("WXEntryActivity", resp)).setup().get();
        AppHost.loopUntil(() -> events.of("weixin_login_resp") != null);
        assertEquals("wx-code-16", ((SendAuth.Resp) events.of("weixin_login_resp").getT()).code);
        // The entry activity finishes itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aPayAnswerIsPostedForThePayment() {
        PayResp resp = new PayResp();
        resp.prepayId = "wx-prepay-16";
        // A cancel code rather than OK shows that a cancelled payment is still posted with its
        // errCode intact.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer("WXPayEntryActivity", resp)).setup().get();
        AppHost.loopUntil(() -> events.of("weixin_resp") != null);
        BaseResp posted = (BaseResp) events.of("weixin_resp").getT();
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, posted.errCode);
        assertEquals("wx-prepay-16", ((PayResp) posted).prepayId);
        assertTrue(entry.isFinishing());
    }
}
