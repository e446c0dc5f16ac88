/*
 * Robolectric tests of the coupon screen, each with a fresh backend and a logged-in session. The
 * screen opens inside FragmentActivity, and page() gathers texts from the tab page whose
 * pager_state argument matches the state asked for. By the test's expectations, state 1 holds
 * unused coupons and state 3 expired ones. The error test clears the backend's sessions, then
 * expects the expiry toast and an empty list.
 */
package com.torviren.timespace.function.user.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The older wallet hub's coupons: three tabs (unused, used, expired), each listing the user's coupons of that state. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        AppHost.logIn(backend, "13800000131");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void unusedCouponsComeFirstAndEachTabShowsItsOwn() {
        FragmentActivity screen = open();
        // Six texts mean two coupons of three texts each: amount, name and validity date.
        AppHost.loopUntil(() -> page(screen, 1).size() == 6);
        assertEquals(Arrays.asList("10", "新人专享券", "有效期至 2030-12-31", "50", "日程满减券", "有效期至 2030-06-30"),
                page(screen, 1));

        // 点“已过期”标签
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.viewTab)).getChildAt(0);
        // The tab strip is the first child of viewTab; its third child is the expired tab,
        // confirmed by label before clicking.
        assertEquals("已过期", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Pager index 2 holds the page with pager_state 3, so both are waited on before reading
        // it.
        AppHost.loopUntil(() -> pager.getCurrentItem() == 2 && !page(screen, 3).isEmpty());
        assertEquals(Arrays.asList("30", "见面会优惠券", "有效期至 2025-12-31"), page(screen, 3));
    }

    @Test
    public void anErrorStatusShowsItsMessageAndNoCoupons() {
        // With no stored sessions, the backend no longer recognises the logged-in session and
        // answers with an error status.
        backend.store.sessions.clear();
        FragmentActivity screen = open();
        AppHost.loopUntil(() -> "登录已过期".equals(toast()));
        assertTrue(page(screen, 1).isEmpty());
    }

    // ---- helpers

    private static FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        intent.putExtra("fragment_name", CouponFragment.class.getName());
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** The texts in the list of the tab page of the state (empty while the page is not made). */
    private static List<String> page(FragmentActivity screen, int state) {
        // A page with no view yet adds nothing, so an empty list can mean either not created or no
        // coupons.
        List<String> texts = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    // Pages are picked by their pager_state argument, not by pager position.
                    if (p.getArguments().getInt("pager_state") == state && p.getView() != null) {
                        collect(p.getView().findViewById(R.id.recycle), texts);
                    }
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike a visibility-aware walk, this collects text from hidden views too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the last toast (the app shows its toasts as a TextView of its own). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The app shows its own TextView as the toast view; otherwise the text falls back to what
        // Robolectric recorded for the toast.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
