/*
 * Exercises the delegation, deal and holding screens against a fresh local backend. Each test
 * places orders with raw POSTs, opens a screen in FragmentActivity and checks its rows. setUp
 * creates a user in the store and logs the app in as that user. The session used in the POSTs and
 * the store record read in the assertions therefore belong to the same account. Lists are laid out
 * at 1080 by 1920 before rows are read, and dialogs and toasts are read through Robolectric's
 * shadows.
 */
package com.torviren.timespace.function.stock.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * 旧版委托/成交/持仓界面：后端有一笔未成交委托时列表显示它
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StockOrderScreensTest {

    private Backend backend;
    /**
     * The app's logged-in user; its session goes as a query parameter in every raw order request.
     */
    private UserInfoTable session;
    /**
     * The store's own record of the user, read to count the entrusts the backend stored.
     */
    private java.util.Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        user = backend.store.createUser("13800000061", "a123456");
        session = AppHost.logIn(backend, "13800000061");
    }

    @After
    public void tearDown() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void deputeScreenListsThePendingDelegation() throws Exception {
        // a buy below the current price stays pending
        String answer = post("/stock/order/buy?stockId=3&totalNum=10&unitPrice=0.01&session=" + session.getSession());
        // Any reply that carries a status field passes, and the reply is printed if it fails.
        assertTrue(answer, answer.contains("\"status\""));
        RecyclerView list = open(StockDeputeFragment.class).findViewById(R.id.recycleView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exactly one row is expected: the single pending buy.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // 10 is the totalNum of the buy placed above.
        assertEquals("10", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("未成交", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void deputeScreenWithoutDelegationsShowsTheEmptyState() throws Exception {
        FragmentActivity host = open(StockDeputeFragment.class);
        // An empty list gives no row to wait for, so the test waits on the backend's request log;
        // the extra idle lets the reply reach the adapter.
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/stock/entrust/depute/list")));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void transactionListShowsTheFilledBuyOfThePeriod() throws Exception {
        // a buy at or above the current price fills at once
        post("/stock/order/buy?stockId=3&totalNum=2&unitPrice=4&session=" + session.getSession());
        // Opened directly with the list's options as extras: a 7-day default period, time
        // selection enabled and is_delegation false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment_name", com.torviren.timespace.function.stock.order.transaction.StockTransactionListFragment.class.getName())
                .putExtra("defaultDays", 7).putExtra("mSelectTimeEnable", true).putExtra("is_delegation", false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.recycleView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = firstRow(list);
        assertEquals("买", text(row, R.id.tvFlag));
        assertEquals("2", text(row, R.id.tvNumber));
        assertEquals("4", text(row, R.id.tvPrice));
        // 2 shares at a price of 4 give 8 in the status column.
        assertEquals("8", text(row, R.id.tvStatus));
    }

    @Test
    public void transactionOrderScreenListsTheDeal() throws Exception {
        post("/stock/order/buy?stockId=3&totalNum=2&unitPrice=4&session=" + session.getSession());
        RecyclerView list = open(StockTransactionOrderFragment.class).findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = firstRow(list);
        assertEquals("买入股数:", text(row, R.id.tvNumberLabel));
        assertEquals("2股", text(row, R.id.tvNumber));
        // 8 is 2 shares times the unit price of 4.
        assertEquals("8元", text(row, R.id.tvPrice));
    }

    @Test
    public void transactionPagesStopAfterTheLastPage() throws Exception {
        // 21 filled buys, one more than the 20 rows the first page holds.
        for (int i = 0; i < 21; i++) {
            post("/stock/order/buy?stockId=3&totalNum=1&unitPrice=4&session=" + session.getSession());
        }
        FragmentActivity host = open(StockTransactionOrderFragment.class);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The first load stops at 20, so 20 is the page size here.
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 20);
        StockTransactionOrderFragment screen = (StockTransactionOrderFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // The presenter is called directly to ask for the next page, with these empty strings and
        // false passed as they stand.
        screen.presenter.loadMore("", "", false);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 21);
        screen.presenter.loadMore("", "", false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After a page shorter than 20, no third request may go out, so the log shows only two
        // deal-list calls and the count stays at 21.
        assertEquals(2, backend.store.log.stream().filter(l -> l.contains("/stock/entrust/deal/list")).count());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void tradeOrderScreenSellsFromAHoldingAndReloads() throws Exception {
        RecyclerView list = open(StockTradeOrderFragment.class).findViewById(R.id.recycleView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = firstRow(list);
        // The first holding row reads 500/500 before any sale.
        assertEquals("500/500", text(row, R.id.tvNumber));
        row.performClick();
        // The sell dialog's form is read by child index: child 3 is the quantity field and child 4
        // the confirm control.
        android.view.ViewGroup form = dialogForm();
        ((android.widget.EditText) form.getChildAt(3)).setText("100");
        form.getChildAt(4).performClick();
        // Selling 100 of 500 should leave 400/400 once the list reloads; firstRow is called again
        // each time because the reload rebinds the rows.
        AppHost.loopUntil(() -> "400/400".equals(text(firstRow(list), R.id.tvNumber)));
        // The sale is stored as one entrust on the user's record.
        assertEquals(1, ((java.util.List<?>) user.get("entrusts")).size());
    }

    @Test
    public void sellingMoreThanHeldIsRefusedAndTheDialogStays() throws Exception {
        RecyclerView list = open(StockTradeOrderFragment.class).findViewById(R.id.recycleView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() > 0);
        firstRow(list).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup form = dialogForm();
        ((android.widget.EditText) form.getChildAt(3)).setText("600");
        form.getChildAt(4).performClick();
        AppHost.loopUntil(() -> "可卖数量不足".equals(toast()));
        // Once the refusal toast shows, the dialog is still open and no entrust has been stored.
        assertTrue(dialog.isShowing());
        assertEquals(0, ((java.util.List<?>) user.get("entrusts")).size());
    }

    private static android.view.ViewGroup dialogForm() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's own layout is the first child of its content frame.
        return (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The text of the last toast (the app shows its toasts as a TextView of its own). */
    private static String toast() {
        // Falls back to Robolectric's recorded toast text when the toast's view is not a TextView.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lays out the list at 1080 by 1920 and returns its first attached row; getChildAt returns
     * null if no row was laid out.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the screen with an explicit intent built here, instead of taking one recorded by app
     * code.
     */
    private FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment_name", fragment.getName());
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    private static String post(String pathAndQuery) throws Exception {
        // Takes the base URL from the timespace.backend property and sends a POST with the
        // parameters in the query and no body; an HTTP error status throws from getInputStream and
        // fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("timespace.backend") + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty body gives an empty string instead of a NoSuchElementException.
            return s.hasNext() ? s.next() : "";
        }
    }
}
