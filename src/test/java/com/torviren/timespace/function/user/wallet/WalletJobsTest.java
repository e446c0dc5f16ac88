/*
 * Runs each wallet job from the screen a caller would open. The jobs are balance, holdings and
 * bills, recharge, cash and token withdrawal, bank cards, the token picker and conversion. Screens
 * are built from FragmentActivity intents, or picked up with open when a click starts one. The
 * looper is run until the view texts, popups or toasts match. The user map the backend store
 * returned is shared by every step. Tests set fields on it before a screen loads and read the
 * backend's writes back from it. The static helpers at the end are also used by WalletRulesTest.
 */
package com.torviren.timespace.function.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.function.user.bank.AddBankCardFragment;
import com.torviren.timespace.function.user.bank.MineBankCardListFragment;
import com.torviren.timespace.function.user.bill.TokenBillDetailFragment;
import com.torviren.timespace.function.user.bill.TokenBillListFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.AssetManagementFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListFragment;
import com.torviren.timespace.function.user.token.exchange.TokenConversionFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.user.token.recharge.TokenCheckFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawTokenFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;

import java.math.BigDecimal;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.WalletRoutes;

/** The wallet's jobs, each from the screen its caller opens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest {

    private Backend backend;
    /**
     * The store's own record for the test user. Puts on it change what the backend answers, and
     * recharges, bank cards and wallet balances are read back from it.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The user is marked with isReal and isPayPwd "1" and pay password "123456", which
        // enterPayPassword types below.
        user = backend.store.createUser("13800000013", "a123456");
        user.put("isReal", "1");
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        user.put("userName", "张三");
        user.put("idCard", "110101199001011234");
        // Logging in after the puts makes the app load the user with these fields.
        AppHost.logIn(backend, "13800000013");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void assetManagementFromMineTabShowsTheBalance() throws Exception {
        // Tab index 4 of the navigation bar is clicked, and the loop waits until mainContent shows
        // MineFragment before its wallet entry is used.
        MainActivity main = AppHost.launch();
        ((CustomNavigationBar) main.findViewById(R.id.navigation)).getTabView(4).performClick();
        AppHost.loopUntil(() -> "MineFragment".equals(AppHost.shownFragment(main, R.id.mainContent)));
        main.findViewById(R.id.tvWallet).performClick();
        FragmentActivity assets = open(main);
        assertEquals(AssetManagementFragment.class.getName(), assets.getIntent().getStringExtra("fragment_name"));
        TextView money = assets.findViewById(R.id.tvMoney);
        // The balance loads asynchronously, so the loop waits for the TCT suffix. The starting
        // 1000 shows as "1000.00TCT".
        AppHost.loopUntil(() -> money.getText().toString().endsWith("TCT"));
        AppHost.showScreen(assets, "wallet-assets");
        assertEquals("1000.00TCT", money.getText().toString());
    }

    @Test
    public void holdingsListEveryTokenAndTheirBillsOpenToADetail() throws Exception {
        // Debits 50 of token 666 with the note 购买商品 before any screen loads, so the bill list gets
        // a purchase row showing -50.
        WalletRoutes.debit(user, 666, new BigDecimal("50"), "购买商品");
        FragmentActivity assets = screen(AssetManagementFragment.class.getName(), null);
        assets.findViewById(R.id.tvMine).performClick();
        FragmentActivity holdings = open(assets);
        assertEquals(MineAssetListFragment.class.getName(), holdings.getIntent().getStringExtra("fragment_name"));
        // The holdings list is used only after both the wallet card and the 林一帆 token row have
        // rendered.
        await(holdings, s -> s.contains("钱包") && s.contains("林一帆"));

        // find takes the first shown tvBill depth first, that is, the bill entry of the topmost
        // card.
        find(holdings.getWindow().getDecorView(), R.id.tvBill).performClick();
        FragmentActivity bills = open(holdings);
        assertEquals(TokenBillListFragment.class.getName(), bills.getIntent().getStringExtra("fragment_name"));
        await(bills, s -> s.contains("购买商品"));
        assertTrue(texts(bills).contains("-50"));
        // Tapping the title opens a filter popup. Choosing 充值 hides the purchase row, and choosing
        // 交易 afterwards shows it again.
        bills.findViewById(R.id.topview).performClick();
        AppHost.loopUntil(() -> popup() != null && findText(popup(), "充值") != null);
        findText(popup(), "充值").performClick();
        await(bills, s -> !s.contains("购买商品"));
        Thread.sleep(1100); // the title bar takes one tap a second
        bills.findViewById(R.id.topview).performClick();
        AppHost.loopUntil(() -> popup() != null && findText(popup(), "交易") != null);
        findText(popup(), "交易").performClick();
        await(bills, s -> s.contains("购买商品"));

        // Child 0 is the first row laid out, read only after the 交易 filter has brought the
        // purchase back.
        View row = ((RecyclerView) bills.findViewById(R.id.recyclerView)).getChildAt(0);
        row.performClick();
        FragmentActivity detail = open(bills);
        assertEquals(TokenBillDetailFragment.class.getName(), detail.getIntent().getStringExtra("fragment_name"));
        await(detail, s -> s.contains("50"));
        AppHost.showScreen(detail, "wallet-bill-detail");
    }

    @Test
    public void anEmptyWalletStillShowsTheWalletCardWithItsActions() throws Exception {
        user.put("wallet", new ArrayList<>());
        FragmentActivity holdings = screen(MineAssetListFragment.class.getName(), null);
        await(holdings, s -> s.contains("钱包"));
        assertEquals(View.VISIBLE, find(holdings.getWindow().getDecorView(), R.id.tvRecharge).getVisibility());
    }

    @Test
    public void rechargeByAlipayReachesTheBackendAndStaysUnpaid() {
        // newInstance builds the arguments the app passes, here "RC" and token 666, and screen
        // copies them into the intent extras.
        Bundle args = RechargeFragment.newInstance("RC", 666).getArguments();
        FragmentActivity recharge = screen(RechargeFragment.class.getName(), args);
        // The Alipay row lies past the first rows, so the list is scrolled to position 2 to lay it
        // out before it can be found by its text.
        await(recharge, s -> s.contains("银行卡支付") && s.contains("我的余额:1000.00"));
        ((RecyclerView) recharge.findViewById(R.id.recycleView)).scrollToPosition(2);
        await(recharge, s -> s.contains("支付宝支付"));
        clickText(recharge, "支付宝支付");
        recharge.findViewById(R.id.btnRecharge).performClick();
        // The pay step ends in the app_pay_cancel toast. The backend has recorded the recharge,
        // but it stays unpaid, and the balance stays 1000.
        AppHost.loopUntil(() -> recharge.getString(R.string.app_pay_cancel).equals(toast()));
        assertEquals(Boolean.FALSE, recharges().get(0).get("paid"));
        assertEquals(0, new BigDecimal("1000").compareTo(balance(666)));
    }

    @Test
    public void withdrawToTheBoundCardTakesAmountAndFee() {
        // The card is put in the store before the screen loads, so the withdraw screen shows it.
        bindCard("6222020000000000001");
        FragmentActivity assets = screen(AssetManagementFragment.class.getName(), null);
        assets.findViewById(R.id.tvWithdraw).performClick();
        FragmentActivity withdraw = open(assets);
        assertEquals(WithdrawFragment.class.getName(), withdraw.getIntent().getStringExtra("fragment_name"));
        await(withdraw, s -> s.contains("工商银行"));
        // The amount is typed only after stateLayout is GONE, that is, once the screen has
        // finished loading.
        AppHost.loopUntil(() -> withdraw.findViewById(R.id.stateLayout).getVisibility() == View.GONE);
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("200");
        withdraw.findViewById(R.id.btnCommit).performClick();
        enterPayPassword("123456");
        AppHost.loopUntil(withdraw::isFinishing);
        assertEquals("提现成功", toast());
        // 1000 less the 200 withdrawn is 800, so the 798 left shows that a further 2 was taken as
        // the fee.
        assertEquals(0, new BigDecimal("798").compareTo(balance(666)));
    }

    @Test
    public void bankCardsAreAddedListedAndUnbound() throws Exception {
        // The card list opens first with newInstance(false) arguments, and the loop accepts either
        // the add button or its text.
        FragmentActivity list = screen(MineBankCardListFragment.class.getName(), MineBankCardListFragment.newInstance(false).getArguments());
        AppHost.loopUntil(() -> list.findViewById(R.id.btnAddBankCard) != null || texts(list).contains("添加银行卡"));
        // isReal goes to "0" and the user logs in again, so the app reloads the user as not yet
        // verified before the add screen's name and ID fields are filled.
        user.put("isReal", "0");
        AppHost.logIn(backend, "13800000013");
        FragmentActivity add = screen(AddBankCardFragment.class.getName(), null);
        ((EditText) add.findViewById(R.id.tvRealName)).setText("张三");
        ((EditText) add.findViewById(R.id.tvIdCard)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.etBankCard)).setText("6217000000000000002");
        // Commit is enabled only after the input has been handled on the looper, so the loop waits
        // before clicking.
        AppHost.loopUntil(() -> add.findViewById(R.id.btnCommit).isEnabled());
        add.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(add::isFinishing);
        // The backend stored the card with a bank name and only the last four digits "0002", and
        // binding left the app's user marked real.
        assertEquals("建设银行", cards().get(0).get("bankName"));
        assertEquals("0002", cards().get(0).get("bankCardId"));
        assertTrue(AppStateManager.getInstance().getUserInfo().isReal());

        FragmentActivity again = screen(MineBankCardListFragment.class.getName(), MineBankCardListFragment.newInstance(false).getArguments());
        await(again, s -> s.contains("建设银行"));
        // The row is the parent of the first shown tvBankName. Clicking it opens the popup with
        // tvUnbind, and unbinding then shows the pay-password keypad.
        AppHost.showScreen(again, "wallet-bank-cards");
        ((View) find(again.getWindow().getDecorView(), R.id.tvBankName).getParent()).performClick();
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvUnbind) != null);
        popup().findViewById(R.id.tvUnbind).performClick();
        AppHost.loopUntil(() -> popup().findViewById(R.id.tvNum1) != null);
        enterPayPassword("123456");
        // The removal in the store and the refresh of the list are waited for separately.
        AppHost.loopUntil(() -> cards().isEmpty());
        await(again, s -> !s.contains("建设银行"));
    }

    @Test
    public void withdrawTokensToAPastedWalletAddress() {
        // The token 999 is used here. The hint reports 700 as withdrawable, and the miner's fee
        // limits arrive from a second request.
        FragmentActivity withdraw = screen(WithdrawTokenFragment.class.getName(), WithdrawTokenFragment.newInstance(999).getArguments());
        EditText number = withdraw.findViewById(R.id.etNumber);
        EditText fee = withdraw.findViewById(R.id.etMinersFee);
        // the balance and the miner's fee limits come from two requests
        AppHost.loopUntil(() -> number.getHint() != null && number.getHint().toString().startsWith("可提币700")
                && fee.getHint() != null && fee.getHint().toString().startsWith("矿工费"));
        ((ClipboardManager) withdraw.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("address", "0xabc123"));
        // The clipboard was filled just before this click. tvAddress opens a popup whose
        // tvClipboard entry pastes that address.
        withdraw.findViewById(R.id.tvAddress).performClick();
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvClipboard) != null);
        popup().findViewById(R.id.tvClipboard).performClick();
        number.setText("300");
        fee.setText("1");
        withdraw.findViewById(R.id.btnCommit).performClick();
        // A confirm popup showing tvWithdrawNum appears before the pay-password keypad.
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvWithdrawNum) != null);
        popup().findViewById(R.id.btnCommit).performClick();
        enterPayPassword("123456");
        AppHost.loopUntil(withdraw::isFinishing);
        assertEquals("提币成功", toast());
        // The 300 withdrawn plus the miner's fee of 1 came off a balance of 800, leaving 499.
        assertEquals(0, new BigDecimal("499").compareTo(balance(999)));
    }

    @Test
    public void tokenPickerFiltersTheStarTokens() {
        FragmentActivity picker = screen(TokenCheckFragment.class.getName(), null);
        // texts joins the views with ", ", so "TCT TCT" and "时间币 TIME" each have to be the text of
        // a single view.
        await(picker, s -> s.contains("TCT TCT") && s.contains("时间币 TIME"));
        ((EditText) picker.findViewById(R.id.tvSearch)).setText("ly");
        // The search "ly" keeps 林一帆 LYF and drops 时间币 TIME.
        await(picker, s -> s.contains("林一帆 LYF") && !s.contains("时间币 TIME"));
    }

    @Test
    public void convertingATokenPaysOutIn666() {
        FragmentActivity conversion = screen(TokenConversionFragment.class.getName(), null);
        await(conversion, s -> s.contains("当前持有可用名人币为700.00个"));
        EditText amount = conversion.findViewById(R.id.etConversionNum);
        TextView preview = conversion.findViewById(R.id.tvTctResult);
        amount.setText("10");
        // The preview follows each edit at two to one, so 10 gives 20.0000, and a lone "." counts
        // as zero and gives 0.0000.
        assertEquals("20.0000", preview.getText().toString());
        amount.setText(".");
        assertEquals("0.0000", preview.getText().toString());
        amount.setText("10");
        conversion.findViewById(R.id.ccbProtocol).performClick();
        conversion.findViewById(R.id.confirm).performClick();
        enterPayPassword("123456");
        // The conversion pays 20 into token 666 (1000 to 1020) and takes 10 from token 999 (800 to
        // 790).
        AppHost.loopUntil(() -> new BigDecimal("1020").compareTo(balance(666)) == 0);
        assertEquals(0, new BigDecimal("790").compareTo(balance(999)));
    }

    // ---- helpers

    /** The text of the last toast (the app shows its toasts as a TextView of its own). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Any other toast falls back to the text the shadow recorded.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> recharges() {
        // When the key is absent, getOrDefault returns a fresh empty list that is not stored on
        // the user.
        return (List<Map<String, Object>>) user.getOrDefault("recharges", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cards() {
        return (List<Map<String, Object>>) user.getOrDefault("bankCards", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private BigDecimal balance(int tokenId) {
        // Returns null when no wallet entry has the id. Ids are compared through Number.intValue,
        // so any numeric type matches.
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            if (((Number) token.get("id")).intValue() == tokenId) {
                return (BigDecimal) token.get("tokenNum");
            }
        }
        return null;
    }

    private void bindCard(String number) {
        // The new list replaces any card list the user had, and it can be changed later.
        Map<String, Object> card = new java.util.LinkedHashMap<>();
        card.put("id", 1);
        card.put("bankName", "工商银行");
        card.put("bankCardId", number);
        card.put("cardTypeName", "储蓄卡");
        card.put("logoUrl", "");
        card.put("maxLogoUrl", "");
        user.put("bankCards", new ArrayList<>(java.util.Collections.singletonList(card)));
    }

    /** The content of the popup shown last, or null. */
    static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup counts as none, so waits on popup() pass only while one is showing.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Types the password on the pay-password keypad popup. */
    static void enterPayPassword(String password) {
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvNum1) != null);
        View keypad = popup();
        int[] keys = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5,
                R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};
        // Each character indexes keys by c - '0', so "123456" clicks tvNum1 through tvNum6. A
        // character that is not a digit falls outside 0 to 9 and throws.
        for (char c : password.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    /** The screen a caller opens through FragmentActivity with the fragment's name and arguments. */
    static FragmentActivity screen(String fragmentName, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        // fragment_name is put after the arguments, so it replaces any key of the same name in
        // args.
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("fragment_name", fragmentName);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** Runs the activity the given one started last (through the app when started without one). */
    static FragmentActivity open(Activity from) {
        // A start is recorded either on the activity or on the application, so the loop waits for
        // either one and the activity's own start is taken first. getNextStartedActivity removes
        // what it returns, so each start is opened only once.
        AppHost.loopUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** Runs the looper until the screen's texts pass the check; prints them when they never do. */
    static void await(Activity activity, java.util.function.Predicate<String> check) {
        try {
            // toString joins the texts as "[a, b, ...]", so checks match substrings of that one
            // string.
            AppHost.loopUntil(() -> check.test(texts(activity).toString()));
        } catch (AssertionError e) {
            // When the wait fails with an AssertionError, the screen's texts are added to the
            // message.
            throw new AssertionError("screen shows " + texts(activity), e);
        }
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped together with their children, and empty
        // texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view with the id, searched depth first. */
    static View find(View view, int id) {
        // isShown also needs every ancestor to be visible, so copies of the id in hidden parts are
        // passed over.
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

    /** Clicks the row holding the text: the nearest clickable parent of the text view. */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // The loop climbs from the text to the nearest clickable ancestor. If none is clickable,
        // the topmost view reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(View view, String text) {
        // The whole text must match exactly, and only views that are shown count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
