/*
 * Checks under Robolectric that a KeyPresenter's key load reaches its view through a local Backend
 * server. A getkey answer with status 200 becomes one showKey call, and a view attached afterwards
 * receives that same call. An HTTP 500 becomes one showKeyError call carrying the app's
 * unknown-service text with the status appended. Each test starts a fresh backend before it runs
 * and stops it afterwards, registers its own handler for the key path, and waits until the
 * recording view has a call before asserting.
 */
package com.torviren.timespace.presenter;

import static org.junit.Assert.assertEquals;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Moxy joined through MoxyReflector: presenter → view state → views, and errors as messages. */
@RunWith(RobolectricTestRunner.class)
public class PresenterViewStateTest {

    /**
     * Backend.on puts handlers into a map, so registering on this path replaces any handler
     * already there and lets each test decide the key answer.
     */
    private static final String KEY_PATH = "/password/security/getkey";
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
    public void viewStateDeliversAndReplaysToViewsAttachedLater() {
        Map<String, Object> key = new HashMap<>();
        key.put("cacheKey", "k1");
        key.put("publicKey", "pk");
        // Backend serialises this map to JSON as it is: status is the string "200", and data holds
        // the key whose cacheKey the view records.
        Map<String, Object> resp = new HashMap<>();
        resp.put("status", "200");
        resp.put("data", key);
        backend.on(KEY_PATH, request -> resp);

        KeyPresenter presenter = new KeyPresenter();
        RecordingView first = new RecordingView();
        presenter.attachView(first);
        presenter.loadKey();
        // The test waits for the first recorded call instead of asserting straight after loadKey.
        AppHost.loopUntil(() -> !first.calls.isEmpty());
        assertEquals(Collections.singletonList("showKey k1"), first.calls);

        // No second loadKey is made, so the later view's only call has to come from attaching,
        // replaying the earlier showKey.
        RecordingView later = new RecordingView();
        presenter.attachView(later);
        assertEquals(Collections.singletonList("showKey k1"), later.calls);
    }

    @Test
    public void repositoryErrorReachesViewAsMessage() {
        // A handler that returns an Integer makes Backend reply with that HTTP status and a body
        // whose status is "500".
        backend.on(KEY_PATH, request -> 500);
        KeyPresenter presenter = new KeyPresenter();
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.loadKey();
        AppHost.loopUntil(() -> !view.calls.isEmpty());
        // The expected text is app_service_unknown with the status in brackets, for example
        // "…(500)".
        String message = RuntimeEnvironment.getApplication().getString(R.string.app_service_unknown) + "(500)";
        assertEquals(Collections.singletonList("showKeyError " + message), view.calls);
    }

    /**
     * Records each call in order as "method argument", so a duplicate delivery shows up as a
     * second list entry and fails the singleton-list assertions.
     */
    static class RecordingView implements KeyView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showKey(KeyResp.Key key) {
            calls.add("showKey " + key.getCacheKey());
        }

        @Override
        public void showKeyError(String msg) {
            calls.add("showKeyError " + msg);
        }
    }
}
