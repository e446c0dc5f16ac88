/*
 * Tests schedule publishing through ComposeScheduleService against a local test backend, plus the
 * list of one's own published schedules. setUp logs in, creates the service and registers its
 * binder, so a screen that binds the service's intent reaches this same instance. Robolectric only
 * records started services, so publish() queues a start and then hands that start to
 * onStartCommand by hand. Results are checked in two places. One is the backend itself, over HTTP
 * through feed() and post(). The other is the pending request the service keeps under
 * "cache_compose_schedule" in the "spcache" prefs, which a failed upload leaves in place.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.function.message.MessageHost;
import com.torviren.timespace.function.region.LbsPoiSearchFragment;
import com.torviren.timespace.function.region.SearchAddressBean;
import com.torviren.timespace.function.schedule.add.ComposeScheduleFragment;
import com.torviren.timespace.function.schedule.add.ComposeScheduleService;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.Function;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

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

/**
 * Publishing a schedule through the background upload of ComposeScheduleService (as the compose
 * screen's publish starts it), and managing one's published schedules from the Mine tab's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleComposeTest {

    private Backend backend;
    /**
     * Created once per test in setUp; every upload in these tests runs only when a test calls its
     * onStartCommand.
     */
    private ComposeScheduleService service;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        AppHost.logIn(backend, "13800000013");
        // setupService creates the service and runs its onCreate, but it is never started on its
        // own.
        service = Robolectric.setupService(ComposeScheduleService.class);
        // the service as the screens bind it
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ComposeScheduleService.class);
        // Without this registration, a bindService call for this intent would connect to no
        // service; with it, the screens get this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ComposeScheduleService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        backend.stop();
        // the fix a test gave stays in the app's state otherwise
        AppStateManager.getInstance().setLocation(null);
    }

    /** Published with a photo of one's own: the photo is the cover of its feed card and the icon of its row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishedScheduleIsListedInMySchedulesAndCanBeHidden() throws Exception {
        // A 48x32 PNG filled with pure red, so showsThePhoto can tell the user's photo from any
        // placeholder by one pixel's colour.
        File photo = File.createTempFile("book", ".png");
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = image.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 48, 32);
        ImageIO.write(image, "png", photo);
        // The picture has a local path and no URL, so the service has to upload the file itself.
        publish(request("周末读书会", photo.getPath(), null));
        // Success is detected by the cached request being set to an empty string.
        AppHost.loopUntil(() -> "".equals(PrefsUtils.getInstance("spcache").getString("cache_compose_schedule")));
        assertTrue(feed().contains("周末读书会"));
        // The feed cards are the RecyclerView inside the main screen's vp view.
        RecyclerView cards = AppHost.launch().findViewById(R.id.vp).findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 1);
        // showsThePhoto only sees rows that are laid out, so the list scrolls to its last item
        // before the check.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        AppHost.loopUntil(() -> showsThePhoto(cards, "周末读书会"));

        FragmentActivity.startByName(ScheduleManagerFragment2.class.getName(), null);
        FragmentActivity manager = open(ScheduleManagerFragment2.class);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> showsThePhoto(list, "周末读书会"));
        String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_PATTERN);
        // The row's publish time must start with today's date in DATE_PATTERN, following the
        // "发布时间: " prefix.
        assertTrue(ScheduleFeedTest.texts(list).stream().anyMatch(t -> t.startsWith("发布时间: " + today)));
        // findViewById returns the first switchButton in the list; clicking it hides the schedule,
        // which the wait below confirms on the backend's feed.
        list.findViewById(R.id.switchButton).performClick();
        AppHost.loopUntil(() -> !feed().contains("周末读书会"));
    }

    /** Whether the row with the title shows the red photo in its ivCover, as the app's image loader decoded it. */
    private static boolean showsThePhoto(RecyclerView list, String title) {
        // Rows whose cover is not yet a BitmapDrawable are skipped, so the polling caller keeps
        // waiting until the loader has set the bitmap.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Drawable cover = ((ImageView) row.findViewById(R.id.ivCover)).getDrawable();
            if (ScheduleFeedTest.texts(row).toString().contains(title) && cover instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) cover).getBitmap();
                // Only the centre pixel is compared, so a scaled or cropped copy still counts. For
                // the 48x32 original that pixel is (24, 16), and every pixel there is red.
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
            }
        }
        return false;
    }

    /** A schedule still waiting to be published (state 1) is deleted from the swipe menu of my schedules. */
    @Test
    public void aScheduleWaitingToBePublishedIsDeletedFromMySchedules() {
        // This picture has a URL and no path, so nothing needs uploading.
        publish(request("周末读书会", null, "https://img.example/book.jpg"));
        AppHost.loopUntil(() -> feed().contains("周末读书会"));
        String path = "/order/sks/schedule/manage/v200/release/list";
        // Keeps the backend's own handler for the release list so the override below can wrap its
        // answer.
        Function<Backend.Request, Object> released = backend.route(path);
        backend.on(path, q -> {
            JsonObject answer = new Gson().toJsonTree(released.apply(q)).getAsJsonObject();
            // Every returned row is marked with scheduleState "1", so the manager screen shows the
            // schedule as waiting to be published.
            answer.getAsJsonObject("data").getAsJsonArray("rows").forEach(x -> x.getAsJsonObject().addProperty("scheduleState", "1"));
            return answer;
        });
        FragmentActivity.startByName(ScheduleManagerFragment2.class.getName(), null);
        FragmentActivity manager = open(ScheduleManagerFragment2.class);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).contains("周末读书会"));
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        View delete = MessageHost.find(row, "删除");
        // Opens the swipe menu by scrolling the row by the width of the menu item's container.
        row.scrollTo(((View) delete.getParent().getParent()).getWidth(), 0);
        ((View) delete.getParent()).performClick();
        AppHost.loopUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.loopUntil(() -> !ScheduleFeedTest.texts(list).contains("周末读书会"));
        // Checks that the delete reached the backend, not just the screen's list.
        assertFalse(feed().contains("周末读书会"));
    }

    @Test
    public void resendFromMySchedulesAsksForAPriceLeftEmpty() {
        publish(request("周末读书会", null, "https://img.example/book.jpg"));
        AppHost.loopUntil(() -> feed().contains("周末读书会"));
        FragmentActivity.startByName(ScheduleManagerFragment2.class.getName(), null);
        FragmentActivity manager = open(ScheduleManagerFragment2.class);
        View list = manager.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).contains("周末读书会"));
        // Resends the first listed schedule, which opens the compose screen filled from it.
        list.findViewById(R.id.tvResend).performClick();
        FragmentActivity compose = open(ComposeScheduleFragment.class);
        EditText title = compose.findViewById(R.id.etTitle);
        // The form is filled asynchronously, so the price is cleared only after the title has
        // arrived.
        AppHost.loopUntil(() -> "周末读书会".equals(title.getText().toString()));
        ((EditText) compose.findViewById(R.id.etPrice)).setText("");
        compose.findViewById(R.id.btnCommit).performClick();
        AppHost.loopUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The failure message is the toast's plain text when it has no custom view; otherwise it
        // is the texts of that view.
        assertTrue(toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ScheduleFeedTest.texts(toast.getView()).toString(), ScheduleFeedTest.texts(toast.getView()).contains("请填写价格"));
    }

    @Test
    public void uploadsThatFailKeepTheRequestToResume() {
        // The binder's isComposing is the signal that an upload attempt has finished.
        ComposeScheduleService.ComposeScheduleBinder binder = (ComposeScheduleService.ComposeScheduleBinder) service.onBind(new Intent());
        // a picture through object storage (the file is missing)
        publish(request("夜跑", "/sdcard/DCIM/run.jpg", null));
        AppHost.loopUntil(() -> !binder.isComposing());
        // The photo file does not exist, so the upload fails and the request must stay cached for
        // a later retry.
        assertTrue(PrefsUtils.getInstance("spcache").getString("cache_compose_schedule").contains("夜跑"));
        // a video through the VOD upload (the file is missing)
        ComposeScheduleReq withVideo = request("晨练", null, "https://img.example/run.jpg");
        ComposeScheduleReq.VideoVosBean video = new ComposeScheduleReq.VideoVosBean();
        video.setVideoPath("/sdcard/DCIM/run.mp4");
        video.setCoverPath("/sdcard/DCIM/run_cover.jpg");
        withVideo.setVideoVos(Collections.singletonList(video));
        publish(withVideo);
        AppHost.loopUntil(() -> !binder.isComposing());
        assertTrue(PrefsUtils.getInstance("spcache").getString("cache_compose_schedule").contains("晨练"));
        // Neither failed request may have reached the feed.
        assertFalse(feed().contains("夜跑") || feed().contains("晨练"));
    }

    @Test
    public void aRequestLeftUnpublishedIsOfferedAtTheNextStartAndPublished() {
        // Seeds a cached request as if an earlier publish had never finished.
        PrefsUtils.getInstance("spcache").put("cache_compose_schedule",
                JsonUtils.toJson(request("湖边写生", null, "https://img.example/lake.jpg")));
        // Launching the app finds the cached request and offers it in a dialog, which the test
        // waits for and confirms.
        AppHost.launch();
        AppHost.loopUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming queues a service start carrying the request; this hands that start to the
        // service.
        service.onStartCommand(nextComposeStart(), 0, 1);
        AppHost.loopUntil(() -> feed().contains("湖边写生"));
    }

    /**
     * The place step: a keyword typed in the place search finds the seed's places nearest first
     * (through the served map SDK, answered by the backend replacement), and the one picked is
     * published with its city, address and coordinates.
     */
    @Test
    public void aPlaceFoundByKeywordIsPublishedWithItsCityAddressAndCoordinates() {
        FragmentActivity compose = composeAtPeoplesSquare();
        FragmentActivity places = open(LbsPoiSearchFragment.class);
        places.findViewById(R.id.etInput).performClick();
        // Tapping the input shows the keyword-search fragment, found here by its "login" tag.
        AppHost.loopUntil(() -> places.getSupportFragmentManager().findFragmentByTag("login") != null);
        View tipsScreen = places.getSupportFragmentManager().findFragmentByTag("login").getView();
        ((EditText) tipsScreen.findViewById(R.id.etInput)).setText("图书馆");
        RecyclerView tips = tipsScreen.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> tips.getChildCount() > 1);
        // Each place takes two texts, its name with district and then its address, so the first
        // four entries are the two nearest places.
        assertEquals("[上海图书馆(上海市徐汇区), 淮海中路1555号, 上海图书馆东馆(上海市浦东新区), 合欢路300号]",
                ScheduleFeedTest.texts(tips).subList(0, 4).toString());
        tips.getChildAt(0).performClick();
        // Picking a place finishes the search screen, so its result is ready to deliver.
        assertTrue(places.isFinishing());
        // Delivers the pick to the compose screen as the result of the intent that started the
        // search.
        shadowOf(compose).receiveResult(places.getIntent(), Activity.RESULT_OK, shadowOf(places).getResultIntent());
        compose.findViewById(R.id.btnCommit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        service.onStartCommand(nextComposeStart(), 0, 1);
        AppHost.loopUntil(() -> feed().contains("上海市徐汇区"));
        // Picks the feed row published in the chosen place's city to learn its id.
        JsonObject row = StreamSupport.stream(new JsonParser().parse(feed()).getAsJsonArray().spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(x -> "上海市徐汇区".equals(x.get("cityName").getAsString())).findFirst().get();
        JsonObject published = post("/dev/sks/scheduleInfoNew/v200/info", "{\"id\":" + row.get("id") + "}").getAsJsonObject("data");
        // The stored detail must carry the picked place's address and coordinates, not those of
        // the draft or the device location.
        assertEquals("上海市徐汇区 上海图书馆 31.207859 121.444703", published.get("cityName").getAsString() + " "
                + published.get("addressDetails").getAsString() + " " + published.get("latitude") + " " + published.get("longitude"));
    }

    /** A place picked from the places nearby, which the place step lists first, keeps its city. */
    @Test
    public void aPlacePickedNearbyKeepsItsCity() {
        composeAtPeoplesSquare();
        FragmentActivity places = open(LbsPoiSearchFragment.class);
        RecyclerView list = places.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The search screen returns the picked place as the "result" parcelable extra.
        SearchAddressBean picked = shadowOf(places).getResultIntent().getParcelableExtra("result");
        assertEquals("人民广场 上海市", picked.getName() + " " + picked.getCity());
    }

    /** The compose screen of a draft, located at 人民广场, after a tap on its address. */
    private FragmentActivity composeAtPeoplesSquare() {
        // Puts the app's location at 31.2304, 121.4737, near People's Square, so the place search
        // lists places around there.
        AMapLocation here = new AMapLocation("network");
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        AppStateManager.getInstance().setLocation(here);
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions, so the screen need not ask for them first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Seeds the draft that the compose screen opened by newInstanceFromDraft shows.
        PrefsUtils.getInstance("spcache").put("cache_edit_compose_draft", JsonUtils.toJson(request("周末读书会", null, "https://img.example/book.jpg")));
        FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceFromDraft());
        FragmentActivity compose = open(ComposeScheduleFragment.class);
        compose.findViewById(R.id.tvAddress).performClick();
        // Waits until the address tap has started the place search; the caller's open() then takes
        // that start.
        AppHost.loopUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return compose;
    }

    private void publish(ComposeScheduleReq req) {
        ComposeScheduleService.start(RuntimeEnvironment.getApplication(), req);
        // start only records the start intent; nextComposeStart finds it in the queue and
        // onStartCommand runs it.
        service.onStartCommand(nextComposeStart(), 0, 1);
    }

    /** The next start of ComposeScheduleService with a request, among the services the app started. */
    private static Intent nextComposeStart() {
        Intent start;
        do {
            // Each call takes one start from Robolectric's queue, so starts of other services and
            // starts without a "data" extra are passed over and used up.
            start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ComposeScheduleService.class.getName().equals(start.getComponent().getClassName())
                || start.getParcelableExtra("data") == null);
        return start;
    }

    /**
     * Builds a request with fixed type, city, address, price 30, time type "2" and time span 60.
     * Its one picture has either a local path or an image URL.
     */
    private static ComposeScheduleReq request(String title, String path, String url) {
        ComposeScheduleReq req = new ComposeScheduleReq();
        req.setTitle(title);
        req.setTypeName("演出");
        req.setCityName("上海");
        req.setAddressDetails("上海图书馆");
        req.setUnitPrice(new BigDecimal("30"));
        req.setTimeType("2");
        req.setTimeSpan(60);
        ComposeScheduleReq.PictureVosBean picture = new ComposeScheduleReq.PictureVosBean();
        picture.setPath(path);
        picture.setImgUrl(url);
        req.setPictureVos(Collections.singletonList(picture));
        return req;
    }

    /** Runs the FragmentActivity the last call started and checks which fragment it shows. */
    private static FragmentActivity open(Class<?> fragment) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the next started activity is not the FragmentActivity hosting the
        // expected fragment; the fragment_name extra names it.
        assertEquals(fragment.getName(), intent.getStringExtra("fragment_name"));
        // setup() runs the activity through its lifecycle until it is visible, so its views exist
        // when the test reads them.
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** The titles of the first discover type's feed, as the backend answers it. */
    private static String feed() {
        // Asks for the first 50 rows of typeId 1 and returns them as raw JSON text, so callers'
        // contains() checks match text in any field of any row.
        return post("/dev/sks/scheduleInfoNew/v203/byType", "{\"typeId\":1,\"pageNum\":1,\"pageSize\":50}")
                .getAsJsonObject("data").get("rows").toString();
    }

    /** The backend's answer to a JSON request. */
    private static JsonObject post(String path, String json) {
        try {
            // The backend's base URL comes from the system property named by Backend.PROPERTY.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter makes the Scanner return the whole body as one token.
                return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status raised when the body is read, becomes an
            // AssertionError, so the test fails rather than erroring.
            throw new AssertionError(e);
        }
    }
}
