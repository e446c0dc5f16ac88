/*
 * Robolectric tests of the mine tab against a fresh backend replacement per test. The logged-in
 * test seeds the backend store directly: a followed star, one collection, and one order. It then
 * polls the MineFragment's views through the text helper until the asynchronously loaded values
 * appear. The logged-out test skips logIn and reads the placeholder texts straight after opening
 * the tab.
 */
package com.torviren.timespace.function.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The mine tab: profile card, follow and collection counts, order reminder, the menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The text of the view with that id on the mine tab. */
    static String text(MainActivity main, int id) {
        // Scans the activity's attached fragments and reads the first MineFragment's view. It
        // returns null when no MineFragment is attached. It throws if the id is missing or is not
        // a TextView, so callers pass TextView ids only.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                View view = fragment.getView().findViewById(id);
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsProfileCardAndCounts() throws Exception {
        Map<String, Object> star = backend.store.createUser("13900000002", "a123456");
        star.put("nickName", "星星");
        Map<String, Object> me = backend.store.createUser("13900000001", "a123456");
        me.put("nickName", "小明");
        // The follow set holds the star's generated user code, which is why the card later shows
        // the star's nickname as the follow title.
        me.put("follows", new LinkedHashSet<>(Collections.singleton(star.get("userCode"))));
        // One collected item with id 1 makes the collection count read "1".
        me.put("collections", new LinkedHashSet<>(Collections.singleton(1)));
        // A single order with status "16" and showStatus "1" is expected to produce the unpaid
        // reminder with a pay button and the goods name.
        Map<String, Object> unpaid = new HashMap<>();
        unpaid.put("orderNo", "T100");
        unpaid.put("orderStatus", "16");
        unpaid.put("showStatus", "1");
        unpaid.put("goodsName", "林一 粉丝见面会");
        me.put("orders", new ArrayList<>(Collections.singletonList(unpaid)));
        AppHost.logIn(backend, "13900000001");

        MainActivity main = ProfileScreens.openMineTab();
        // All four values load asynchronously, so the test polls until every one matches instead
        // of asserting once.
        AppHost.loopUntil(() -> "星星".equals(text(main, R.id.tvCareTitle)) && "1".equals(text(main, R.id.tvCollector))
                && "1".equals(text(main, R.id.tvCareNumber)) && "最近收藏".equals(text(main, R.id.tvCollectorDesc)));
        assertEquals("小明", text(main, R.id.tvName));
        // the order reminder: one unpaid order
        View mine = ProfileScreens.fragment(main, MineFragment.class).getView();
        // The reminder renders separately from the counts, so it gets its own wait before its
        // goods name is checked.
        AppHost.loopUntil(() -> ProfileScreens.findText(mine, "去支付") != null);
        assertTrue(ProfileScreens.findText(mine, "林一 粉丝见面会") != null);
        // showScreen returns the screen's texts, used here to confirm the menu entries are
        // present.
        List<String> texts = AppHost.showScreen(main, "mine-tab");
        assertTrue(texts.contains("设置"));
        assertTrue(texts.contains("账户安全"));
    }

    @Test
    public void loggedOutMineTabAsksToLogIn() {
        // No logIn in this test, so the tab shows the logged-out placeholders at once, without
        // polling.
        MainActivity main = ProfileScreens.openMineTab();
        assertEquals("点击登录/注册", text(main, R.id.tvName));
        assertEquals("暂无关注", text(main, R.id.tvCareDesc));
    }
}
