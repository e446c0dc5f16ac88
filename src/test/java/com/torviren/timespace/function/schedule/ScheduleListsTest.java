package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumDetailFragment;
import com.torviren.timespace.function.schedule.album.ScheduleAlbumListFragment;
import com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleHomeFragment;
import com.torviren.timespace.function.schedule.list.UserScheduleListFragment;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Schedule albums (opened by the H5 router), a user's schedules (opened by the homepage) and a
 * celebrity's schedules by range (opened by the stock detail).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListsTest {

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
        JsRouterBean router = new JsRouterBean();
        router.setType("go_Album_list");
        router.setData(new JsRouterBean.DataBean());
        router.getData().setModuleId("1");
        NavigationRouter.routeJsRouter(router);
        FragmentActivity albums = open(ScheduleAlbumListFragment.class);
        View list = albums.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).contains("夏日演出季"));
        ((android.view.ViewGroup) list).getChildAt(0).performClick();
        FragmentActivity album = open(ScheduleAlbumDetailFragment.class);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(album.findViewById(R.id.recyclerView)).toString().contains("苏晴 小剧场读诗夜"));
        assertTrue(ScheduleFeedTest.texts(album.findViewById(R.id.recyclerView)).toString().contains("林一 城市巡回演唱会"));
    }

    @Test
    public void aUsersSchedulesShowOnlyTheirOwn() {
        FragmentActivity.startFragment(UserScheduleListFragment.newInstance(20002));
        FragmentActivity schedules = open(UserScheduleListFragment.class);
        View list = schedules.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).toString().contains("咖啡下午茶"));
        String shown = ScheduleFeedTest.texts(list).toString();
        assertTrue(shown, shown.contains("小剧场读诗夜"));
        assertFalse(shown.contains("林一"));
    }

    @Test
    public void aCelebritysSchedulesByRange() {
        FragmentActivity.startFragment(CelebrityScheduleHomeFragment.newInstance(1, "林一"));
        FragmentActivity home = open(CelebrityScheduleHomeFragment.class);
        View pager = home.findViewById(R.id.viewpager);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(pager).contains("林一 城市巡回演唱会"));
        assertTrue(ScheduleFeedTest.texts(pager).contains("预约"));
        RecyclerView all = pager.findViewById(R.id.recyclerView);
        assertEquals(2, all.getAdapter().getItemCount());
        home.findViewById(R.id.tvToday).performClick();
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("rangeType=1")));
    }

    /** Runs the FragmentActivity the last call started and checks which fragment it shows. */
    private static FragmentActivity open(Class<?> fragment) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra("fragment_name"));
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }
}
