/*
 * Checks rules the profile requests depend on by calling the app's UserRepository directly,
 * without any screen, against the backend replacement started for each test. Each test starts from
 * a freshly created user logged in through AppHost.logIn. The tests change or read that user's
 * backend record, kept in me, directly. answer turns each repository Observable into its first
 * emitted value by looping the app host until that value arrives.
 */
package com.torviren.timespace.function.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.UpdateUserReq;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;
import com.torviren.timespace.model.bean.resp.UserPictureListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The rules the profile jobs rest on, through the app's repository against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    private Backend backend;
    private Map<String, Object> me;
    /**
     * The logged-in user's local record. Its user code and session feed the requests, and
     * anUnknownSessionIsLoggedOut overwrites the session.
     */
    private UserInfoTable table;
    private final UserRepository repository = new UserRepository();

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        me = backend.store.createUser("13900000101", "a123456");
        table = AppHost.logIn(backend, "13900000101");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * An error is only printed and never sets result, so after a failed request only
     * AppHost.loopUntil decides how the wait ends.
     */
    private static <T> T answer(Observable<T> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.subscribe(result::set, Throwable::printStackTrace);
        AppHost.loopUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void pagingPastTheLastPageAndAnEmptyList() {
        Map<String, Object> star = backend.store.createUser("13900000102", "a123456");
        // The backend keeps follows on the user record as a set of user codes. A one-entry set
        // makes the expected total exactly one.
        me.put("follows", new LinkedHashSet<>(Collections.singleton(star.get("userCode"))));
        // With one follow and these arguments, the first page holds the single row and
        // RespHelper.isEnd reports it as the last page.
        UserFollowListResp first = answer(repository.getFollowList(1, 1, 1));
        assertEquals(1, first.getData().getRows().size());
        assertTrue(RespHelper.isEnd(first));
        // A page past the end is still a success: it has no rows, and the total stays at one.
        UserFollowListResp past = answer(repository.getFollowList(2, 1, 1));
        assertTrue(past.isSuccess());
        assertTrue(past.getData().getRows().isEmpty());
        assertEquals(1, past.getData().getTotal());

        // The user owns no pictures, so the list answers success and RespHelper.isEmpty holds.
        UserPictureListResp pictures = answer(repository.getUserPictures(table.getUserCode(), 1));
        assertTrue(pictures.isSuccess());
        assertTrue(RespHelper.isEmpty(pictures));
    }

    @Test
    public void followingOneselfIsRefused() {
        // Following one's own user code is refused with a message. The follows then stay absent or
        // empty on the record.
        SimpleResp resp = answer(repository.followUser(table.getUserCode()));
        assertFalse(resp.isSuccess());
        assertEquals("不能关注自己", resp.getMsg());
        Object follows = me.get("follows");
        assertTrue(follows == null || ((Collection<?>) follows).isEmpty());
    }

    @Test
    public void aProfileFieldLeftEmptyIsRefused() {
        UpdateUserReq req = new UpdateUserReq();
        // A nickname of only spaces counts as empty. The stored nickname keeps the default that
        // createUser gave it.
        req.setNickName("  ");
        BaseResp<?> resp = answer(repository.updateUserInfo(req));
        assertFalse(resp.isSuccess());
        assertEquals("用户0101", me.get("nickName"));
    }

    @Test
    public void anUnknownSessionIsLoggedOut() {
        // The session is replaced by one the backend never issued and saved as the current user.
        // The next request's answer is then marked token out.
        table.setSession("no-such-session");
        AppStateManager.getInstance().saveUserInfo(table);
        assertTrue(answer(repository.getFollowNumber()).isTokenOut());
    }
}
