/*
 * Robolectric tests that drive the mall screens against the in-process backend replacement. setUp
 * starts the backend, creates a user with a pay password and logs in; each test reaches the mall
 * or a product detail through openMall and openProduct, then clicks views or sends touch events.
 * open() waits for whichever activity the current one starts and builds it. popup() and
 * enterPayPassword() work the pay popups. The user's wallet lives in the store's user map: holdTct
 * replaces it and tct reads it back to check what a payment did.
 */
package com.torviren.timespace.function.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.pay.ProductPaySuccessFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

/** The mall's jobs from its route (go_mall), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown; its store holds the users and a log of the
     * requests it answered.
     */
    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The store hands back the user's own map, so the tests change it directly and read it
        // afterwards to see what the backend did.
        user = backend.store.createUser("13800000012", "a123456");
        // Turning the pay password on before logging in makes buying ask for the six digits that
        // enterPayPassword types.
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        AppHost.logIn(backend, "13800000012");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void mallShowsTheStoredProducts() throws Exception {
        RecyclerView rows = openMall().findViewById(R.id.recycle);
        // The store's products come back as four rows; the list fills in asynchronously, so the
        // test polls instead of asserting once.
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertTrue(AppHost.showScreen((Activity) rows.getContext(), "mall").contains("名人签名照"));
    }

    @Test
    public void productBoughtWithTokensDebitsTheWalletAndShowsPaymentSuccess() throws Exception {
        // No holdTct here, so the wallet is the one the backend creates on its first request.
        FragmentActivity detail = openProduct(0);
        loaded(detail);
        detail.findViewById(R.id.tvBuy).performClick();
        View confirm = popup(R.id.btnConfirm);
        // The balance notice sits beside the confirm button; GONE means the wallet covers the
        // price.
        assertEquals(View.GONE, ((View) confirm.getParent()).findViewById(R.id.tvBalanceNull).getVisibility());
        confirm.performClick();
        enterPayPassword("123456");
        // The success screen is the activity the detail starts next, and it names its fragment in
        // the "fragment_name" extra.
        Activity success = open(detail);
        assertEquals(ProductPaySuccessFragment.class.getName(), success.getIntent().getStringExtra("fragment_name"));
        // compareTo, not equals, because BigDecimal.equals also compares scale, and "880" would
        // not equal "880.00". The 880 TCT left is a 1000 TCT wallet less the 120.00TCT price that
        // loaded() checks.
        assertEquals(0, new BigDecimal("880").compareTo(tct()));
        RecyclerView recommended = success.findViewById(R.id.recyclerView);
        // The recommendations on the success screen load separately, so the test waits for their
        // one row.
        AppHost.loopUntil(() -> recommended.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.showScreen(success, "product-pay-success").contains("定制语音祝福"));
    }

    // ---- rules and error paths

    @Test
    public void searchShowsMatchingProductsAndNothingForAnUnknownName() {
        FragmentActivity mall = openMall();
        RecyclerView rows = mall.findViewById(R.id.recycle);
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        // The searches go through the fragment's own method rather than typing into a field.
        ProductListFragment list = productList(mall);
        list.search("徽章");
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 1);
        list.search("不存在的商品");
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 0);
        // Asserted without waiting, so an empty keyword must bring all four rows back within the
        // call.
        list.search("");
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void scrollingPastAPageOfSearchResultsAsksForTheNextPage() {
        FragmentActivity mall = openMall();
        RecyclerView rows = mall.findViewById(R.id.recycle);
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        ProductListFragment list = productList(mall);
        // a server that finds all four products for the keyword and answers them three a page
        Function<Backend.Request, Object> all = backend.route("/dev/goodsTime/list");
        List<Integer> pages = new ArrayList<>();
        backend.on("/dev/goodsTime/search", r -> {
            pages.add(r.integer("pageNum", 1));
            r.params.addProperty("pageSize", 3);
            return all.apply(r);
        });
        list.search("纪念");
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Called directly in place of scrolling. It must ask for page 2, so the pages end up as
        // [1, 2] and the rows as 3 + 1 = 4.
        list.loadMoreList();
        AppHost.loopUntil(() -> pages.size() == 2);
        assertEquals(Arrays.asList(1, 2), pages);
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pullingTheListDownAsksForTheProductsAgain() {
        FragmentActivity mall = openMall();
        RecyclerView rows = mall.findViewById(R.id.recycle);
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        ProductListFragment list = productList(mall);
        // Cleared so that only requests made by the pull below can satisfy the wait.
        backend.store.log.clear();
        View pull = list.getView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag of 300 px down from y=100 to y=400 within 60 ms, sharing one down time, is what
        // the refresh layout takes as a pull to refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400, 0));
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/goodsTime/list")));
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void wrongPayPasswordIsToldAndNothingIsPaid() {
        // A known 1000 TCT balance, so the unchanged amount can be asserted after the wrong
        // password.
        holdTct("1000");
        FragmentActivity detail = openProduct(0);
        loaded(detail);
        detail.findViewById(R.id.tvBuy).performClick();
        popup(R.id.btnConfirm).performClick();
        enterPayPassword("654321");
        // The error comes as a dialog; hasText searches its whole view tree for the message.
        AppHost.loopUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误"));
        assertEquals(0, new BigDecimal("1000").compareTo(tct()));
        // The backend logged the pay request with 400 at the end of its line, so the request was
        // made and refused.
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("/pay/token/pay/new") && l.endsWith("400")));
    }

    @Test
    public void tooFewTokensOffersARechargeAndNothingIsPaid() {
        backend.store.log.clear();
        // 100 TCT is below the 120.00TCT price, so the confirm popup shows the balance notice.
        holdTct("100");
        FragmentActivity detail = openProduct(0);
        loaded(detail);
        detail.findViewById(R.id.tvBuy).performClick();
        View confirm = popup(R.id.btnConfirm);
        assertEquals(View.VISIBLE, ((View) confirm.getParent()).findViewById(R.id.tvBalanceNull).getVisibility());
        assertEquals(0, new BigDecimal("100").compareTo(tct()));
        // The log was cleared first, so this covers only this test's requests: no pay request went
        // out.
        assertTrue(backend.store.log.stream().noneMatch(l -> l.contains("/pay/token/pay/new")));
    }

    /** A share whose forward record fails is only logged: on a phone, an error left to RxJava's hook ends the app. */
    @Test
    public void aShareWhoseRecordFailsIsOnlyLogged() {
        // A one-element array so that the lambda can record when the forward request failed.
        long[] failedAt = {0};
        backend.on("/dev/goodsTime/forward", r -> {
            failedAt[0] = System.currentTimeMillis();
            // The forward route answers with 500, so the share's record request fails.
            return 500;
        });
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global hook are collected here instead of crashing the test.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            FragmentActivity detail = openProduct(0);
            loaded(detail);
            detail.findViewById(R.id.tvShare).performClick();
            // Stops as soon as an error arrives, or one second after the failure, which leaves
            // time for a late error to reach the hook.
            AppHost.loopUntil(() -> !unhandled.isEmpty() || failedAt[0] > 0 && System.currentTimeMillis() > failedAt[0] + 1000);
            assertEquals(new ArrayList<Throwable>(), unhandled);
        } finally {
            // Puts back the default handler so that later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private FragmentActivity openMall() {
        // The main screen is launched first. open() then looks for the mall activity on it or,
        // failing that, on the application.
        Activity main = AppHost.launch();
        // as NavigationRouter's go_mall opens it
        FragmentActivity.startByName(MallFragment.class.getName(), null);
        return (FragmentActivity) open(main);
    }

    /** The mall's product list, the first page of its pager. */
    private static ProductListFragment productList(FragmentActivity mall) {
        // The first fragment of the activity is the pager host; its first child fragment is the
        // product list.
        return (ProductListFragment) mall.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The product detail, opened from the mall's row. */
    private FragmentActivity openProduct(int row) {
        FragmentActivity mall = openMall();
        RecyclerView rows = mall.findViewById(R.id.recycle);
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        // Without a measure and layout the RecyclerView has no child views and getChildAt returns
        // null; 1080x1920 gives room for all four rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(row).performClick();
        return (FragmentActivity) open(mall);
    }

    /** Waits until the product's detail has come (its banner shows the detail's images). */
    private static void loaded(FragmentActivity detail) {
        // The banner's first child is its ViewPager, whose adapter is only set once the detail has
        // arrived.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        AppHost.loopUntil(() -> pages.getAdapter() != null);
        assertEquals("120.00TCT", text(detail, R.id.tvCurPrice));
    }

    /** Types the password on the pay password popup's keypad. */
    private static void enterPayPassword(String password) {
        View keypad = popup(R.id.tvNum1).getRootView();
        // keys[d] is the key for digit d, so c - '0' maps '1' to tvNum1. Only digit characters fit
        // in this table.
        int[] keys = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6,
                R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};
        for (char c : password.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    /**
     * Searches depth-first and matches any TextView containing the text, not only an exact match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view of the popup window shown last, once it shows. */
    private static View popup(int id) {
        // Polls because the popup opens asynchronously, and an earlier popup may still be the
        // latest until the one holding this id shows.
        AppHost.loopUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's TCT balance as the wallet holds it (its first request creates it). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> tokens() {
        // The TCT entry is the one whose id is 666, the same id that holdTct gives it; if there is
        // none, the test fails with "no TCT".
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            if (((Number) token.get("id")).intValue() == 666) {
                return token;
            }
        }
        throw new AssertionError("no TCT");
    }

    /** Gives the user a wallet holding only the given TCT. */
    private void holdTct(String amount) {
        // Every amount starts at zero and tokenNum is then set, so only the given TCT is held.
        Map<String, Object> token = new java.util.LinkedHashMap<>();
        token.put("id", 666);
        token.put("tokenCode", "TCT");
        token.put("tokenName", "TCT");
        for (String key : new String[]{"tokenNum", "frozenTokenNum", "timeNum", "frozenTimeNum"}) {
            token.put(key, BigDecimal.ZERO);
        }
        token.put("tokenNum", new BigDecimal(amount));
        // Replaces the whole wallet, so any other token is gone. The list is mutable rather than a
        // singletonList.
        user.put("wallet", new java.util.ArrayList<>(java.util.Collections.singletonList(token)));
    }

    private BigDecimal tct() {
        // Goes through a string so that whatever Number type tokenNum holds becomes a BigDecimal.
        return new BigDecimal(String.valueOf(tokens().get("tokenNum")));
    }

    /** Runs the activity the given one started next (through the app when started without one). */
    static Activity open(Activity from) {
        // A one-element array so that the polling lambda can hand out the intent it found.
        Intent[] next = new Intent[1];
        // The second check only runs when the first finds nothing; screen() drops intents with no
        // component so the poll keeps going.
        AppHost.loopUntil(() -> (next[0] = screen(shadowOf(from).getNextStartedActivity())) != null
                || (next[0] = screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())) != null);
        try {
            // The class named in the intent is built and taken through setup(), so it is created,
            // started and resumed; an unknown class fails the test.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent when it starts one of the app's screens (not the main screen's permission request). */
    private static Intent screen(Intent intent) {
        // Returns null both for no intent and for an intent without a component.
        return intent == null || intent.getComponent() == null ? null : intent;
    }
}
