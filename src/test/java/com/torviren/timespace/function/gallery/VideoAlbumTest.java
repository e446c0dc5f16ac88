/*
 * Robolectric tests of the user's video album. Each test creates its own user and seeds that
 * user's live backend video list, logs in, opens UserVideoListFragment and waits until the cells
 * include the add cell (view type -10000). One test taps a video to start the player, then selects
 * and deletes the second video. The other turns on robolectric.bindRealServices so the upload
 * service really binds, then feeds a picked clip with shadowed metadata and checks the objects
 * stored for the video and its cover. tearDown clears that property.
 */
package com.torviren.timespace.function.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import backend.Backend;
import backend.ProfileRoutes;

/** My video album, as my homepage opens it: upload a video, play one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // Cleared here rather than at the end of the upload test, so it is reset even when that
        // test fails.
        System.clearProperty("robolectric.bindRealServices");
        backend.stop();
    }

    /**
     * Returns the n-th child that is not the add cell, counting n down only on video cells; it
     * returns null when there are not enough.
     */
    private static View videoCell(RecyclerView list, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != -10000 && n-- == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void playAndDeleteAVideo() throws Exception {
        // Each test uses its own phone number and user, so the seeded lists do not mix.
        Map<String, Object> me = backend.store.createUser("13900000081", "a123456");
        // The live backend list is kept, so the deletion can be checked directly on it.
        List<Map<String, Object>> videos = ProfileRoutes.of(backend).list(me, "videos");
        for (int id = 801; id <= 802; id++) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("id", id);
            video.put("title", "视频" + id);
            video.put("videoUrl", "http://127.0.0.1/v" + id + ".mp4");
            videos.add(video);
        }
        UserInfoTable table = AppHost.logIn(backend, "13900000081");

        FragmentActivity.startFragment(UserVideoListFragment.newInstance(table.getUserCode()));
        UserVideoListFragment album = ProfileScreens.fragment(ProfileScreens.openStarted(), UserVideoListFragment.class);
        RecyclerView list = album.getView().findViewById(R.id.recyclerView);
        // Two videos plus the add cell.
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        videoCell(list, 0).performClick();
        ProfileScreens.fragment(ProfileScreens.openStarted(), VideoPlayFragment.class);

        ProfileScreens.findText(album.getView(), "编辑").performClick();
        // The add cell comes first, so video cell 1 holds video 802; deleting it must leave 801,
        // as the assertion below checks.
        AppHost.loopUntil(() -> videoCell(list, 1).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE);
        videoCell(list, 1).findViewById(R.id.ivSelected).performClick();
        // the same button again: a tap counts only after the debounce interval
        Thread.sleep(1100);
        ProfileScreens.findText(album.getView(), "删除").performClick();
        // One video left in the backend, and two cells: 801 and the add cell.
        AppHost.loopUntil(() -> videos.size() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals(801, ((Number) videos.get(0).get("id")).intValue());
    }

    @Test
    public void uploadAVideoFromTheAlbum() throws Exception {
        Map<String, Object> me = backend.store.createUser("13900000082", "a123456");
        List<Map<String, Object>> videos = ProfileRoutes.of(backend).list(me, "videos");
        // A single video holding only an id gives two cells, with the add cell at child 0, which
        // is clicked below.
        videos.add(new LinkedHashMap<>(Collections.singletonMap("id", 801)));
        UserInfoTable table = AppHost.logIn(backend, "13900000082");
        // the upload service is created and bound with the app's intent, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
        FragmentActivity.startFragment(UserVideoListFragment.newInstance(table.getUserCode()));
        UserVideoListFragment album = ProfileScreens.fragment(ProfileScreens.openStarted(), UserVideoListFragment.class);
        RecyclerView list = album.getView().findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // The popup's tvPic entry chooses picking from the album.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPic).performClick();

        // a picked clip: its bytes, and the duration and first frame a device's retriever reads from it
        File clip = File.createTempFile("clip", ".mp4");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(clip.toPath(), bytes);
        // The duration is registered as 3000 ms for the clip's path, and the frame at time 1 is
        // the cover source; both are keyed by the same path the result carries.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Delivered under the video pick request code, with the same 3000 ms duration in the
        // LocalMedia.
        album.onActivityResult(VideoPickHelper.REQUEST_CODE_PICK_VIDEO, Activity.RESULT_OK, PictureSelector.putIntentResult(
                Collections.singletonList(new LocalMedia(clip.getPath(), 3000, PictureMimeType.ofVideo(), "video/mp4"))));
        // The new video is added to the backend list, and the adapter grows to three cells.
        AppHost.loopUntil(() -> videos.size() == 2 && list.getAdapter().getItemCount() == 3);
        // the video is kept under its id, the cover where its URL points
        assertArrayEquals(bytes, ProfileRoutes.of(backend).objects.get("/vod/" + videos.get(0).get("videoUrl")));
        // The object key for the cover is the path part of coverUrl.
        assertNotNull(ProfileRoutes.of(backend).objects.get(new URL(String.valueOf(videos.get(0).get("coverUrl"))).getPath()));
        // The 3000 ms clip is recorded as 3 as a Long, that is, whole seconds.
        assertEquals(3L, videos.get(0).get("videoTimeLength"));
    }
}
