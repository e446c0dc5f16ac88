/*
 * Robolectric tests that drive the order list, order detail, rating and schedule-pay screens
 * against a backend started for each test. They check the results both on screen and in the
 * backend's user map. setUp creates a user with a pay password and logs them in. Each test books
 * orders over HTTP through `book`, turns started intents into running activities with `open` and
 * `next`, and reads orders and wallet balances straight from `user`. The popup helpers wait with
 * AppHost.loopUntil, so the pay method dialog has to show before `enterPayPassword` can find the
 * keypad.
 */
package com.torviren.timespace.function.user.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.message.MessageHost;
import com.torviren.timespace.function.pay.SchedulePayFragment;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.bean.resp.ScheduleInfoResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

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
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;

/** Orders and payment from their routes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    /**
     * Started anew in setUp and stopped in tearDown, so orders and balances never carry over
     * between tests.
     */
    private Backend backend;
    /**
     * The user's map inside the backend store: tests write to it directly (pay password, order
     * status, token balance) and read orders and wallet entries back from it without a request.
     */
    private Map<String, Object> user;
    /**
     * Supplies the session that the raw HTTP helpers send, and the user code that the chat test
     * reads the conversation under.
     */
    private UserInfoTable me;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        user = backend.store.createUser("13800000014", "a123456");
        // The wallet flows rely on these values: `enterPayPassword("123456")` and `payWithWallet`
        // both send exactly this password.
        user.put("isPayPwd", "1");
        user.put("payPassword", "123456");
        me = AppHost.logIn(backend, "13800000014");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void myOrdersShowEachStateOnItsPage() throws Exception {
        // `book(2)` leaves an unpaid order; `book(3)` is then marked paid in the store, so page 0
        // holds two rows: one at 120 unpaid and one at 300 paid.
        String unpaid = book(2);
        paid(book(3));
        Activity orders = openOrders();
        MineOrder2Fragment pager = (MineOrder2Fragment) ((android.support.v4.app.FragmentActivity) orders)
                .getSupportFragmentManager().getFragments().get(0);
        // Page 0 lists every state; `rows` gives -1 until the page's adapter exists, so this waits
        // for both orders to load.
        AppHost.loopUntil(() -> rows(pager, 0) == 2);
        List<String> texts = AppHost.showScreen(orders, "mine-orders");
        assertTrue(texts.contains("苏晴 小剧场读诗夜"));
        assertTrue(texts.contains("待支付:￥120.00"));
        assertTrue(texts.contains("已支付:￥300.00"));
        pager.viewpager.setCurrentItem(1);
        // Page 1 holds only the unpaid order, so its count is 1.
        AppHost.loopUntil(() -> rows(pager, 1) == 1);
        RecyclerView list = pager.fragments.get(1).getView().findViewById(R.id.recycle);
        // Measuring and laying out the list gives the RecyclerView its row views; without this,
        // getChildAt(0) would have nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.tvCancel).performClick();
        // Cancelling the unpaid order moves it to status "18" in the store.
        AppHost.loopUntil(() -> "18".equals(order(unpaid).get("orderStatus")));
        pager.viewpager.setCurrentItem(3);
        // Page 3's view is created lazily, so the wait covers both its creation and the
        // empty-state layout showing; zero rows confirms the page is empty.
        AppHost.loopUntil(() -> pager.fragments.get(3).getView() != null
                && pager.fragments.get(3).getView().findViewById(R.id.stateLayout).isShown());
        assertEquals(0, rows(pager, 3));
    }

    @Test
    public void orderDetailPaysWithTheWalletThenConfirms() throws Exception {
        // The order goes through three statuses: "16" unpaid after booking, "5" paid with the
        // wallet, "6" after the confirm dialog.
        String orderNo = book(2);
        Activity detail = openDetail();
        AppHost.loopUntil(() -> "苏晴 小剧场读诗夜".equals(text(detail, R.id.tvTitle)));
        List<String> texts = AppHost.showScreen(detail, "order-detail-unpaid");
        assertTrue(texts.contains("待支付￥120"));
        assertTrue(detail.findViewById(R.id.tvPay).isShown());
        payWithChannel(detail, "钱包");
        enterPayPassword("123456");
        AppHost.loopUntil(() -> "5".equals(order(orderNo).get("orderStatus")));
        // Token 666 starts at 1000 (see the Alipay test), and 1000 - 120 = 880; compareTo ignores
        // scale, so 880.00 also matches.
        assertEquals(0, new BigDecimal("880").compareTo(tct()));
        AppHost.loopUntil(() -> "履约中".equals(text(detail, R.id.tvOrderState)));
        assertTrue(detail.findViewById(R.id.tvConfirm).isShown());
        assertTrue(!detail.findViewById(R.id.tvPay).isShown());

        detail.findViewById(R.id.tvConfirm).performClick();
        // Confirming opens a dialog, and the status changes only after its confirm button is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        AppHost.loopUntil(() -> "已成交".equals(text(detail, R.id.tvOrderState)));
        assertEquals("6", order(orderNo).get("orderStatus"));
    }

    @Test
    public void orderDetailOpensTheChatAndTheGoods() throws Exception {
        String orderNo = book(2);
        Activity detail = openDetail();
        AppHost.loopUntil(() -> "苏晴 小剧场读诗夜".equals(text(detail, R.id.tvTitle)));
        detail.findViewById(R.id.tvConnect).performClick();
        // `next` takes the started intent from the detail, the top activity or the app; the chat
        // is keyed by the counterpart's user name "20002".
        Intent chat = next(detail);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20002", chat.getStringExtra("chat_user_name"));
        detail.findViewById(R.id.rlGoodInfo).performClick();
        Intent goods = next(detail);
        // The goods row starts the shared fragment host, and the fragment it shows is named in the
        // "fragment_name" extra.
        assertEquals(ScheduleDetailFragment2.class.getName(), goods.getStringExtra("fragment_name"));
    }

    @Test
    public void ratingAnOrderIsStoredAndClosesTheScreen() {
        String orderNo = book(2);
        Activity comment = openComment(orderNo);
        ((EditText) comment.findViewById(R.id.etInput)).setText("准时，很满意");
        // No stars are touched, so the stored score of 5 is the screen's starting value.
        comment.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(comment::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = (Map<String, Object>) order(orderNo).get("comment");
        assertEquals("准时，很满意", stored.get("content"));
        assertEquals(5, stored.get("score"));
    }

    @Test
    public void scheduleOrderPaidWithTheCelebritysTime() {
        // The schedule is priced in token 101 ("LYF") at 300 with prepayRate 100; no order is
        // booked beforehand, so the payment creates the only order.
        Activity pay = openSchedulePay(3, "林一 粉丝见面会", 300);
        agree(pay);
        pay.findViewById(R.id.confirm).performClick();
        enterPayPassword("123456");
        AppHost.loopUntil(pay::isFinishing);
        // Token 101 starts at 500 (see the insufficient-token test): 500 - 300 = 200.
        assertEquals(0, new BigDecimal("200").compareTo(token(101)));
        assertEquals("5", orders().get(0).get("orderStatus"));
    }

    @Test
    public void bookingAScheduleFromItsDetailPaysWithTheWallet() {
        Activity main = AppHost.launch();
        // as the order detail's goods row and the feed open it
        FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(2));
        // `open(main)` picks up the intent that startFragment launched and runs that activity.
        Activity schedule = open(main);
        AppHost.loopUntil(() -> "苏晴".equals(text(schedule, R.id.tvName)));
        schedule.findViewById(R.id.btnCommit).performClick();
        // Committing opens the pay method popup; once its three channels load, the commit is sent
        // with the default choice, and the 880 balance shows it was the wallet.
        RecyclerView methods = (RecyclerView) popup(R.id.rvPayMethod);
        AppHost.loopUntil(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        methods.getRootView().findViewById(R.id.btnCommit).performClick();
        enterPayPassword("123456");
        // `orders()` stays null until the first booking creates the list, hence the null check.
        AppHost.loopUntil(() -> orders() != null && !orders().isEmpty() && "5".equals(orders().get(0).get("orderStatus")));
        assertEquals("苏晴 小剧场读诗夜", orders().get(0).get("goodsName"));
        assertEquals(0, new BigDecimal("880").compareTo(tct()));
    }

    @Test
    public void aFreeScheduleAUserPublishedIsBookedFromItsDetail() {
        Map<String, Object> owner = backend.store.createUser("13800000015", "a123456");
        // A second user publishes a free schedule (unitPrice 0) with their own session, taken from
        // a backend login.
        JsonObject published = post("/order/sks/schedule/v200/add", "{\"session\":\"" + backend.store.login(owner).get("session")
                + "\",\"title\":\"公园晨跑\",\"unitPrice\":0}").getAsJsonObject("data");
        Activity main = AppHost.launch();
        FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(published.get("id").getAsInt()));
        Activity schedule = open(main);
        AppHost.loopUntil(() -> "用户0015".equals(text(schedule, R.id.tvName)));
        schedule.findViewById(R.id.btnCommit).performClick();
        // A free schedule goes straight to status "5" with no pay dialog or password, and
        // paidAmount is zero.
        AppHost.loopUntil(() -> orders() != null && !orders().isEmpty() && "5".equals(orders().get(0).get("orderStatus")));
        assertEquals("公园晨跑", orders().get(0).get("goodsName"));
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) orders().get(0).get("paidAmount")));

        // the order detail names the publisher, and its chat button reaches them (in chat as their app registers them)
        String publisher = String.valueOf(owner.get("userCode"));
        // Registers the publisher on the chat client with the lowercase MD5 of their user code as
        // the password, so the send below has a registered receiver.
        JMessageClient.register(publisher, FileNameUtils.toMd5(publisher).toLowerCase(), null, null);
        Activity detail = openDetail();
        AppHost.loopUntil(() -> "用户0015".equals(text(detail, R.id.tvName)));
        assertEquals("ID:" + publisher, text(detail, R.id.tvId));
        detail.findViewById(R.id.tvConnect).performClick();
        Activity chat = open(detail);
        ((EditText) chat.findViewById(R.id.etInput)).setText("明早几点集合?");
        MessageHost.click(chat.findViewById(R.id.tvSend));
        // Waits until the latest message in the publisher's conversation reports send_success.
        AppHost.loopUntil(() -> JMessageClient.getSingleConversation(publisher) != null
                && JMessageClient.getSingleConversation(publisher).getLatestMessage().getStatus() == MessageStatus.send_success);
        JMessageClient.logout();
        // Logs in as the publisher to read the other side of the conversation, keyed by this
        // user's code; logging out afterwards leaves the client signed out.
        JMessageClient.login(publisher, FileNameUtils.toMd5(publisher).toLowerCase(), null);
        List<Message> received = JMessageClient.getSingleConversation(String.valueOf(me.getUserCode())).getAllMessage();
        JMessageClient.logout();
        assertEquals("明早几点集合?", ((TextContent) received.get(received.size() - 1).getContent()).getText());
    }

    // ---- rules and error paths

    @Test
    public void anOrderIsPaidOnlyOnce() throws Exception {
        String orderNo = book(2);
        // The first wallet payment answers status "200", and the second one is refused.
        assertEquals("200", payWithWallet(orderNo).get("status").getAsString());
        JsonObject again = payWithWallet(orderNo);
        assertEquals("订单已支付", again.get("msg").getAsString());
        // 1000 - 120 = 880: the balance went down once, not twice.
        assertEquals(0, new BigDecimal("880").compareTo(tct()));
    }

    @Test
    public void anUnpaidOrderCannotBeConfirmed() {
        String orderNo = book(2);
        // The confirm endpoint takes the order number in "userIds"; an unpaid order is refused and
        // stays at "16".
        JsonObject answer = post("/order/sks/schedule/manage/v200/contract/confirm",
                "{\"session\":\"" + me.getSession() + "\",\"scheduleId\":2,\"userIds\":\"" + orderNo + "\"}");
        assertEquals("订单未支付", answer.get("msg").getAsString());
        assertEquals("16", order(orderNo).get("orderStatus"));
    }

    @Test
    public void tooFewTokensLeaveTheOrderUnpaid() throws Exception {
        String orderNo = book(2);
        // A balance of 100 is below the 120 price, so the payment is refused and the order and
        // balance stay unchanged.
        wallet(666).put("tokenNum", new BigDecimal("100"));
        JsonObject answer = payWithWallet(orderNo);
        assertEquals("代币不足", answer.get("msg").getAsString());
        assertEquals("16", order(orderNo).get("orderStatus"));
        assertEquals(0, new BigDecimal("100").compareTo(tct()));

        // Same check for the celebrity's time: a price of 680 is over the 500 held in token 101,
        // so a dialog reports it and the balance stays at 500.
        Activity pay = openSchedulePay(1, "林一 城市巡回演唱会", 680);
        agree(pay);
        pay.findViewById(R.id.confirm).performClick();
        enterPayPassword("123456");
        AppHost.loopUntil(() -> dialogTexts().stream().anyMatch(s -> s.startsWith("您所持有名人时间不足")));
        assertEquals(0, new BigDecimal("500").compareTo(token(101)));
    }

    @Test
    public void anEmptyRatingIsRefused() {
        String orderNo = book(2);
        Activity comment = openComment(orderNo);
        // Committing with an empty input shows a toast, keeps the screen open and stores no
        // comment.
        comment.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(() -> "请填写评价内容".equals(toast()));
        assertTrue(!comment.isFinishing());
        assertEquals(null, order(orderNo).get("comment"));
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        String orderNo = book(2);
        Activity detail = openDetail();
        AppHost.loopUntil(() -> "苏晴 小剧场读诗夜".equals(text(detail, R.id.tvTitle)));
        // the Alipay stand-in answers that the user left its cashier: the payment dialog closes, nothing paid
        PopupWindow alipay = payWithChannel(detail, "支付宝支付");
        AppHost.loopUntil(() -> !alipay.isShowing());
        // no WeChat app here: the app says so
        payWithChannel(detail, "微信支付");
        AppHost.loopUntil(() -> dialogTexts().contains(detail.getString(R.string.app_disfond_weixin_app)));
        assertEquals("16", order(orderNo).get("orderStatus"));
        // 1000 is token 666's starting balance: neither channel moved any tokens.
        assertEquals(0, new BigDecimal("1000").compareTo(tct()));
    }

    // ---- helpers

    /** Books the schedule for a third-party payment: an unpaid order, as the schedule detail leaves it. */
    private String book(int scheduleId) {
        // paymentMode "1" is the third-party mode, which leaves the order at "16"; the number
        // comes back as "orderCode", while the store keys it as "orderNo".
        JsonObject answer = post("/pay/sks/scheduleTransactionv200/payment",
                "{\"session\":\"" + me.getSession() + "\",\"scheduleId\":" + scheduleId + ",\"paymentMode\":\"1\",\"operationType\":\"1\"}");
        return answer.getAsJsonObject("data").get("orderCode").getAsString();
    }

    private void paid(String orderNo) {
        // Writes the paid statuses straight into the stored order, so no tokens are deducted.
        order(orderNo).put("orderStatus", "5");
        order(orderNo).put("showStatus", "2");
    }

    /** Pays the order with the wallet as the app does: a fresh key, the pay password encrypted with it. */
    private JsonObject payWithWallet(String orderNo) throws Exception {
        // A null body makes `request` send a GET; the publicKey encrypts the password, and the
        // cacheKey goes back with it as "secretKey".
        JsonObject key = request("/password/security/getkey", null).getAsJsonObject("data");
        String code = RsaUtils.encrypt("123456", key.get("publicKey").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("session", me.getSession());
        body.addProperty("orderNo", orderNo);
        body.addProperty("paymentCode", code);
        body.addProperty("secretKey", key.get("cacheKey").getAsString());
        // "2" is the wallet mode, where `book` uses "1".
        body.addProperty("paymentMode", "2");
        return post("/pay/sks/scheduleTransactionv200/paymentOrderbalance", body.toString());
    }

    /** Pays through the named channel of the pay method dialog; answers that dialog. */
    private PopupWindow payWithChannel(Activity detail, String name) {
        detail.findViewById(R.id.tvPay).performClick();
        RecyclerView methods = (RecyclerView) popup(R.id.rvPayMethod);
        // Keeps a reference to this window before the keypad popup opens, so callers can later
        // check whether this one closed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.loopUntil(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        methods.layout(0, 0, 1080, 1920);
        // Clicks each row whose name matches; if none does, the commit below goes through with the
        // dialog's default choice.
        for (int i = 0; i < methods.getChildCount(); i++) {
            View row = methods.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvPayName)).getText().toString())) {
                row.performClick();
            }
        }
        // The commit button sits in the popup's root view, outside the RecyclerView.
        methods.getRootView().findViewById(R.id.btnCommit).performClick();
        return window;
    }

    private Activity openOrders() {
        Activity main = AppHost.launch();
        // as MineFragment's order entry opens it
        SimTopFragmentActivity.startTopWithFragmentName(MineOrder2Fragment.class.getName(), null);
        return open(main);
    }

    /** The detail, opened from the first row of the order list (the latest order). */
    private Activity openDetail() {
        Activity orders = openOrders();
        MineOrder2Fragment pager = (MineOrder2Fragment) ((android.support.v4.app.FragmentActivity) orders)
                .getSupportFragmentManager().getFragments().get(0);
        // The first row of page 0 is the latest order, and clicking it starts the detail activity.
        AppHost.loopUntil(() -> rows(pager, 0) > 0);
        RecyclerView list = pager.fragments.get(0).getView().findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        return open(orders);
    }

    private Activity openComment(String orderNo) {
        Bundle args = new Bundle();
        // The rating screen reads the order number from the "params" argument.
        args.putString("params", orderNo);
        Activity main = AppHost.launch();
        FragmentActivity.startByName(OrderCommentFragment.class.getName(), args);
        return open(main);
    }

    private Activity openSchedulePay(int id, String title, double price) {
        // Builds the schedule bean from JSON with Gson rather than setters; a price of 300 is
        // written as 300.0.
        ScheduleInfoResp.DataBean data = new Gson().fromJson("{\"id\":" + id + ",\"starId\":1,\"starName\":\"林一\",\"title\":\""
                + title + "\",\"tokenCode\":\"LYF\",\"unitPrice\":" + price + ",\"prepayRate\":100}", ScheduleInfoResp.DataBean.class);
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("paymentType", "1");
        Activity main = AppHost.launch();
        FragmentActivity.startByName(SchedulePayFragment.class.getName(), args);
        return open(main);
    }

    private static int rows(MineOrder2Fragment pager, int page) {
        Fragment list = pager.fragments.get(page);
        // Returns -1, not 0, while the page's view or adapter is missing, so waits such as `== 2`
        // or `> 0` keep polling, and an empty loaded page still reads as 0.
        if (list.getView() == null) {
            return -1;
        }
        RecyclerView recycle = list.getView().findViewById(R.id.recycle);
        return recycle.getAdapter() == null ? -1 : recycle.getAdapter().getItemCount();
    }

    private void enterPayPassword(String password) {
        // Waits for the keypad popup and then clicks one key per character; `c - '0'` maps the
        // digits '0' to '9' to indexes 0 to 9, and any other character falls outside the array.
        View keypad = popup(R.id.tvNum1);
        int[] keys = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5,
                R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};
        for (char c : password.toCharArray()) {
            keypad.getRootView().findViewById(keys[c - '0']).performClick();
        }
    }

    /** A view of the popup window shown last, once it shows. */
    private static View popup(int id) {
        AppHost.loopUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup must be showing and contain the id; otherwise the last dismissed popup, or
            // a different one, could be returned.
            return w != null && w.isShowing() && w.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Ticks the pay agreement unless an earlier payment left it ticked. */
    private static void agree(Activity pay) {
        CompoundButton box = pay.findViewById(R.id.ccbProtocol);
        // performClick toggles the box, so clicking one that is already ticked would untick it.
        if (!box.isChecked()) {
            box.performClick();
        }
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list while no dialog shows, which lets callers keep polling with
        // loopUntil.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A depth-first walk: every TextView, buttons included, is added in view order, and any
        // ViewGroup's children are visited.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the toast shown last (the app's toasts carry their own text view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        // Falls back to Robolectric's recorded toast text for toasts without their own text view.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> orders() {
        return (List<Map<String, Object>>) user.get("orders");
    }

    private Map<String, Object> order(String orderNo) {
        // Orders are matched by "orderNo"; if none matches, an AssertionError fails the test with
        // the number.
        for (Map<String, Object> order : orders()) {
            if (orderNo.equals(order.get("orderNo"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    private BigDecimal tct() {
        // Token 666 is the balance the wallet payments draw from; it starts at 1000.
        return token(666);
    }

    private BigDecimal token(int id) {
        // Goes through String.valueOf so that balances stored as Integer, Double or BigDecimal all
        // parse.
        return new BigDecimal(String.valueOf(wallet(id).get("tokenNum")));
    }

    /** The user's token as the wallet holds it (asking the wallet first creates it). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> wallet(int id) {
        if (!user.containsKey("wallet")) {
            post("/password/assets/seletWallet", "{\"session\":\"" + me.getSession() + "\"}");
        }
        for (Map<String, Object> token : (List<Map<String, Object>>) user.get("wallet")) {
            // Ids are compared through intValue because stored ids may be any Number type.
            if (((Number) token.get("id")).intValue() == id) {
                return token;
            }
        }
        throw new AssertionError("no token " + id);
    }

    private static JsonObject post(String path, String json) {
        return request(path, json);
    }

    private static JsonObject request(String path, String json) {
        try {
            // The base URL comes from the system property named by Backend.PROPERTY.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + path).openConnection();
            // With a null body the connection keeps its default GET and sends nothing.
            if (json != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The "\\A" delimiter makes the Scanner return the whole response as one token; an
            // IOException, including an error status from getInputStream, fails the test.
            try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity intent the given activity, the top activity or the app started. */
    private static Intent next(Activity from) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        AppHost.loopUntil(() -> {
            Activity top = ActivityUtils.getTopActivity();
            // Queues are checked in this order: the given activity, then the top activity, then
            // the application. Each call removes an intent from its queue, so intents without a
            // component are dropped and skipped.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null
                    || top != null && (i = shadowOf(top).getNextStartedActivity()) != null
                    || (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the activity the given one (or the app) started last. */
    private static Activity open(Activity from) {
        Intent intent = next(from);
        try {
            // Loads the class named in the intent's component, then creates, starts and resumes it
            // with that intent.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
