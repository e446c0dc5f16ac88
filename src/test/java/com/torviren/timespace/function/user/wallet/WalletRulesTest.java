/*
 * Checks the limits and failure paths of the wallet screens against the backend. These cover
 * minimum and maximum amounts, the withdraw-all flag, a wrong pay password, recharges that stay
 * unpaid, and an add-card button that turns off again. Each test starts with a logged-in user who
 * has pay password "123456" and one bound card. The tests reuse the screen, toast and popup
 * helpers of WalletJobsTest and read balances and lists back from the user's store map.
 */
package com.torviren.timespace.function.user.wallet;

import static com.torviren.timespace.function.user.wallet.WalletJobsTest.enterPayPassword;
import static com.torviren.timespace.function.user.wallet.WalletJobsTest.popup;
import static com.torviren.timespace.function.user.wallet.WalletJobsTest.screen;
import static com.torviren.timespace.function.user.wallet.WalletJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.function.user.bank.AddBankCardFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawTokenFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The rules the wallet's jobs rest on: limits, the pay password, unpaid recharges, card input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletRulesTest {

    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        user = backend.store.createUser("13800000014", "a123456");
        user.put("isReal", "1");
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        // The one bound card gives withdrawScreen a bank name to wait for.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", 1);
        card.put("bankName", "工商银行");
        card.put("bankCardId", "6222020000000000001");
        card.put("cardTypeName", "储蓄卡");
        user.put("bankCards", new ArrayList<>(Arrays.asList(card)));
        AppHost.logIn(backend, "13800000014");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void withdrawalsBelowTheMinimumOrOverTheBalanceNeverLeaveTheScreen() {
        FragmentActivity withdraw = withdrawScreen();
        EditText money = withdraw.findViewById(R.id.etMoney);
        money.setText("50");
        withdraw.findViewById(R.id.btnCommit).performClick();
        // 50 is below the 100 minimum, so only the toast appears.
        AppHost.loopUntil(() -> toast() != null);
        assertEquals("提现金额不能少于100TCT", toast());
        // the amount field takes no more than the balance pays, fee included
        money.setText("5000");
        // 5000 exceeds what the 1000 balance covers with the fee, so the field does not keep it.
        assertFalse("5000".equals(money.getText().toString()));
        // a decimal point typed first, as ".5" begins, is taken as "0.": no fee, and the screen goes on
        money.setText("200");
        // The rate hint updates after a main-loop turn, so the looper is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tvRateHint).getVisibility());
        money.setText(".");
        shadowOf(Looper.getMainLooper()).idle();
        // A typed "." becomes "0.", an amount of zero, which carries no fee and so hides the hint.
        assertEquals(View.GONE, withdraw.findViewById(R.id.tvRateHint).getVisibility());
        assertEquals("0.", money.getText().toString());

        FragmentActivity tokens = screen(WithdrawTokenFragment.class.getName(), WithdrawTokenFragment.newInstance(999).getArguments());
        EditText number = tokens.findViewById(R.id.etNumber);
        AppHost.loopUntil(() -> number.getHint() != null && number.getHint().toString().startsWith("可提币"));
        ((TextView) tokens.findViewById(R.id.tvAddress)).setText("0xabc123");
        // The address was set straight on tvAddress instead of going through the clipboard popup.
        number.setText("200");
        tokens.findViewById(R.id.btnCommit).performClick();
        // 200 is below the 300 minimum, so the toast appears at once and neither balance moves:
        // 666 stays at 1000 and 999 at 800.
        assertEquals("提币数量不能低于300TIME", toast());
        assertEquals(0, new BigDecimal("1000").compareTo(balance(666)));
        assertEquals(0, new BigDecimal("800").compareTo(balance(999)));
    }

    /** After 全部 fills in the whole balance, a smaller amount typed over it is no longer sent as "all". */
    @Test
    public void anAmountTypedOverWithdrawAllIsNotSentAsAll() {
        String path = "/pay/sks/withdrawal/v202/withdrawal";
        // route returns the current handler. on replaces it with one that records the "all" value
        // and then calls the old handler, so the withdrawal still goes through.
        Function<Backend.Request, Object> withdrawal = backend.route(path);
        List<String> all = new ArrayList<>();
        backend.on(path, r -> {
            all.add(r.str("all"));
            return withdrawal.apply(r);
        });
        FragmentActivity withdraw = withdrawScreen();
        withdraw.findViewById(R.id.tvAll).performClick();
        EditText money = withdraw.findViewById(R.id.etMoney);
        // 全部 fills 995 from the 1000 balance, leaving room for the fee.
        AppHost.loopUntil(() -> "995".equals(money.getText().toString()));
        money.setText("300");
        withdraw.findViewById(R.id.btnCommit).performClick();
        enterPayPassword("123456");
        AppHost.loopUntil(withdraw::isFinishing);
        // The one request has all set to "false", so the typed 300 is what was sent: 1000 less 300
        // less a fee of 2 leaves 698.
        assertEquals(Arrays.asList("false"), all);
        assertEquals(0, new BigDecimal("698").compareTo(balance(666)));
    }

    @Test
    public void aWrongPayPasswordLeavesTheBalanceAndSaysSo() {
        FragmentActivity withdraw = withdrawScreen();
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("200");
        withdraw.findViewById(R.id.btnCommit).performClick();
        enterPayPassword("654321");
        // The error appears in a dialog, the screen stays open and the balance stays 1000.
        AppHost.loopUntil(() -> dialogTexts().contains("支付密码错误"));
        assertFalse(withdraw.isFinishing());
        assertEquals(0, new BigDecimal("1000").compareTo(balance(666)));
    }

    @Test
    public void noPayChannelPaysARecharge() throws Exception {
        FragmentActivity recharge = screen(RechargeFragment.class.getName(), RechargeFragment.newInstance("RC", 666).getArguments());
        RecyclerView methods = recharge.findViewById(R.id.recycleView);
        WalletJobsTest.await(recharge, s -> s.contains("银行卡支付"));
        // WeChat: no WeChat app on the device
        methods.scrollToPosition(1);
        // Position 1 lays out the WeChat row. Paying with it shows the app_disfond_weixin_app
        // dialog, which is dismissed before going on.
        WalletJobsTest.await(recharge, s -> s.contains("微信支付"));
        WalletJobsTest.clickText(recharge, "微信支付");
        recharge.findViewById(R.id.btnRecharge).performClick();
        String noApp = recharge.getString(R.string.app_disfond_weixin_app);
        AppHost.loopUntil(() -> dialogTexts().contains(noApp));
        ShadowDialog.getLatestDialog().dismiss();
        // YeePay: its cashier page opens in the web screen and the order stays unpaid
        methods.scrollToPosition(0);
        WalletJobsTest.await(recharge, s -> s.contains("银行卡支付"));
        WalletJobsTest.clickText(recharge, "银行卡支付");
        Thread.sleep(1100); // the button takes one tap a second
        recharge.findViewById(R.id.btnRecharge).performClick();
        // The cashier page is started from the recharge screen itself and opens in WebActivity.
        AppHost.loopUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), cashier.getComponent().getClassName());
        List<Map<String, Object>> orders = list("recharges");
        // Each of the two attempts left one order, both are unpaid, and the balance stays 1000.
        assertEquals(2, orders.size());
        for (Map<String, Object> order : orders) {
            assertEquals(Boolean.FALSE, order.get("paid"));
        }
        assertEquals(0, new BigDecimal("1000").compareTo(balance(666)));
    }

    @Test
    public void aCardNumberLeftEmptyCannotBeSent() {
        user.put("bankCards", new ArrayList<>());
        user.put("userName", "李四");
        user.put("idCard", "110101199001011234");
        AppHost.logIn(backend, "13800000014");
        FragmentActivity add = screen(AddBankCardFragment.class.getName(), null);
        EditText number = add.findViewById(R.id.etBankCard);
        number.setText("6217000000000000002");
        AppHost.loopUntil(() -> add.findViewById(R.id.btnCommit).isEnabled());
        number.setText("");
        // Clearing the number turns the button off again. The click that follows must leave the
        // store without a card.
        AppHost.loopUntil(() -> !add.findViewById(R.id.btnCommit).isEnabled());
        add.findViewById(R.id.btnCommit).performClick();
        assertTrue(list("bankCards").isEmpty());
    }

    private FragmentActivity withdrawScreen() {
        FragmentActivity withdraw = screen(WithdrawFragment.class.getName(), null);
        WalletJobsTest.await(withdraw, s -> s.contains("工商银行"));
        // stateLayout going GONE marks the screen as loaded.
        AppHost.loopUntil(() -> withdraw.findViewById(R.id.stateLayout).getVisibility() == View.GONE);
        return withdraw;
    }

    /** The texts of the dialog shown last. */
    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Only a dialog that is still showing is read. Unlike the collect in WalletJobsTest, this
        // one takes every TextView, hidden or empty, and the result is joined as "[a, b, ...]".
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        // When the key is absent, getOrDefault returns a fresh empty list that is not stored on
        // the user.
        return (List<Map<String, Object>>) user.getOrDefault(key, new ArrayList<>());
    }

    private BigDecimal balance(int tokenId) {
        // Returns null when the wallet has no token with that id.
        for (Map<String, Object> token : list("wallet")) {
            if (((Number) token.get("id")).intValue() == tokenId) {
                return (BigDecimal) token.get("tokenNum");
            }
        }
        return null;
    }
}
