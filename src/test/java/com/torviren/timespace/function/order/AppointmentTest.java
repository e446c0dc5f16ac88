/*
 * Robolectric tests of ProductOrderFragment, the booking form for one stock. form() builds it in a
 * FragmentActivity with the stock's name, code and trade content as arguments. Picking a type
 * starts a picker for a result; the test builds the picker from the recorded intent and hands its
 * result back with receiveResult. Submitting with a confirmed dialog makes the backend add an
 * order to the user's "orders" list; leaving out the type is refused with a toast.
 */
package com.torviren.timespace.function.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.model.bean.StockTradeResp;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Old booking form for a stock: the type picked from the backend's list, then the appointment kept as an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppointmentTest {

    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        user = backend.store.createUser("13800000051", "a123456");
        AppHost.logIn(backend, "13800000051");
    }

    @After
    public void tearDown() {
        // Runs pending main-thread work before the backend stops.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    private FragmentActivity form() {
        Bundle args = new Bundle();
        args.putString("stockName", "林一帆");
        args.putString("headerUrl", "");
        args.putString("stockCode", "LYF");
        // The trade content is parsed from JSON holding only en_number, as the app's bean would
        // be.
        args.putParcelable("stockTradeContent", new Gson().fromJson("{\"en_number\":1000}", StockTradeResp.ContentBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtras(args)
                .putExtra("fragment_name", ProductOrderFragment.class.getName());
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    @Test
    public void pickingATypeAndSubmittingKeepsTheAppointmentAsAnOrder() {
        FragmentActivity form = form();
        View view = form.getSupportFragmentManager().getFragments().get(0).getView();
        // Only the digits of the price text are compared, so any currency text around the 600 does
        // not matter.
        assertEquals("600", ((TextView) view.findViewById(R.id.tvPrice)).getText().toString().replaceAll("[^0-9]", ""));
        view.findViewById(R.id.llType).performClick();

        // 类型列表来自后端
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class, pick).setup().get();
        RecyclerView list = picker.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The backend's type list gives three rows.
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out creates the row views that getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("视频通话", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        list.getChildAt(1).performClick();
        // A pick closes the picker with its result set.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the form as onActivityResult would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("视频通话", ((TextView) view.findViewById(R.id.tvType)).getText().toString());

        ((EditText) view.findViewById(R.id.etName)).setText("张三");
        ((EditText) view.findViewById(R.id.etPhone)).setText("13800000051");
        view.findViewById(R.id.tvConfirm).performClick();
        // Lets the confirmation dialog show before its confirm button is clicked.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // The order is added to the store asynchronously, so the test polls for it.
        AppHost.loopUntil(() -> user.get("orders") != null && !((List<?>) user.get("orders")).isEmpty());
        Map<String, Object> order = ((List<Map<String, Object>>) user.get("orders")).get(0);
        // The order keeps the 600 shown as the price, the type id 2 of the row picked and the
        // contact name typed.
        assertEquals(600, order.get("buyNum"));
        assertEquals(2, order.get("timeTypeId"));
        assertEquals("张三", order.get("contactName"));
    }

    @Test
    public void submittingWithoutATypeIsRefused() {
        FragmentActivity form = form();
        View view = form.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) view.findViewById(R.id.etName)).setText("张三");
        ((EditText) view.findViewById(R.id.etPhone)).setText("13800000051");
        view.findViewById(R.id.tvConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // The form refuses before any request is made, so the user still has no "orders" entry.
        assertEquals("请选择预约类型", toast());
        assertEquals(null, user.get("orders"));
    }

    /** The text of the last toast (the app shows its toasts as a TextView of its own). */
    private static String toast() {
        // Falls back to Robolectric's toast text when the toast's view is not a TextView.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
