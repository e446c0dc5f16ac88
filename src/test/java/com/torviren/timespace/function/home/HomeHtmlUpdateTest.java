/*
 * Tests the home page's H5 package update end to end. A local HttpServer serves a full zip, the
 * first half of it, and a 404. offer rewrites the backend's htmlVersion seed so version 22 points
 * at one of those paths with the full zip's md5. awaitEnd registers a DownloadManager listener for
 * that URL before running the trigger, then waits for a completed or error status. The single test
 * runs the three cases in order on the shared downloader: the 404 installs nothing; the partial
 * file completes but fails the md5 and its zip is deleted; the full zip is unzipped into
 * homehtml/22, the listener gets "22", and a fresh launch loads that page.
 */
package com.torviren.timespace.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.sun.net.httpserver.HttpServer;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.download.DownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The home page's H5 package update from the home tab's start: the version check against the
 * backend replacement, the download from a file server, the md5 check, the unzip into
 * files/homehtml/VERSION, and the home tab showing it at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeHtmlUpdateTest {

    private Backend backend;
    /**
     * Bound to port 0 so the system picks a free port; every URL is built from
     * getAddress().getPort().
     */
    private HttpServer files;
    /**
     * The full package, served as 22.zip and also the source of every offered md5.
     */
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // One entry, index.html, whose text the final assertion compares after unzipping.
        zip = zip("index.html", "<html><body>新首页</body></html>");
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/html/22.zip", e -> send(e, 200, zip));
        // 只发出一半内容：下载"完成"但 md5 不符
        files.createContext("/html/partial.zip", e -> send(e, 200, Arrays.copyOf(zip, zip.length / 2)));
        // An empty body makes send pass -1 as the length, so the 404 carries no body.
        files.createContext("/html/missing.zip", e -> send(e, 404, new byte[0]));
        files.start();
    }

    @After
    public void tearDown() {
        // Downloads are paused before the file server and backend stop.
        FileDownloader.getImpl().pauseAll();
        files.stop(0);
        backend.stop();
    }

    /**
     * One test for the job and its error paths: the downloader is a process-wide singleton that
     * answers only the first app in the JVM that binds its service, so the three downloads share one.
     */
    @Test
    public void homeTabInstallsANewerPackageButNoFailedOrPartialOne() throws Exception {
        // 下载失败（404）：什么也不装
        offer("/html/missing.zip", md5(zip));
        // The first case is triggered by an app launch; the later ones call checkHtmlVersion
        // directly.
        BaseDownloadTask task = awaitEnd("/html/missing.zip", () -> AppHost.launch());
        assertEquals(FileDownloadStatus.error, task.getStatus());
        assertFalse(new File(htmlDir(), "22").exists());

        // 只下载了一部分：md5 不符，删掉压缩包，什么也不装
        offer("/html/partial.zip", md5(zip));
        HomeHtmlUpdater updater = new HomeHtmlUpdater(RuntimeEnvironment.getApplication());
        task = awaitEnd("/html/partial.zip", updater::checkHtmlVersion);
        // The download ends as completed even though only half the bytes arrived; only the md5
        // check that follows rejects it.
        assertEquals(FileDownloadStatus.completed, task.getStatus());
        assertFalse(new File(htmlDir(), "22").exists());
        assertFalse(new File(htmlDir(), "22.zip").exists());

        // 完整的新版本：解压到 homehtml/22，首页重新加载；再次启动时首页显示它
        offer("/html/22.zip", md5(zip));
        // A one-element array lets the listener lambda record the reported version.
        String[] reloaded = new String[1];
        updater = new HomeHtmlUpdater(RuntimeEnvironment.getApplication());
        updater.setListener(version -> reloaded[0] = version);
        updater.checkHtmlVersion();
        File page = new File(htmlDir(), "22/index.html");
        // Waits on all three results together: the unzipped page, the listener call and the
        // deleted zip.
        AppHost.loopUntil(() -> page.exists() && reloaded[0] != null && !new File(htmlDir(), "22.zip").exists());
        assertEquals("<html><body>新首页</body></html>", new String(java.nio.file.Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        assertEquals("22", reloaded[0]);
        // A fresh launch's home web view must load the installed file's URI.
        WebView web = HomeJobsTest.findWebView(AppHost.launch().findViewById(R.id.flWeb));
        assertEquals(Uri.fromFile(page).toString(), shadowOf(web).getLastLoadedUrl());
    }

    /** The backend replacement reports version 22 at this path of the file server. */
    private void offer(String path, String md5) {
        // The version check reads this seed object, so changing it changes the next check's
        // answer.
        com.google.gson.JsonObject version = backend.store.seed.getAsJsonObject("htmlVersion");
        version.addProperty("newVersion", "22");
        version.addProperty("downloadUrl", "http://127.0.0.1:" + files.getAddress().getPort() + path);
        version.addProperty("md5", md5);
    }

    /** Runs the start and waits until the download of the path ends (completed or failed). */
    private BaseDownloadTask awaitEnd(String path, Runnable start) {
        BaseDownloadTask[] ended = new BaseDownloadTask[1];
        // The listener is keyed by the same URL string that offer builds, so the two must match
        // for the callbacks to arrive.
        DownloadManager.getInstance().addUpdater(new DownloadManager.DownloadUpdater(
                "http://127.0.0.1:" + files.getAddress().getPort() + path) {
            @Override
            protected void onBlockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void onChanged(BaseDownloadTask task) {
                // Intermediate statuses are ignored; only the two terminal ones end the wait.
                if (task.getStatus() == FileDownloadStatus.completed || task.getStatus() == FileDownloadStatus.error) {
                    ended[0] = task;
                }
            }
        });
        // The trigger runs only after the listener is registered, so an end status cannot be
        // missed.
        start.run();
        AppHost.loopUntil(() -> ended[0] != null);
        return ended[0];
    }

    private static File htmlDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "homehtml");
    }

    private static void send(com.sun.net.httpserver.HttpExchange e, int code, byte[] body) throws java.io.IOException {
        // For HttpServer, a length of -1 means no response body and a positive length fixes it; an
        // empty body is sent as -1.
        e.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
        // zeros, so a digest starting with byte 0x0a yields "0a…" and 32 hex characters in all.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
