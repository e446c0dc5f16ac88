/*
 * Robolectric tests for the wallet's fund-record screens against a fresh backend per test. setUp
 * creates and logs in a user with a pay password. Each test first creates records through the
 * app's own repositories: a recharge marked paid in the store, and a withdrawal to a bound card.
 * It then opens the record fragment inside FragmentActivity and polls the visible texts with
 * await. The static helpers walk the decor view tree: texts for visible strings, find and
 * emptyShown for the empty state, and clickText and all for tapping a tab by its label.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.resp.MakeOrderResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.observers.TestObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/** The older wallet hub's fund records (recharges, withdrawals, the asset flow) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FundRecordsTest {

    private Backend backend;
    /**
     * The user's live map in the backend store, so writes here (paid flag, bank cards) change what
     * the backend serves.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        user = backend.store.createUser("13800000031", "a123456");
        // Must match the password that withdrawToCard sends, since the backend checks it.
        user.put("payPassword", "123456");
        AppHost.logIn(backend, "13800000031");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rechargeTabListsThePaidRechargeAndWithdrawalTabTheWithdrawal() throws Exception {
        // The same order number is later used to tell the two tabs apart, because only the
        // recharge tab should show it.
        String orderNo = rechargePaid("100");
        withdrawToCard("200");
        FragmentActivity records = screen(SimAssetDetailFragment.class.getName());
        await(records, s -> s.contains(orderNo) && s.contains("100"));

        clickText(records, "提现");
        // The absence of the recharge's order number proves the list switched tabs rather than
        // appending.
        await(records, s -> s.contains("200") && s.contains("已成功") && !s.contains(orderNo));
        AppHost.showScreen(records, "fund-withdrawals");
    }

    @Test
    public void assetDetailListsTheFlowWithBalances() throws Exception {
        rechargePaid("100");
        withdrawToCard("200");
        FragmentActivity detail = screen(AssetDetailFragment.class.getName());
        // 200 plus the lowest fee 2 leaves 1000 - 202
        await(detail, s -> s.contains("提现") && s.contains("-202") && s.contains("余额: 798"));
        AppHost.showScreen(detail, "fund-asset-detail");
    }

    @Test
    public void noRecordsShowTheEmptyState() {
        FragmentActivity records = screen(SimAssetDetailFragment.class.getName());
        // Both tabs and the asset detail share the same empty check, a shown llContent inside
        // stateLayout.
        AppHost.loopUntil(() -> emptyShown(records));
        clickText(records, "提现");
        AppHost.loopUntil(() -> emptyShown(records));

        FragmentActivity detail = screen(AssetDetailFragment.class.getName());
        AppHost.loopUntil(() -> emptyShown(detail));
    }

    /** A recharge order placed through the app's repository, then marked paid as a payment channel would. */
    @SuppressWarnings("unchecked")
    private String rechargePaid(String amount) {
        TestObserver<MakeOrderResp> order = new TestObserver<>();
        // The amount goes in as a BigDecimal parsed from the string; the other arguments are
        // passed exactly as the test needs them.
        new PayRepository().makeOrder(new BigDecimal(amount), 666, "RC", null).subscribe(order);
        // Waits for either a value or an error, so a failing request surfaces at the assertion
        // below instead of timing out the loop.
        AppHost.loopUntil(() -> order.valueCount() + order.errorCount() > 0);
        assertTrue(order.values().get(0).isSuccess());
        // Each test places at most one recharge on its fresh backend, so entry 0 of the stored
        // list is the order just made.
        Map<String, Object> stored = ((List<Map<String, Object>>) user.get("recharges")).get(0);
        stored.put("paid", true);
        return order.values().get(0).getData().getOrderNo();
    }

    /** A withdrawal to a bound card through the app's repository (pay password checked by the backend). */
    private void withdrawToCard(String money) {
        // A single card with id 1 replaces any earlier card list; the withdraw call below refers
        // to this id.
        Map<String, Object> card = new java.util.LinkedHashMap<>();
        card.put("id", 1);
        card.put("bankName", "工商银行");
        card.put("bankCardId", "6222020000000000001");
        user.put("bankCards", new ArrayList<>(Collections.singletonList(card)));
        TestObserver<SimpleResp> result = new TestObserver<>();
        new AppointmentApi().withdraw(1, money, "123456", result);
        AppHost.loopUntil(() -> result.valueCount() + result.errorCount() > 0);
        assertTrue(result.values().get(0).isSuccess());
    }

    private static FragmentActivity screen(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        intent.putExtra("fragment_name", fragmentName);
        // setup() drives the activity to resumed, so the named fragment is created and starts its
        // request.
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    private static boolean emptyShown(Activity activity) {
        View empty = find(activity.getWindow().getDecorView(), R.id.llContent);
        // A shown llContent alone is not enough; it must sit under stateLayout, which
        // distinguishes the empty state from other uses of the id.
        return empty != null && isInStateLayout(empty);
    }

    private static boolean isInStateLayout(View view) {
        // Walks up the parents until one is no longer a View, which is where the decor view's
        // parent chain ends.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getId() == R.id.stateLayout) {
                return true;
            }
        }
        return false;
    }

    private static void await(Activity activity, java.util.function.Predicate<String> check) {
        try {
            // The predicate sees the list's toString, e.g. "[100, 已成功]", so checks are substring
            // matches across all shown texts.
            AppHost.loopUntil(() -> check.test(texts(activity.getWindow().getDecorView(), new ArrayList<>()).toString()));
        } catch (AssertionError e) {
            // On timeout, the error is rethrown with the texts shown at that moment to make the
            // failure readable.
            throw new AssertionError("screen shows " + texts(activity.getWindow().getDecorView(), new ArrayList<>()), e);
        }
    }

    private static List<String> texts(View view, List<String> texts) {
        // Only shown, non-empty TextViews count, so hidden tabs' contents do not satisfy await.
        // Children are still visited in depth-first order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The first shown view with the id, depth first. */
    private static View find(View view, int id) {
        // A hidden match is skipped, but its children are still searched below.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable parent of the shown text. */
    private static void clickText(Activity activity, String text) {
        View view = null;
        for (View v : all(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Needs an exact full-text match on a shown view; the first one in pre-order wins.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                view = v;
                break;
            }
        }
        assertNotNull(text, view);
        // Climbs to the nearest clickable ancestor. If none is clickable, the topmost view reached
        // is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static List<View> all(View view, List<View> views) {
        // Pre-order: each parent precedes its children, which fixes which match clickText picks
        // first.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }
}
