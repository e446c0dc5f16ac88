package com.torviren.timespace.function.tags;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ProfileRoutes;

/** My tags, as my homepage opens the manager: pick a recommended tag, take it off again. */
@RunWith(RobolectricTestRunner.class)
public class UserTagsTest {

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
    public void addARecommendedTag() throws Exception {
        UserInfoTable me = AppHost.logIn(backend, "13900000041");
        List<Map<String, Object>> tags = ProfileRoutes.of(backend).list(backend.store.users.get(me.getUserCode()), "userTags");
        FragmentActivity.startFragment(UserTagsManagerFragment.newInstance("个人标签", me.getUserCode()));
        UserTagsManagerFragment manager = ProfileScreens.fragment(ProfileScreens.openStarted(), UserTagsManagerFragment.class);
        RecyclerView recommended = manager.getView().findViewById(R.id.rvRecommendTag);
        RecyclerView selected = manager.getView().findViewById(R.id.rvSelectTags);
        AppHost.loopUntil(() -> recommended.getChildCount() == 5);

        ProfileScreens.tap(recommended, "旅行");
        AppHost.loopUntil(() -> tags.size() == 1);
        assertEquals("旅行", tags.get(0).get("tagName"));
        AppHost.loopUntil(() -> selected.getAdapter().getItemCount() == 1);
    }
}
