/*
 * Drives the transfer and want-to-buy screens under Robolectric. Each screen is built from a
 * FragmentActivity intent whose "fragment_name" extra names the fragment, and then one of its
 * entries is clicked. The intent that the application records as started next is checked for the
 * expected fragment name, and that screen is then built in turn. A backend is started before each
 * test and stopped after it.
 */
package com.torviren.timespace.function.user.mine.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** Transfer and want-to-buy: pages that only lead to each other (no endpoint behind them). */
@RunWith(RobolectricTestRunner.class)
public class TransferPurchaseTest {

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
    public void eachEntryOpensItsPage() {
        FragmentActivity hub = open(TransferPurchaseFragment.class.getName());
        click(hub, R.id.tvWantToBuy);
        // getNextStartedActivity removes the start it returns, so each next must come right after
        // the click that caused it, or the following check would read the wrong intent.
        FragmentActivity wantToBuy = open(next(WantToBuyFragment.class));
        click(wantToBuy, R.id.tvFill);
        open(next(WantToBuyFormFragment.class));
        // The want-to-buy screen is clicked again on the same instance after its form was opened,
        // and the hub is reused the same way below.
        click(wantToBuy, R.id.tvShowList);
        open(next(WantToBuyListFragment.class));
        click(hub, R.id.tvTransfer);
        open(next(TransferFragment.class));
    }

    /** ButterKnife lets one click through per main-loop turn: run the loop, then click. */
    private static void click(FragmentActivity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** The fragment the next started screen names, checked against the expected one. */
    private static String next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getStringExtra("fragment_name"));
        return expected.getName();
    }

    /**
     * setup takes the activity through its full start-up, so its views can be found and clicked
     * right away.
     */
    private static FragmentActivity open(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        intent.putExtra("fragment_name", fragmentName);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }
}
