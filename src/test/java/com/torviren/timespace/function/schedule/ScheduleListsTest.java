/*
 * Opens four schedule screens the way other parts of the app start them, and checks what they
 * show, each test against a fresh local backend. Each test starts a screen through app code.
 * open() then takes the intent that this start recorded on the application, checks which fragment
 * it names, and builds the FragmentActivity from it; clicks inside those screens are followed the
 * same way. post() sends JSON straight to the backend to set up data the screens read. layout()
 * gives a view a fixed 1080 by 1920 size, so a list's rows exist before they are read or clicked.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.function.message.MessageHost;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumDetailFragment;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumListFragment;
import com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleHomeFragment;
import com.torviren.timespace.function.schedule.keep.KeepAppointmentManagerFragment;
import com.torviren.timespace.function.schedule.keep.KeepAppointmentScheduleDetailFragment;
import com.torviren.timespace.function.schedule.list.UserScheduleListFragment;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

import backend.Backend;

/**
 * Schedule albums (opened by the H5 router), a user's schedules (opened by the homepage), a
 * celebrity's schedules by range (opened by the stock detail) and one's kept appointments (Mine).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleListsTest {

    /**
     * Started and stopped for each test; the tests read and change its store directly to set up
     * and check state.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void albumListFromTheWebRouterOpensAnAlbumWithItsSchedules() {
        // Builds the router bean a web page would send, asking for the album list of module 1.
        JsRouterBean router = new JsRouterBean();
        router.setType("go_Album_list");
        router.setData(new JsRouterBean.DataBean());
        router.getData().setModuleId("1");
        NavigationRouter.routeJsRouter(router);
        // routeJsRouter starts the album list in a FragmentActivity, and open() picks up that
        // recorded intent.
        FragmentActivity albums = open(ScheduleAlbumListFragment.class);
        View list = albums.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).contains("夏日演出季"));
        ((android.view.ViewGroup) list).getChildAt(0).performClick();
        FragmentActivity album = open(ScheduleAlbumDetailFragment.class);
        // The test waits for one schedule title and then checks a second, so the album is expected
        // to hold at least these two.
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(album.findViewById(R.id.recyclerView)).toString().contains("苏晴 小剧场读诗夜"));
        assertTrue(ScheduleFeedTest.texts(album.findViewById(R.id.recyclerView)).toString().contains("林一 城市巡回演唱会"));
    }

    @Test
    public void aUsersSchedulesShowOnlyTheirOwn() {
        // Lists the schedules of user 20002, started the way the homepage starts them.
        FragmentActivity.startFragment(UserScheduleListFragment.newInstance(20002));
        FragmentActivity schedules = open(UserScheduleListFragment.class);
        View list = schedules.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).toString().contains("咖啡下午茶"));
        String shown = ScheduleFeedTest.texts(list).toString();
        // The message argument puts the whole text list into the failure report.
        assertTrue(shown, shown.contains("小剧场读诗夜"));
        // The other owner's name must be absent, which shows the list is limited to this user's
        // schedules.
        assertFalse(shown.contains("林一"));
    }

    @Test
    public void aCelebritysSchedulesByRange() {
        FragmentActivity.startFragment(CelebrityScheduleHomeFragment.newInstance(1, "林一"));
        FragmentActivity home = open(CelebrityScheduleHomeFragment.class);
        View pager = home.findViewById(R.id.viewpager);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(pager).contains("林一 城市巡回演唱会"));
        assertTrue(ScheduleFeedTest.texts(pager).contains("预约"));
        // findViewById returns the first recyclerView inside the pager, the default range's page,
        // which is expected to hold two schedules.
        RecyclerView all = pager.findViewById(R.id.recyclerView);
        assertEquals(2, all.getAdapter().getItemCount());
        // Switching to the today range should send a new request carrying rangeType=1; this is
        // checked through the backend's request log.
        home.findViewById(R.id.tvToday).performClick();
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("rangeType=1")));
    }

    @Test
    public void aCelebritysScheduleRowOpensThatSchedule() throws Exception {
        FragmentActivity.startFragment(CelebrityScheduleHomeFragment.newInstance(1, "林一"));
        FragmentActivity home = open(CelebrityScheduleHomeFragment.class);
        RecyclerView rows = home.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // The wait uses the adapter count, because the RecyclerView attaches no child rows until
        // it is laid out.
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        // After layout, child 1 is the second schedule row.
        assertEquals("林一 粉丝见面会", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // A schedule row opens a goods detail screen, which is why the next open() expects
        // ProductDetailFragment.
        rows.getChildAt(1).performClick();
        FragmentActivity goods = open(ProductDetailFragment.class);
        // the detail shows the star's name before the goods' name
        AppHost.loopUntil(() -> ((TextView) goods.findViewById(R.id.tvTitle)).getText().toString().endsWith(" 林一 粉丝见面会"));
        List<String> shown = AppHost.showScreen(goods, "celebrity-schedule-goods");
        assertTrue(shown.contains("行程详情"));
        assertTrue(shown.contains("立即购买"));
    }

    @Test
    public void keptAppointmentsListTheBuyersOfAPublishedScheduleAndConfirmThem() throws Exception {
        // The buyer is created and logged in directly in the store to get a session for raw
        // requests, while the app itself logs in as the owner.
        Map<String, Object> buyer = backend.store.createUser("13800000072", "a123456");
        String buyerSession = (String) backend.store.login(buyer).get("session");
        UserInfoTable owner = AppHost.logIn(backend, "13800000071");
        // Publishes a schedule as the owner with unit price 30 and 10 places, and reads the new id
        // from data.id in the reply.
        int id = post("/order/sks/schedule/v200/add", "{\"session\":\"" + owner.getSession()
                + "\",\"title\":\"周末读书会\",\"unitPrice\":30,\"totalNumber\":10}").getAsJsonObject("data").get("id").getAsInt();
        // The buyer pays with payment mode 1, which adds the order that the next lines read from
        // the buyer's record.
        post("/pay/sks/scheduleTransactionv200/payment", "{\"session\":\"" + buyerSession + "\",\"scheduleId\":" + id
                + ",\"paymentMode\":\"1\"}");
        // paid, as a pay channel would leave it
        Map<String, Object> order = ((List<Map<String, Object>>) buyer.get("orders")).get(0);
        // Status 5 is set by hand because no pay channel runs in the test; the confirm step at the
        // end is expected to move it to 6.
        order.put("orderStatus", "5");

        // as Mine's 预约管理 opens it
        FragmentActivity.startByName(KeepAppointmentManagerFragment.class.getName(), null);
        FragmentActivity manager = open(KeepAppointmentManagerFragment.class);
        View list = manager.findViewById(R.id.recyclerView);
        // The confirm label appears once the paid order's row has loaded.
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).contains("去确认"));
        // The paid amount, 30, is the unit price of the single place bought.
        assertTrue(AppHost.showScreen(manager, "kept-appointments").contains("已支付: ￥30"));
        ((android.view.ViewGroup) list).getChildAt(0).performClick();
        FragmentActivity detail = open(KeepAppointmentScheduleDetailFragment.class);
        // Only one buyer paid, so the count line is expected to read one.
        AppHost.loopUntil(() -> "预约用户: 1人".equals(((TextView) detail.findViewById(R.id.tvCount)).getText().toString()));
        // Lays out the buyer list so its rows exist before the screen's texts are read.
        layout(detail.findViewById(R.id.recyclerView));
        assertTrue(AppHost.showScreen(detail, "kept-appointment-buyers").contains("用户0072"));
        // MessageHost.find looks up the confirm control within the top bar; clicking it sends the
        // confirmation.
        MessageHost.find(detail.findViewById(R.id.topview), "确认").performClick();
        // The check reads the map taken from the buyer's record, so the backend's change to 6
        // shows without a further request.
        AppHost.loopUntil(() -> "6".equals(order.get("orderStatus")));
    }

    /**
     * Measures and lays out a view at exactly 1080 by 1920; a RecyclerView attaches its rows only
     * after such a layout pass.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * POSTs a JSON body to the base URL held in the Backend.PROPERTY system property and parses
     * the reply as a JSON object; any IO failure, including an HTTP error status, fails the test.
     */
    private static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + path).openConnection();
            // With setDoOutput, HttpURLConnection sends the request as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // With the \A delimiter, next() returns the whole stream as one token; an empty
                // body would throw NoSuchElementException.
                return new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the FragmentActivity the last call started and checks which fragment it shows. */
    private static FragmentActivity open(Class<?> fragment) {
        // Each call takes the next recorded intent, so open() calls must follow the order in which
        // screens were started.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra("fragment_name"));
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }
}
