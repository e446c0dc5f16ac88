/*
 * Tests the income leaderboard against a local test backend. It seeds two users with different
 * totalIncome values and logs in as the lower earner. It then opens the income rank screen and
 * checks that the list holds both users and shows the top earner's nickname. Each test gets a
 * fresh backend that is started before it and stopped after it.
 */
package com.torviren.timespace.function.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.ProfileScreens;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The income leaderboard and my rank, as the H5 link go_rank_list opens it. */
@RunWith(RobolectricTestRunner.class)
public class IncomeRankTest {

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
    public void leaderboardAndMyRank() throws Exception {
        // The other user, with the higher income (900 against 120), is the one whose nickname must
        // appear.
        Map<String, Object> top = backend.store.createUser("13900000062", "a123456");
        top.put("nickName", "收益王");
        top.put("totalIncome", 900);
        Map<String, Object> me = backend.store.createUser("13900000061", "a123456");
        me.put("totalIncome", 120);
        // Logs in as the 120-income user, so the leaderboard is seen from a user who is not first.
        AppHost.logIn(backend, "13900000061");

        FragmentActivity.startFragment(IncomeRankFragment.newInstance(1));
        IncomeRankFragment rank = ProfileScreens.fragment(ProfileScreens.openStarted(), IncomeRankFragment.class);
        RecyclerView list = rank.getView().findViewById(R.id.recyclerView);
        // Rows load asynchronously, so the test waits until both seeded users are laid out before
        // reading the screen.
        AppHost.loopUntil(() -> list.getChildCount() == 2);
        List<String> texts = AppHost.showScreen(rank.getActivity(), "income-rank");
        // The failure message prints all collected texts, so a miss shows what the screen held
        // instead.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("收益王")));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
