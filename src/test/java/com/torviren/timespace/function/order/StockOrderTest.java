/*
 * Drives the original-share subscription flow with Robolectric against a fake backend that setUp
 * starts with a logged-in user who has a pay password. The main test goes from the LYF row of the
 * stock exchange list to the subscription form and then to the cashier. It hands each newly
 * started activity to open, which runs it as the next screen. The other two tests start the
 * cashier or the form directly from a hand-built intent. Checks read both the screens and the
 * user's map in the backend store, where the orders and wallet tokens live.
 */
package com.torviren.timespace.function.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.pay.OrderPayFragment;
import com.torviren.timespace.function.timeexchange.StockExchangeFragment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Original-share subscription from the stock exchange's 申购: the order form, then the cashier paying with tokens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockOrderTest {

    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The user map is the backend's own record: the payment flags set next, and the orders and
        // wallet read by orders() and tct(), are all kept in it.
        user = backend.store.createUser("13800000041", "a123456");
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        AppHost.logIn(backend, "13800000041");
    }

    @After
    public void tearDown() {
        // Runs the work still posted to the main looper before anything is shut down, so it runs
        // while the screen and the backend still exist.
        ShadowLooper.idleMainLooper();
        // 关掉股票兑换页：它的轮播定时器随页面停止，不再跑进下一个测试
        if (exchangeScreen != null) {
            exchangeScreen.pause().stop().destroy();
            exchangeScreen = null;
        }
        backend.stop();
    }

    /**
     * Static so tearDown can close the exchange screen the first test opens; it stays null in the
     * other tests, and tearDown then skips that step.
     */
    private static ActivityController<FragmentActivity> exchangeScreen;

    @Test
    public void applyFromStockExchangeCreatesTheOrderAndTheCashierPaysItWithTokens() {
        exchangeScreen = Robolectric.buildActivity(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment_name", StockExchangeFragment.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        FragmentActivity exchange = exchangeScreen.get();
        RecyclerView top = exchange.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.topRecyclerView);
        // Rows appear only after the stock list loads, so the test waits for the first child
        // instead of reading an empty list.
        AppHost.loopUntil(() -> top.getChildCount() > 0);
        View lyf = null;
        // Scans every laid-out row and keeps the last one whose code text is LYF; the assertion
        // below fails if no such row is shown.
        for (int i = 0; i < top.getChildCount(); i++) {
            if ("LYF".equals(((TextView) top.getChildAt(i).findViewById(R.id.tvStockCode)).getText().toString())) {
                lyf = top.getChildAt(i);
            }
        }
        assertNotNull(lyf);
        lyf.findViewById(R.id.tvStockApply).performClick();

        // 申购表单：默认 40 股，按发行价 5.0 计价
        FragmentActivity form = open(exchange);
        View view = form.getSupportFragmentManager().getFragments().get(0).getView();
        // 40 shares × 5.0 gives the 200.00元 checked here.
        assertEquals("200.00元", ((TextView) view.findViewById(R.id.tvPrice)).getText().toString());
        // The protocol checkbox is ticked before committing; the commit starts the cashier, which
        // open(form) picks up.
        view.findViewById(R.id.ccbProtocol).performClick();
        view.findViewById(R.id.btnCommit).performClick();

        // 后端的待付款订单，收银台显示它
        FragmentActivity cashier = open(form);
        // The order the form created is expected as the first entry of the user's order list.
        Map<String, Object> order = orders().get(0);
        assertEquals("16", order.get("orderStatus"));
        assertEquals(new BigDecimal("200.00"), order.get("realityAmount"));
        View pay = cashier.getSupportFragmentManager().getFragments().get(0).getView();
        // The cashier must show the same order number the backend stored.
        assertEquals(order.get("orderNo"), ((TextView) pay.findViewById(R.id.tvOrderNum)).getText().toString());
        assertEquals("林一帆(LYF) 原始股 40 股", ((TextView) pay.findViewById(R.id.tvProductName)).getText().toString());
        RecyclerView methods = pay.findViewById(R.id.recycleView);
        // Pay methods arrive asynchronously, so the adapter count is polled before the list is
        // laid out.
        AppHost.loopUntil(() -> methods.getAdapter().getItemCount() > 0);
        // the list sits under the state layout; lay it out at a phone's size to reach its rows
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        methods.layout(0, 0, 1080, 1920);

        // 钱包（TCT）支付：输入支付密码，订单已付，钱包少 200
        BigDecimal before = tct();
        // The balance is read before paying so the drop can be checked as a difference, whatever
        // the starting amount.
        selectTct(methods);
        pay.findViewById(R.id.btnPay).performClick();
        // Matches the payPassword put on the user in setUp.
        enterPayPassword("123456");
        // Polls the order map fetched above, so it passes only once the backend changes that map's
        // status in place.
        AppHost.loopUntil(() -> "5".equals(order.get("orderStatus")));
        assertEquals(before.subtract(new BigDecimal("200.00")), tct());
        // The cashier is expected to finish itself once the payment succeeds.
        AppHost.loopUntil(() -> cashier.isFinishing());
    }

    @Test
    public void aCashierForMoreThan3000OffersNoWechatOrAlipay() {
        // Opens the cashier straight from OrderPayFragment's own arguments for 5000.00, above the
        // 3000 in the test's name, without creating any order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtras(OrderPayFragment.newInstance("SN1", "2026-12-17 10:00:00", "林一帆(LYF) 原始股 1000 股", "5000.00").getArguments())
                .putExtra("fragment_name", OrderPayFragment.class.getName());
        FragmentActivity cashier = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        RecyclerView methods = cashier.findViewById(R.id.recycleView);
        AppHost.loopUntil(() -> methods.getAdapter().getItemCount() > 0);
        // Same phone-size layout as in the first test, so the list creates its rows and
        // getChildCount covers them.
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        methods.layout(0, 0, 1080, 1920);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < methods.getChildCount(); i++) {
            names.add(((TextView) methods.getChildAt(i).findViewById(R.id.tvPayName)).getText().toString());
        }
        // names.toString() is the failure message, so a failure shows every pay method offered.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.contains("TCT")));
        assertTrue(names.toString(), names.stream().noneMatch(n -> n.contains("微信") || n.contains("支付宝")));
    }

    @Test
    public void aCountNotAMultipleOfTenIsRefusedWithoutAnOrder() {
        // Hand-built arguments for the subscription form, priced at 5.0 per share.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", "林一帆");
        args.putString("headerUrl", "");
        args.putString("shareCode", "LYF");
        args.putString("price", "5.0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtras(args)
                .putExtra("fragment_name", StockOrderFragment.class.getName());
        FragmentActivity form = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        View view = form.getSupportFragmentManager().getFragments().get(0).getView();
        // tvMinute is the share-count field on this form.
        EditText count = view.findViewById(R.id.tvMinute);
        count.setText("35");
        // 35 × 5.0 = 175.00, so the price follows the count even though the commit later refuses
        // that count.
        assertEquals("175.00元", ((TextView) view.findViewById(R.id.tvPrice)).getText().toString());
        view.findViewById(R.id.ccbProtocol).performClick();
        view.findViewById(R.id.btnCommit).performClick();
        // Lets the validation toast post before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("申购数量必须是10的倍数", toast());
        // The refusal must start no cashier and leave the user's order list empty.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, orders().size());
    }

    /** Runs the activity started last (by the given one or through the app). */
    private static FragmentActivity open(Activity from) {
        // Waits with peek, which does not consume, for a start from either the activity or the
        // application context, because a screen may be started through either one.
        AppHost.loopUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent; the activity's queue is tried first, and the
        // application's only when that queue is empty.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The screen is run through setup, and the looper is idled so its first posted work runs
        // before the caller reads its views.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The text of the last toast (the app shows its toasts as a TextView of its own). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Falls back to Robolectric's recorded toast text when there is no toast or its view is
        // not a TextView.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the first laid-out pay row whose name contains TCT and idles so the selection takes
     * effect; it fails if no row matches.
     */
    private static void selectTct(RecyclerView methods) {
        for (int i = 0; i < methods.getChildCount(); i++) {
            View row = methods.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvPayName)).getText().toString().contains("TCT")) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no TCT pay method");
    }

    /** Types the password on the pay-password keypad popup. */
    private static void enterPayPassword(String password) {
        // Waits until the popup's digit views exist, not just until a window shows.
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvNum1) != null);
        View keypad = popup();
        int[] keys = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5,
                R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};
        for (char c : password.toCharArray()) {
            // Each character indexes the key array by its digit value, so '3' clicks tvNum3; a
            // non-digit character falls outside the array and throws.
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    private static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has been shown or the latest one is hidden.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> orders() {
        // computeIfAbsent stores the empty list on the user, so later calls return that same list
        // object.
        return (List<Map<String, Object>>) user.computeIfAbsent("orders", k -> new java.util.ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private BigDecimal tct() {
        for (Map<String, Object> token : (List<Map<String, Object>>) user.getOrDefault("wallet", java.util.Collections.emptyList())) {
            // Picks the wallet entry whose id is 666; tokenNum goes through String.valueOf, so any
            // numeric type converts to BigDecimal.
            if (((Number) token.get("id")).intValue() == 666) {
                return new BigDecimal(String.valueOf(token.get("tokenNum")));
            }
        }
        // With no wallet, or no such entry, the balance is taken as 1000.00.
        return new BigDecimal("1000.00");
    }
}
