package com.torviren.timespace.function.gallery;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ProfileRoutes;

/** My video album, as my homepage opens it: play a video, delete one. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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
        Map<String, Object> me = backend.store.createUser("13900000081", "a123456");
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
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        videoCell(list, 0).performClick();
        ProfileScreens.fragment(ProfileScreens.openStarted(), VideoPlayFragment.class);

        ProfileScreens.findText(album.getView(), "编辑").performClick();
        AppHost.loopUntil(() -> videoCell(list, 1).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE);
        videoCell(list, 1).findViewById(R.id.ivSelected).performClick();
        // the same button again: a tap counts only after the debounce interval
        Thread.sleep(1100);
        ProfileScreens.findText(album.getView(), "删除").performClick();
        AppHost.loopUntil(() -> videos.size() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals(801, ((Number) videos.get(0).get("id")).intValue());
    }
}
