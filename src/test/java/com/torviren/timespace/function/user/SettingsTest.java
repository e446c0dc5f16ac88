/*
 * Walks one logged-in user through the settings screen opened from the mine tab: the cache row,
 * the update check, feedback, a help answer and the about screen. Each of these opens a new
 * activity, which ProfileScreens.openStarted builds from the intent the app started. The backend's
 * request log and user records show what reached the server. The main looper is idled between
 * steps so the screen takes the next tap.
 */
package com.torviren.timespace.function.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.user.helper.FeedbackFragment;
import com.torviren.timespace.function.user.helper.HelperAndCustomServiceFragment;
import com.torviren.timespace.function.user.helper.TextFragment;
import com.torviren.timespace.function.user.mine.MineFragment;
import com.torviren.timespace.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** Settings from the mine tab's menu: the cache is cleared, the update check asks the backend, feedback reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void clearCacheUpdateCheckAndFeedback() throws Exception {
        AppHost.logIn(backend, "13900000071");
        MainActivity main = ProfileScreens.openMineTab();
        MineFragment mine = ProfileScreens.fragment(main, MineFragment.class);
        // The settings entry appears only once the mine fragment has drawn its menu. The click
        // listener sits on the entry's parent row, so the parent is clicked rather than the label.
        AppHost.loopUntil(() -> ProfileScreens.findText(mine.getView(), "设置") != null);
        ((android.view.View) ProfileScreens.findText(mine.getView(), "设置").getParent()).performClick();
        // The tap started a FragmentActivity whose intent names the settings fragment, and
        // openStarted runs it.
        MoreSettingFragment settings = ProfileScreens.fragment(ProfileScreens.openStarted(), MoreSettingFragment.class);

        settings.getView().findViewById(R.id.llCache).performClick();
        // Only checks that the cache size label has text after the clear. Its value is not
        // asserted.
        assertNotNull(ProfileScreens.text(settings, R.id.tvCacheSize));
        // ButterKnife takes the next tap once the main looper has run
        ShadowLooper.idleMainLooper();

        // Counts the version checks already in the log, so the wait below looks for exactly one
        // new request no matter what earlier screens sent.
        long checks = backend.store.log.stream().filter(line -> line.contains("queryClientVersion")).count();
        settings.getView().findViewById(R.id.llCheckUpdate).performClick();
        AppHost.loopUntil(() -> backend.store.log.stream().filter(line -> line.contains("queryClientVersion")).count() == checks + 1);
        // the backend holds no newer version: no upgrade screen, no upgrade mark
        AppHost.loopUntil(() -> settings.getView().findViewById(R.id.ivUpgradeFlag).getVisibility() == android.view.View.GONE);
        ShadowLooper.idleMainLooper();

        settings.getView().findViewById(R.id.tvFeedback).performClick();
        // Feedback opens in its own activity, which must be run before its fragment exists.
        FragmentActivity feedbackScreen = ProfileScreens.openStarted();
        FeedbackFragment feedback = ProfileScreens.fragment(feedbackScreen, FeedbackFragment.class);
        ((EditText) feedback.getView().findViewById(R.id.etInputOpinion)).setText("希望增加夜间模式");
        ((EditText) feedback.getView().findViewById(R.id.etInputContactInfo)).setText("13900000071");
        // The submit button is found by its label string, not by an id.
        ProfileScreens.findText(feedback.getView(), feedback.getString(R.string.app_commit)).performClick();
        // Waits until the feedback list on the user's backend record is non-empty. The assertion
        // then checks the single entry's type, phone and content in the order the map prints them.
        AppHost.loopUntil(() -> backend.store.userByPhone("13900000071").get("feedback") != null
                && !((java.util.List<?>) backend.store.userByPhone("13900000071").get("feedback")).isEmpty());
        assertEquals("[{type=1, phone=13900000071, content=希望增加夜间模式}]", backend.store.userByPhone("13900000071").get("feedback").toString());

        // 帮助：常见问题（qa.json）和联系客服，点问题看答案
        ShadowLooper.idleMainLooper();
        // The question row, not its text view, holds the click listener. ProfileScreens.tap
        // reaches it by walking up the parents from the matching text.
        settings.getView().findViewById(R.id.tvHelper).performClick();
        HelperAndCustomServiceFragment helper = ProfileScreens.fragment(ProfileScreens.openStarted(), HelperAndCustomServiceFragment.class);
        AppHost.loopUntil(() -> ProfileScreens.findText(helper.getView(), "联系客服") != null);
        ProfileScreens.tap(helper.getView(), "如何预约明星的时间？");
        // The answer opens in yet another activity. Only its opening words are checked.
        TextFragment answer = ProfileScreens.fragment(ProfileScreens.openStarted(), TextFragment.class);
        assertTrue(ProfileScreens.text(answer, R.id.text).startsWith("在发现页打开明星的行程"));

        // 关于我们：版本号
        ShadowLooper.idleMainLooper();
        // The about screen shows the app's version after a fixed label, read straight from
        // tvVersion.
        settings.getView().findViewById(R.id.tvAboutUs).performClick();
        AboutUsFragment about = ProfileScreens.fragment(ProfileScreens.openStarted(), AboutUsFragment.class);
        assertEquals("版本号2.1.2", ProfileScreens.text(about, R.id.tvVersion));
    }
}
