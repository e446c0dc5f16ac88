/*
 * Drives the withdrawal screen, WithdrawalsFragment inside FragmentActivity, against the local
 * Backend. setUp seeds a real-name user directly in the backend store, with a pay password and two
 * bank cards. It then logs in, opens the screen and waits until the balance and the first card are
 * shown. The tests pick a card through the picker activity, type an amount, commit, and tap the
 * pay password into the keypad popup. They check the result on screen through the dialog or toast,
 * and in the same user map the backend changes, through its wallet and bills.
 */
package com.torviren.timespace.function.withdrawals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The older cash-withdrawal screen (nothing opens it): the bound card, the amount and the pay password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawalsTest {

    private Backend backend;
    private Map<String, Object> user;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The user map is changed in place. The later reads of "wallet" and "bills" depend on the
        // backend working on this same map.
        user = backend.store.createUser("13800000013", "a123456");
        user.put("isReal", "1");
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", 1);
        card.put("bankName", "工商银行");
        card.put("bankCardId", "6222020000000000001");
        card.put("cardTypeName", "储蓄卡");
        // The second card copies the first, including cardTypeName, and then gets its own id, bank
        // name and card number.
        Map<String, Object> second = new LinkedHashMap<>(card);
        second.put("id", 2);
        second.put("bankName", "建设银行");
        second.put("bankCardId", "6217000000000000002");
        // The cards list is a mutable ArrayList, not the fixed-size list that Arrays.asList
        // returns.
        user.put("bankCards", new ArrayList<>(Arrays.asList(card, second)));
        AppHost.logIn(backend, "13800000013");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        intent.putExtra("fragment_name", WithdrawalsFragment.class.getName());
        screen = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        TextView balance = screen.findViewById(R.id.tvBalance);
        // Both the balance and the first card's bank name must be on screen before a test starts
        // clicking.
        AppHost.loopUntil(() -> balance.getText().length() > 0
                && "工商银行".equals(((TextView) screen.findViewById(R.id.tvBankName)).getText().toString()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withdrawToTheBoundCardWithThePayPassword() {
        // The card is shown by the last four digits of bankCardId: ...0001 becomes "尾号0001".
        assertEquals("尾号0001", ((TextView) screen.findViewById(R.id.tvBankCode)).getText().toString());
        assertEquals("可提现余额 1000.0", ((TextView) screen.findViewById(R.id.tvBalance)).getText().toString());
        // the card picker lists both cards (and the add entry); picking the second one brings it back
        screen.findViewById(R.id.rlSelectBankCard).performClick();
        // The picker is started for a result. Robolectric does not run it, so the test builds it
        // from the same intent and hands its result back by hand.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BankCardListFragment.class.getName(), pick.getStringExtra("fragment_name"));
        FragmentActivity cards = Robolectric.buildActivity(FragmentActivity.class, pick).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Three rows: the two seeded cards, then the add entry. Row 1 is the second card.
        AppHost.loopUntil(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("尾号0002", ((TextView) screen.findViewById(R.id.tvBankCode)).getText().toString());

        ((EditText) screen.findViewById(R.id.etMoney)).setText("200");
        screen.findViewById(R.id.btnCommit).performClick();
        enterPayPassword("123456");
        // Waits for whichever comes first, success dialog or wrong-password toast. If the success
        // check fails, the assertion message shows the toast text.
        AppHost.loopUntil(() -> dialogText().startsWith("提现申请已提交") || "支付密码错误".equals(toast()));
        assertTrue(toast(), dialogText().startsWith("提现申请已提交"));
        // Confirming the dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.loopUntil(screen::isFinishing);
        // 200 plus the lowest fee of 2
        assertEquals(0, new BigDecimal("798").compareTo(balance()));
        List<Map<String, Object>> bills = (List<Map<String, Object>>) user.get("bills");
        // The remark of the newest bill names the picked card by bank name and full number.
        assertEquals("建设银行 6217000000000000002", bills.get(bills.size() - 1).get("remark"));
    }

    @Test
    public void anEmptyAmountOrAWrongPayPasswordWithdrawsNothing() {
        screen.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(() -> "请输入提现金额".equals(toast()));
        shadowOf(Looper.getMainLooper()).idle(); // the button takes the next click once the looper ran

        ((EditText) screen.findViewById(R.id.etMoney)).setText("200");
        screen.findViewById(R.id.btnCommit).performClick();
        enterPayPassword("654321");
        AppHost.loopUntil(() -> "支付密码错误".equals(toast()));
        // Neither the empty attempt nor the wrong password changed the balance of 1000.
        assertEquals(0, new BigDecimal("1000").compareTo(balance()));
    }

    /** The message of the dialog shown last, or "". */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text);
        return text == null ? "" : text.getText().toString();
    }

    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom TextView is read from that view. Otherwise the text Robolectric
        // recorded is used.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void enterPayPassword(String password) {
        // Waits until the keypad popup shows a digit key.
        AppHost.loopUntil(() -> popup() != null && popup().findViewById(R.id.tvNum1) != null);
        View keypad = popup();
        int[] keys = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5,
                R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};
        for (char c : password.toCharArray()) {
            // Each character picks its key by digit value, so '6' taps tvNum6. The password must
            // contain digits only.
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    private static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // null when no popup exists or the latest one is closed.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    @SuppressWarnings("unchecked")
    private BigDecimal balance() {
        // Finds the wallet entry whose id is 666 and returns its tokenNum. Returns null if there
        // is no such entry.
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            if (((Number) token.get("id")).intValue() == 666) {
                return (BigDecimal) token.get("tokenNum");
            }
        }
        return null;
    }
}
