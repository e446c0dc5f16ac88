/*
 * Exercises the stock screens with Robolectric against a fake backend whose store holds the user's
 * watchlist, wallet, entrustments and subscriptions. It covers quotation lists, stock detail, the
 * trading center, subscriptions, search and refused inputs. Each test starts a screen the way its
 * caller would, and follows the started intents with started and open. Screens are read by laying
 * the window out at phone size and collecting the visible texts. Outcomes are checked in the
 * store's maps and request log, and tapUntil retries taps that get dropped.
 */
package com.torviren.timespace.function.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.exchange.ExchangeCenterFragment;
import com.torviren.timespace.function.stock.StockBookBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.function.stock.subscribe.AllSubscribeFragment;
import com.torviren.timespace.function.stock.subscribe.StockSubscribeFragment;
import com.torviren.timespace.function.stock.subscribe.StockSubscribeOrderDetailFragment;
import com.torviren.timespace.function.stock.detail.StockBundle;
import com.torviren.timespace.function.stock.detail.StockDetailFragment;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import java.util.ArrayList;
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

import backend.Backend;

/** Quotations, stock detail, trading and subscription, each from the screen its caller opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("unchecked")
public class StockJobsTest {

    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // payPassword 123456 is the one the subscription test types on the keypad.
        user = backend.store.createUser("13800000015", "a123456");
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        AppHost.logIn(backend, "13800000015");
    }

    @After
    public void tearDown() {
        // frames the last step asked for run while the app is still there
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // paused, the trading center stops polling quotes, whose answers would close a later test's dialogs
        for (ActivityController<FragmentActivity> screen : OPENED) {
            // Pausing the screens tracked in OPENED has to happen before the backend stops.
            screen.pause();
        }
        OPENED.clear();
        backend.stop();
    }

    @Test
    public void quotationFromTheHomePageListsEachTypeAndTheWatchlistAndPicksAStock() throws Exception {
        // One stock id goes in the watchlist; page 0 is later expected to hold exactly one row.
        user.put("selfStocks", new ArrayList<>(java.util.Arrays.asList(3)));
        AppHost.launch();
        // Navigates the way a go_stock route does; the quotation screen is started through the
        // app, hence open(null, …).
        NavigationRouter.routeJsRouter(new Gson().fromJson("{\"type\":\"go_stock\"}", JsRouterBean.class));
        FragmentActivity quotation = open(null, StockQuotationFragment.class);
        ViewPager pager = quotation.findViewById(R.id.viewpager);
        // Pages load asynchronously, so the pager needs its adapter and page 0 its row before the
        // test reads on; rows read as name, newline, code.
        AppHost.loopUntil(() -> pager.getAdapter() != null && rows(page(quotation, 0)).contains("陈默\nCM"));
        // Switches without animation so page 1 is shown at once.
        pager.setCurrentItem(1, false);
        AppHost.loopUntil(() -> rows(page(quotation, 1)).contains("苏念\nSN"));
        assertEquals(java.util.Arrays.asList("陈默\nCM"), rows(page(quotation, 0)));
        assertTrue(texts(quotation).containsAll(java.util.Arrays.asList("自选", "演员", "歌手")));
        AppHost.showScreen(quotation, "stock-quotation");

        // 选一只股票：打开它的详情
        page(quotation, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The clicked row exists because page() laid the window out; the detail screen is only
        // checked as started, not run.
        started(quotation, StockDetailFragment.class);
    }

    @Test
    public void stockDetailShowsQuoteChartsProfileAndFollows() throws Exception {
        AppHost.launch();
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class, detailIntent(1)).setup().get();
        TextView price = detail.findViewById(R.id.tvSharePrice);
        // The quote and the profile arrive separately, so both are waited for together.
        AppHost.loopUntil(() -> "5.20".equals(price.getText().toString()) && shows(detail, "北京电影学院"));
        // answered needs a logged request for the path that ends in 200, so both chart requests
        // must have succeeded.
        AppHost.loopUntil(() -> answered("/stock/kline/list") && answered("/stock/minute/list"));
        List<String> texts = AppHost.showScreen(detail, "stock-detail");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("0.2", "4.00%", "职业：演员")));

        detail.findViewById(R.id.tdAddFollow).performClick();
        // getOrDefault keeps the poll from failing while the user has no watchlist; it passes once
        // id 1 is added.
        AppHost.loopUntil(() -> ((List<?>) user.getOrDefault("selfStocks", new ArrayList<>())).contains(1));
        // The button text switches to the remove label once the follow is stored.
        AppHost.loopUntil(() -> detail.getString(R.string.app_delete_mine_stock).equals(((TextView) detail.findViewById(R.id.tdAddFollow)).getText().toString()));

        detail.findViewById(R.id.tdExchangeCenter).performClick();
        open(detail, ExchangeCenterFragment.class);
    }

    @Test
    public void tradingCenterBuysSellsAndCancelsAnEntrustment() throws Exception {
        AppHost.launch();
        FragmentActivity center = exchangeCenter(1);
        // 以现价买入 10，立即成交：扣 52 TCT，持有 LYF 510
        buy(center, "10", "5.20");
        // Token 666 goes from 1000 − 10 × 5.20 to 948, and token 101 from 500 + 10 to 510.
        assertEquals("948", wallet(666).toPlainString());
        assertEquals("510", wallet(101).toPlainString());

        // 低于现价买入 5，挂单：先扣 25 TCT
        buy(center, "5", "5.00");
        // The pending buy holds 5 × 5.00 = 25 at once: 948 − 25 = 923.
        assertEquals("923", wallet(666).toPlainString());

        // 卖出 20（现价），立即成交：得 104 TCT
        ViewPager pager = center.findViewById(R.id.content);
        pager.setCurrentItem(1, false);
        sell(center, "20", "5.20");
        // Held shares go to 510 − 20 = 490, and the balance to 923 + 20 × 5.20 = 1027.
        assertEquals("490", wallet(101).toPlainString());
        assertEquals("1027", wallet(666).toPlainString());

        // 当前委托只有挂单；撤单后退回 25 TCT
        pager.setCurrentItem(2, false);
        RecyclerView current = pageView(center, 2).findViewById(R.id.recyclerView);
        // layout(center) forces a layout pass, so the single row exists as a view holder before it
        // is clicked.
        AppHost.loopUntil(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1 && layout(center));
        current.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Index 1 is the second entrustment, the pending buy; its state must become "2", and the
        // refund gives 1027 + 25 = 1052.
        AppHost.loopUntil(() -> "2".equals(entrusts().get(1).get("state")) && "1052".equals(wallet(666).toPlainString()));
        AppHost.loopUntil(() -> current.getAdapter().getItemCount() == 0);

        // 历史委托：两笔成交、一笔撤单
        pager.setCurrentItem(3, false);
        RecyclerView history = pageView(center, 3).findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        AppHost.showScreen(center, "stock-exchange-history");
    }

    @Test
    public void celebrityDetailSubscribesAndPaysWithTokens() throws Exception {
        AppHost.launch();
        // go_apply with id 1 opens the celebrity detail through the app.
        NavigationRouter.routeJsRouter(new Gson().fromJson("{\"type\":\"go_apply\",\"data\":{\"id\":1}}", JsRouterBean.class));
        FragmentActivity celebrity = open(null, CelebrityDetailFragment.class);
        AppHost.loopUntil(() -> shows(celebrity, "毕业院校: 北京电影学院") && texts(celebrity).contains("LYF"));
        assertTrue(AppHost.showScreen(celebrity, "stock-celebrity").contains("粉丝见面会"));

        celebrity.findViewById(R.id.tvPurchase).performClick();
        FragmentActivity subscribe = open(celebrity, StockSubscribeFragment.class);
        TextView seconds = subscribe.findViewById(R.id.tvMinute);
        // The seconds field shows 100 once the form loads, and is lowered to 10 before committing.
        AppHost.loopUntil(() -> "100".equals(seconds.getText().toString()));
        seconds.setText("10");
        subscribe.findViewById(R.id.btnCommit).performClick();
        // The commit shows a confirm popup; confirming opens the pay-password keypad popup.
        popup(R.id.btnConfirm).performClick();
        View keypad = popup(R.id.tvNum1);
        for (int id : new int[]{R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6}) {
            // Keys are looked up from the popup's root view; 1 to 6 types the payPassword set in
            // setUp.
            keypad.getRootView().findViewById(id).performClick();
        }
        // The form finishes after paying and starts the subscription list, which open then runs.
        AppHost.loopUntil(subscribe::isFinishing);
        FragmentActivity mine = open(subscribe, AllSubscribeFragment.class);
        // The balance drops from 1000 to 950; totalNum must be stored as the Integer 10 for
        // assertEquals to match.
        assertEquals("950", wallet(666).toPlainString());
        Map<String, Object> apply = ((List<Map<String, Object>>) user.get("applies")).get(0);
        assertEquals(10, apply.get("totalNum"));
        AppHost.loopUntil(() -> shows(mine, "林一帆"));
    }

    @Test
    public void subscriptionCenterListsNewIssuesAndMySubscriptionsWithTheirDetail() throws Exception {
        Map<String, Object> apply = new java.util.LinkedHashMap<>();
        // Key and value pairs for one subscription record, put in a LinkedHashMap so they keep
        // this order; the two stamps are millisecond timestamps.
        for (Object[] kv : new Object[][]{{"orderNo", "A9"}, {"stockName", "苏念"}, {"stockCode", "SN"}, {"starHeader", ""},
                {"unitPrice", 8}, {"totalNum", 5}, {"actualNum", 3}, {"totalMoney", 40}, {"orderStatus", "2"},
                {"applyStatus", "2"}, {"orderStamp", 1765000000000L}, {"tradeStamp", 1765100000000L}}) {
            apply.put((String) kv[0], kv[1]);
        }
        user.put("applies", new ArrayList<>(java.util.Arrays.asList(apply)));
        AppHost.launch();
        NavigationRouter.routeJsRouter(new Gson().fromJson("{\"type\":\"go_apply_list\"}", JsRouterBean.class));
        FragmentActivity center = open(null, AllSubscribeFragment.class);
        // The new-issue page must list these names before the pager is searched.
        AppHost.loopUntil(() -> shows(center, "陈默") && shows(center, "赵毅"));
        AppHost.showScreen(center, "stock-subscribe-center");

        // The pager is found by walking the decor view by type rather than looked up by id.
        ViewPager pager = findPager(center.getWindow().getDecorView());
        pager.setCurrentItem(1, false);
        // The record's totalNum of 5 is expected to appear as 5秒 on the second page.
        AppHost.loopUntil(() -> shows(center, "5秒"));
        RecyclerView mine = null;
        // All RecyclerViews are collected; the last non-empty one with a 苏念 row is taken as the
        // my-subscriptions list.
        for (RecyclerView list : lists(center.getWindow().getDecorView(), new ArrayList<>())) {
            if (list.getChildCount() > 0 && rows(list).stream().anyMatch(t -> t.contains("苏念"))) {
                mine = list;
            }
        }
        assertNotNull(mine);
        mine.getChildAt(0).performClick();
        FragmentActivity detail = open(center, StockSubscribeOrderDetailFragment.class);
        // The detail is expected to show the actualNum of 3 as the won seconds, checked as 3秒
        // below.
        AppHost.loopUntil(() -> texts(detail).contains("已中签"));
        assertTrue(AppHost.showScreen(detail, "stock-subscribe-detail").toString().contains("已中签申购秒数: 3秒"));
    }

    @Test
    public void stockSearchFindsByNameOrCodeAndOpensTheStock() throws Exception {
        AppHost.launch();
        // as the quotation screen's search icon opens it
        android.os.Bundle args = new android.os.Bundle();
        args.putString("from", "quotation");
        FragmentActivity.startByName(StockQuotationSelectFragment.class.getName(), args);
        FragmentActivity search = open(null, StockQuotationSelectFragment.class);
        android.widget.EditText input = ((com.torviren.timespace.common.view.ImageInputBox) search.findViewById(R.id.iibInput)).getEditText();
        RecyclerView list = search.findViewById(R.id.recycle);
        // The lowercase query is expected to match the code CM; layout(search) in the wait makes
        // the result rows exist.
        input.setText("cm");
        AppHost.loopUntil(() -> rows(list).size() == 1 && layout(search));
        assertTrue(rows(list).get(0).startsWith("陈默"));
        input.setText("苏");
        // A name fragment, a miss and a code follow; each wait lays the list out again, so rows
        // reflects the newest result.
        AppHost.loopUntil(() -> layout(search) && rows(list).size() == 1 && rows(list).get(0).startsWith("苏念"));
        input.setText("无此人");
        AppHost.loopUntil(() -> layout(search) && rows(list).isEmpty());
        input.setText("LYF");
        AppHost.loopUntil(() -> layout(search) && rows(list).size() == 1);
        // The single LYF row opens a detail screen, which is only checked as started.
        list.getChildAt(0).performClick();
        started(search, StockDetailFragment.class);
    }

    // ---- rules and error paths

    @Test
    public void anEmptyAmountOrAPriceOverTheLimitIsRefusedAndNothingIsSent() {
        AppHost.launch();
        FragmentActivity center = exchangeCenter(1);
        // 单价留空时，页面会用最新价填上（fillDefaultPrice），数量留空则提示
        View page = pageView(center, 0);
        ((TextView) page.findViewById(R.id.etInputPrice)).setText("5.20");
        // With the amount blank, the commit must show the quantity prompt.
        page.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(() -> dialogShown("请输入数量"));
        ((TextView) page.findViewById(R.id.etInputNumber)).setText("10");
        ((TextView) page.findViewById(R.id.etInputPrice)).setText("9.00");
        // 10 at 9.00 is refused as above the limit price; tapUntil repeats the tap because the
        // previous one was less than a second earlier.
        tapUntil(page.findViewById(R.id.btnCommit), () -> dialogShown("买入价格不能大于涨停价"));
        assertTrue(entrusts().isEmpty());
        // Neither refusal may reach the backend, so no /stock/order/ request is logged.
        assertTrue(backend.store.log.stream().noneMatch(l -> l.contains("/stock/order/")));

        // 申购数量留空
        StockBookBundle book = new StockBookBundle();
        book.setName("林一帆");
        book.setQuantity(1);
        // The subscription form is started from a StockBookBundle here, not from the celebrity
        // screen.
        FragmentActivity subscribe = Robolectric.buildActivity(FragmentActivity.class,
                FragmentActivity.createIntent(StockSubscribeFragment.newInstance(book))).setup().get();
        TextView seconds = subscribe.findViewById(R.id.tvMinute);
        AppHost.loopUntil(() -> "100".equals(seconds.getText().toString()));
        // The default 100 is awaited first, so the form's loading does not overwrite the cleared
        // field.
        seconds.setText("");
        tapUntil(subscribe.findViewById(R.id.btnCommit), () -> dialogShown("请输入申购数量"));
        // A blank amount must not trigger the token payment request.
        assertTrue(backend.store.log.stream().noneMatch(l -> l.contains("/pay/token/pay/new")));
    }

    @Test
    public void buyingOverTheBalanceOffersARechargeAndSellingMoreThanHeldIsRefused() {
        AppHost.launch();
        FragmentActivity center = exchangeCenter(1);
        View buy = pageView(center, 0);
        ((TextView) buy.findViewById(R.id.etInputNumber)).setText("1000");
        ((TextView) buy.findViewById(R.id.etInputPrice)).setText("5.20");
        // 1000 × 5.20 = 5200 exceeds the 1000 balance, so the recharge prompt shows instead of a
        // buy request.
        tapUntil(buy.findViewById(R.id.btnCommit), () -> dialogShown("当前余额不足,请立即充值"));
        assertTrue(backend.store.log.stream().noneMatch(l -> l.contains("/stock/order/buy")));

        ((ViewPager) center.findViewById(R.id.content)).setCurrentItem(1, false);
        View sell = pageView(center, 1);
        ((TextView) sell.findViewById(R.id.etInputNumber)).setText("600");
        ((TextView) sell.findViewById(R.id.etInputPrice)).setText("5.20");
        // 600 is above the 500 held and is refused by a toast; both balances keep their starting
        // values.
        tapUntil(sell.findViewById(R.id.btnCommit), () -> "可卖数量不足".equals(toastText()));
        assertTrue(entrusts().isEmpty());
        assertEquals("500", wallet(101).toPlainString());
        assertEquals("1000", wallet(666).toPlainString());
    }

    @Test
    public void anEntrustmentFilledBeforeItsCancelStaysFilled() {
        AppHost.launch();
        FragmentActivity center = exchangeCenter(1);
        // A buy at 5.00, below the 5.20 price, stays pending and holds 25: 1000 − 25 = 975.
        buy(center, "5", "5.00");
        ViewPager pager = center.findViewById(R.id.content);
        pager.setCurrentItem(2, false);
        RecyclerView current = pageView(center, 2).findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1 && layout(center));
        // 用户点撤单之前，挂单已经成交
        entrusts().get(0).put("state", "1");
        // The cancel is tried on the row the list still shows, after the backend record was
        // already marked filled.
        current.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.loopUntil(() -> "委托已成交，不能撤单".equals(toastText()));
        assertEquals("1", entrusts().get(0).get("state"));
        // No refund is made, so the balance stays at 975.
        assertEquals("975", wallet(666).toPlainString());
    }

    @Test
    public void aFollowRefusedWithoutAMessageReleasesTheDetail() {
        // Replaces the add-follow route with a reply that has status 400 and no message.
        backend.on("/stock/self/add", r -> {
            Map<String, Object> refused = new java.util.HashMap<>();
            refused.put("status", "400");
            return refused;
        });
        AppHost.launch();
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class, detailIntent(1)).setup().get();
        TextView follow = detail.findViewById(R.id.tdAddFollow);
        AppHost.loopUntil(() -> "5.20".equals(((TextView) detail.findViewById(R.id.tvSharePrice)).getText().toString()));
        follow.performClick();
        // Following shows a loading dialog; the test checks that the refused reply dismisses it.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/stock/self/add")) && !loading.isShowing());
        // The button keeps its add label.
        assertEquals(detail.getString(R.string.app_add_mine_stock), follow.getText().toString());
    }

    // ---- helpers

    /** The text of the toast shown last, or null. */
    private static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The message of the dialog shown last, or null. */
    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, or when it has no R.id.text view.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.text);
        return text == null ? null : text.getText().toString();
    }

    /** Whether a dialog with the message has been shown since the test began. */
    private static boolean dialogShown(String message) {
        // Checks every dialog shown so far, so a prompt that was already dismissed still counts.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.text);
            if (text != null && message.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean answered(String path) {
        // Passes only for a logged line that holds the path and ends in 200.
        return backend.store.log.stream().anyMatch(l -> l.contains(path) && l.endsWith("200"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> entrusts() {
        // getOrDefault returns an empty list that is not stored when the user has no entrustments.
        return (List<Map<String, Object>>) user.getOrDefault("entrusts", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private java.math.BigDecimal wallet(int tokenId) {
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            if (((Number) token.get("id")).intValue() == tokenId) {
                // stripTrailingZeros drops the scale, and toPlainString at the call sites avoids
                // exponent form: 1000.00 becomes 1E+3 after stripping and prints as 1000.
                return ((java.math.BigDecimal) token.get("tokenNum")).stripTrailingZeros();
            }
        }
        // Null when no token has that id; a user without a wallet list throws in the loop instead.
        return null;
    }

    /** The intent the quotation list starts for a stock (StockListFragment's row click). */
    static Intent detailIntent(int stockId) {
        // Only the stock id varies; it is set as both status and type.
        StockBundle bundle = new StockBundle();
        bundle.setName("");
        bundle.setStatus(stockId);
        bundle.setType(stockId);
        bundle.setCode("林一帆");
        bundle.setHeader("LYF");
        return FragmentActivity.createIntent(StockDetailFragment.newInstance(bundle));
    }

    /** The trading center as the stock detail's button opens it. */
    private FragmentActivity exchangeCenter(int stockId) {
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class, detailIntent(stockId)).setup().get();
        TextView price = detail.findViewById(R.id.tvSharePrice);
        // The price on the detail must have loaded before the trading center is opened.
        AppHost.loopUntil(() -> "5.20".equals(price.getText().toString()));
        detail.findViewById(R.id.tdExchangeCenter).performClick();
        FragmentActivity center = open(detail, ExchangeCenterFragment.class);
        try {
            // On timeout, the center's visible texts are attached to the failure.
            AppHost.loopUntil(() -> texts(center).contains("最新价:5.20"));
        } catch (AssertionError e) {
            throw new AssertionError(texts(center).toString(), e);
        }
        return center;
    }

    /** Enters number and price on the buy page, commits and confirms in the popup. */
    private void buy(FragmentActivity center, String number, String price) {
        View page = pageView(center, 0);
        ((TextView) page.findViewById(R.id.etInputNumber)).setText(number);
        ((TextView) page.findViewById(R.id.etInputPrice)).setText(price);
        // Waits for any earlier confirm popup to close, so the popup found next belongs to this
        // commit.
        AppHost.loopUntil(() -> confirmButton(center) == null);
        tapUntil(page.findViewById(R.id.btnCommit), () -> confirmButton(center) != null);
        // The count taken before confirming lets the wait see that this buy added exactly one
        // entrustment.
        int before = entrusts().size();
        confirmButton(center).performClick();
        AppHost.loopUntil(() -> confirmButton(center) == null && entrusts().size() == before + 1);
    }

    /** Enters number and price on the sell page and commits (no confirm step). */
    private void sell(FragmentActivity center, String number, String price) {
        View page = pageView(center, 1);
        ((TextView) page.findViewById(R.id.etInputNumber)).setText(number);
        ((TextView) page.findViewById(R.id.etInputPrice)).setText(price);
        int before = entrusts().size();
        // With no confirm step, the sell counts as taken once an entrustment has been added.
        tapUntil(page.findViewById(R.id.btnCommit), () -> entrusts().size() == before + 1);
    }

    /** A tap within a second of the last one is dropped (DebouncedClickListener): taps until it takes. */
    private static void tapUntil(View view, java.util.function.BooleanSupplier taken) {
        try {
            // On failure, the message lists every shown dialog with its text, and the last toast.
            tapLoop(view, taken);
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                shown.add(dialog.getClass().getSimpleName() + (dialog.findViewById(R.id.text) instanceof TextView
                        ? ":" + ((TextView) dialog.findViewById(R.id.text)).getText() : ""));
            }
            throw new AssertionError("dialogs " + shown + ", toast " + toastText(), e);
        }
    }

    private static void tapLoop(View view, java.util.function.BooleanSupplier taken) {
        // Each attempt taps once, then up to 8 times advances the main looper by 100 ms and sleeps
        // 50 ms of real time, checking the condition between rounds; loopUntil repeats the
        // attempts.
        AppHost.loopUntil(() -> {
            view.performClick();
            for (int i = 0; i < 8 && !taken.getAsBoolean(); i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of swallowing it.
                    Thread.currentThread().interrupt();
                }
            }
            return taken.getAsBoolean();
        });
    }

    /** The commit button of the shown confirm popup (PayConfirmDialog), or null. */
    private static View confirmButton(Activity activity) {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The PayConfirmDialog popup is recognised by its tvNeedTct view; any other popup gives
        // null.
        return w == null || !w.isShowing() || w.getContentView().findViewById(R.id.tvNeedTct) == null
                ? null : w.getContentView().findViewById(R.id.btnCommit);
    }

    private static boolean shows(Activity activity, String part) {
        return texts(activity).stream().anyMatch(t -> t.contains(part));
    }

    private static boolean layout(Activity activity) {
        // Lays the screen out for its side effect and returns true, so it can sit inside a wait's
        // && chain.
        texts(activity);
        return true;
    }

    private static View pageView(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.content);
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                // A page is the child fragment whose view sits directly in the pager and which the
                // adapter returns for the position, compared by identity.
                if (child.getView() != null && pager.indexOfChild(child.getView()) >= 0
                        && ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position) == child) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The list on the quotation pager's page. */
    private static RecyclerView page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Lays the window out first so the pager's pages have views.
        texts(activity);
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof StockListFragment && child.getView() != null
                        && ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position) == child) {
                    return child.getView().findViewById(R.id.recycle);
                }
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The first text of each row shown in the list. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A null list, or one without an adapter, gives an empty result; rows with no visible text
        // are skipped.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                rows.add(texts.get(0));
            }
        }
        return rows;
    }

    /** A view of the popup window shown last, once it shows. */
    private static View popup(int id) {
        // Waits until the latest popup shows and contains the view, then reads the view from that
        // popup.
        AppHost.loopUntil(() -> {
            android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // Searches depth-first in child order; the first ViewPager found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        // Collects in pre-order into found and returns it, so calls can chain.
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The texts on the activity's screen after a layout pass (lists make their rows in layout). */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so the texts under it are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The intent the given activity (or the app) started to show the fragment. */
    static Intent started(Activity from, Class<?> fragment) {
        // Drains the activity's queue, then the application's; each intent read is consumed, so
        // starts before the match are discarded. With from null, only the application's queue is
        // read.
        for (Intent intent; (intent = from == null ? null : shadowOf(from).getNextStartedActivity()) != null
                || (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (fragment.getName().equals(intent.getStringExtra("fragment_name"))) {
                return intent;
            }
        }
        throw new AssertionError(fragment.getSimpleName() + " not started");
    }

    /** Screens run by open, paused at the end of each test. */
    private static final List<ActivityController<FragmentActivity>> OPENED = new ArrayList<>();

    /** Runs the screen the given activity (or the app) started to show the fragment. */
    static FragmentActivity open(Activity from, Class<?> fragment) {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class, started(from, fragment));
        // Registered before setup, so tearDown can pause it.
        OPENED.add(screen);
        return screen.setup().get();
    }
}
