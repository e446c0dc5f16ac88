/*
 * Walks an app upgrade end to end in a single test against the in-process backend. offer rewrites
 * the backend's seeded clientVersion record. A check is then triggered from the settings screen or
 * through UpgradeChecker. awaitUpgradeDialog builds the dialog activity, whose confirm button
 * starts a FileDownloader job served by the backend. awaitStarted drains the application's
 * started-activity queue until a matching intent appears, which is how both the dialog and the
 * install intent are caught.
 */
package com.torviren.timespace.function.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.UpgradeDialogActivity;
import com.torviren.timespace.common.view.progress.AnimDownloadProgressButton;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.function.user.MoreSettingFragment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * App upgrade against the backend replacement: the check (from the settings screen and at the
 * start), the download through FileDownloader from the backend, the MD5 check and the install intent.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Screens are closed before the backend starts, and again in tearDown.
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
        // The download service is bound before any download is started.
        AppHost.bindServices(FileDownloadService.SeparateProcessService.class);
        // Storage permissions are granted up front so the flow can write the package file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Pausing every job keeps a download from running on after the backend it reads from has
        // stopped.
        FileDownloader.getImpl().pauseAll();
        AccountScreens.closeAll();
        backend.stop();
    }

    /**
     * One test for the job and its MD5 rule: the downloader is a process-wide singleton bound to
     * the first app that binds its service.
     */
    @Test
    public void newerVersionDownloadsFromTheBackendAndInstallsOnlyWithItsMd5() {
        // 没有新版本：设置页提示已是最新
        AppHost.logIn(backend, "13800000171");
        FragmentActivity.startByName(MoreSettingFragment.class.getName(), null);
        Activity settings = AccountScreens.openStarted();
        AccountScreens.click(settings, R.id.llCheckUpdate);
        AccountScreens.awaitToast("已是最新版本");
        // With no newer version offered, nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // 41 版：设置页的"检查更新"打开升级窗口，下载、校验 MD5、打开安装
        offer("41", "/download/timespace_41.apk", "");
        // Polls until the clock is just over 1100 ms past this point before the second check.
        long until = System.currentTimeMillis() + 1100;
        AppHost.loopUntil(() -> System.currentTimeMillis() > until);
        AccountScreens.click(settings, R.id.llCheckUpdate);
        Activity dialog = awaitUpgradeDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tvUpgradeFeature)).getText().toString());
        AnimDownloadProgressButton confirm = dialog.findViewById(R.id.tvConfirm);
        assertEquals("升级新版本", confirm.getText().toString());
        confirm.performClick();
        Intent install = awaitStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download lands in the external cache under files/apk, named after the version.
        File apk = new File(dialog.getExternalCacheDir(), "files/apk/update_41.apk");
        // The full file must be present: 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024, apk.length());
        assertTrue(install.getData().toString().endsWith("update_41.apk"));
        AppHost.loopUntil(() -> "安装".contentEquals(confirm.getText()));

        // 42 版（启动时的检查）：下载的文件与 MD5 不符，删掉文件，不安装
        offer("42", "/download/timespace_42.apk", "0123456789abcdef0123456789abcdef");
        // The check is called directly, as at start, without going through the settings screen.
        UpgradeChecker.getInstance().checkUpdate();
        Activity dialog42 = awaitUpgradeDialog();
        ((AnimDownloadProgressButton) dialog42.findViewById(R.id.tvConfirm)).performClick();
        AccountScreens.awaitToast("文件下载失败，请重试");
        assertFalse(new File(dialog42.getExternalCacheDir(), "files/apk/update_42.apk").exists());
        // The backend log shows the package was requested, so the download was attempted before
        // the file was refused.
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("GET /download/timespace_42.apk")));
        Intent next;
        // Drains every started intent, and none of them may carry the install view action.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }

    /** The backend replacement offers this version, its package served by the backend itself. */
    private void offer(String version, String path, String md5) {
        // The seed object is changed in place, so the backend answers the next version check with
        // these values.
        JsonObject offered = backend.store.seed.getAsJsonObject("clientVersion");
        offered.addProperty("newVersion", version);
        offered.addProperty("content", "修复已知问题");
        offered.addProperty("downloadUrl", path);
        offered.addProperty("md5", md5);
        offered.addProperty("isUpgrade", 1);
    }

    private Activity awaitUpgradeDialog() {
        Intent intent = awaitStarted(null);
        // Only the component class is checked. The dialog activity is then built from the same
        // intent so its views can be read.
        assertEquals(UpgradeDialogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeDialogActivity.class, intent).setup().get();
    }

    /** The next activity the app starts (with this action, when given). */
    private Intent awaitStarted(String action) {
        // A one-slot array lets the lambda hand the matched intent back out.
        Intent[] started = new Intent[1];
        AppHost.loopUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with another action are consumed and dropped while waiting. A null action
            // accepts the first intent started.
            if (next != null && (action == null || action.equals(next.getAction()))) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
