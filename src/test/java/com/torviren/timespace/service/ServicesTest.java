/*
 * Exercises two services under Robolectric. The first test launches the main screen against a
 * local Backend and drains the started-service queue until the IM keep-alive service appears. It
 * creates that service from the same intent, checks the text of its foreground notification, and
 * waits for a check_im_is_login event. The second test requires the JPush common service to be
 * declared for the app and to return null from onBind.
 */
package com.torviren.timespace.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.function.message.MessageHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.Backend;

/** The IM keep-alive service the main screen starts, and the JPush common service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void theMainScreenStartsTheImKeepAliveServiceWhichAsksForAnImLoginCheck() throws Exception {
        Backend backend = AppHost.startBackend();
        try {
            AppHost.launch();
            Intent started;
            // getNextStartedService removes one intent per call, so the loop skips other services
            // started at launch; null means the queue ran out before the IM service was found.
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertNotNull("ImHolderService not started", started);
            } while (!ImHolderService.class.getName().equals(started.getComponent().getClassName()));

            MessageHost.Events events = new MessageHost.Events();
            // The service is built from the very intent the app started, so it sees the same
            // component and extras.
            ServiceController<ImHolderService> service = Robolectric.buildService(ImHolderService.class, started).create();
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("正在运行中", shadowOf(notification).getContentText());
            AppHost.loopUntil(() -> events.of("check_im_is_login") != null);
            service.destroy();
            events.stop();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theJPushCommonServiceRunsInTheAppAndIsNotBound() throws Exception {
        SksJCommonService service = Robolectric.buildService(SksJCommonService.class).create().get();
        // getServiceInfo throws NameNotFoundException for an undeclared component, so a missing
        // declaration fails the test with that exception rather than with this assertion.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), SksJCommonService.class), 0));
        assertNull(service.onBind(new Intent()));
    }
}
