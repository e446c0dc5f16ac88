/*
 * Keeps an updatable copy of the home page HTML in homehtml under the app's files directory, one
 * subdirectory per numeric version. checkHtmlVersion derives the installed version from the
 * directory names and asks SystemApi for the latest one. When the server's version differs,
 * downloadHtml fetches <version>.zip through DownloadManager, with the version as the task tag.
 * The registered updater checks the zip's MD5, and installHtml unzips into <version>_temp, renames
 * that to <version>, deletes the zip and tells the listener. htmlDir, the downloader field and the
 * listener are shared across these steps.
 */
package com.torviren.timespace.function.home;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.torviren.timespace.common.download.DownloadManager;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.ZipUtil;
import com.torviren.timespace.model.SystemApi;
import com.torviren.timespace.model.bean.resp.QueryHtmlVersionResp;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class HomeHtmlUpdater {
    private Context context;
    private File htmlDir;
    private Disposable disposable;
    private HtmlUpdateListener listener;
    /**
     * Creates homehtml if needed; if that fails, listFiles later returns null, which
     * getCurrentVersion treats as no installed version.
     */
    public HomeHtmlUpdater(Context context) {
        this.context = context;
        String dataDir = this.context.getFilesDir().getAbsolutePath();
        htmlDir = new File(dataDir, "homehtml");
        if (!htmlDir.exists()) {
            htmlDir.mkdirs();
        }
    }

    public void setListener(HtmlUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; an install, if one happens, finishes later and is reported only through the
     * listener.
     */
    public void checkHtmlVersion() {
        requestVersion(getCurrentVersion());
    }

    /**
     * The newest installed version: "21" (the bundled page) unless a higher numbered directory exists.
     */
    public String getCurrentVersion() {
        String versionName = "21";
        File[] files = htmlDir.listFiles();
        if (files != null && files.length > 0) {
            // After sorting, the highest numbered directory comes first and plain files and _temp
            // directories go to the end: 22, 25, 25_temp, 26.zip sorts as 25, 22, 25_temp, 26.zip.
            Arrays.sort(files, fileComparator);
            File file = files[0];
            timber.log.Timber.i("first file name is %s", file.getName());
            String name = file.getName();

            try {
                // Only a number above 21 replaces the default: a first entry "25" gives "25", "20"
                // or "25_temp" keeps "21", and a non-numeric name throws in Integer.valueOf and
                // lands in the catch, which also yields "21".
                if (name.contains("_temp")
                        || name.contains(".zip")
                        || Integer.valueOf(versionName) >= Integer.valueOf(name)) {
                    // keep the default version
                } else {
                    versionName = name;
                }
            }catch (Exception ex){
                versionName = "21";
            }
        }
        return versionName;
    }

    private void requestVersion(String currentVersion) {
        // Any server version that differs from the current one, higher or lower, starts a
        // download; a failed response or a stream error is only logged, and each call overwrites
        // disposable.
        disposable = new SystemApi().fetchHtmlVersion(currentVersion).subscribe(resp -> {
            if (resp.isSuccess()) {
                QueryHtmlVersionResp.DataBean data = resp.getData();
                timber.log.Timber.i("new version is " + data.getNewVersion());
                if (!currentVersion.equals(data.getNewVersion())) {
                    downloadHtml(data.getDownloadUrl(), data.getNewVersion(), data.getMd5());
                } else {
                    timber.log.Timber.i("相同html版本");
                }
            } else {
                timber.log.Timber.w(resp.getMsg());
            }
        }, timber.log.Timber::i);
    }

    /**
     * The one updater this object has registered with DownloadManager; downloadHtml replaces it
     * and cancelDownload unregisters it.
     */
    private DownloadManager.DownloadUpdater downloader;

    private void downloadHtml(String downloadUrl, String newVersion, String md5) {
        // The version becomes a file name below, so it must resolve to a direct child of homehtml:
        // "25" passes, while "../25" (parent is the files directory) or "a/25" (parent is
        // homehtml/a) is refused before any download.
        if (!isEntryOfHtmlDir(newVersion)) {
            timber.log.Timber.w("invalid html version: " + newVersion);
            return;
        }
        // Version 25, for example, downloads to homehtml/25.zip; the .zip name keeps
        // getCurrentVersion from treating it as installed.
        String targetFilePath = htmlDir.getPath() + File.separator +
                newVersion
                + ".zip";
        // Each call replaces the registered updater with a new one that checks this version's md5,
        // then starts the download.
        if (downloader != null) {
            DownloadManager.getInstance().removeUpdater(downloader);
            downloader = null;
        }
        if (downloader == null) {
            downloader = new DownloadManager.DownloadUpdater(downloadUrl) {
                @Override
                protected void onChanged(BaseDownloadTask task) {
                }

                @Override
                protected void onBlockComplete(BaseDownloadTask task) {
                    String path = task.getTargetFilePath();
                    File file = new File(path);
                    // The file's MD5 is compared with the server's ignoring case; on a mismatch
                    // the zip is deleted, nothing is installed, and only a later checkHtmlVersion
                    // starts over.
                    String fileMd5 = FileUtils.getFileMd5(path);

                    if (!fileMd5.equalsIgnoreCase(md5)) {
                        file.delete();
                        timber.log.Timber.e("file md5 error fileMd5: " + fileMd5 + " ,net md5: " + md5);
                    } else {
                        // The tag is the newVersion passed as third argument to downloadWithTag
                        // below, so the installed directory is named after the version the server
                        // announced.
                        String tag = (String) task.getTag();
                        installHtml(path, tag);
                    }
                }
            };
            DownloadManager.getInstance().addUpdater(downloader);
        }
        DownloadManager.getInstance().downloadWithTag(downloadUrl, targetFilePath, newVersion);
    }

    private void installHtml(final String targetFilePath, final String version) {
        timber.log.Timber.i("thread name is %s, target file path %s", Thread.currentThread().getName(), targetFilePath);
        // The version arrives here from the task tag, so it is checked again the same way
        // downloadHtml checks it.
        if (!isEntryOfHtmlDir(version)) {
            timber.log.Timber.w("invalid html version: " + version);
            return;
        }
        String targetPath = htmlDir.getAbsolutePath() + File.separator + version;
        try {
            // Earlier temp and installed copies of this version are removed, then the archive is
            // extracted under <version>_temp; only the rename publishes it, so getCurrentVersion,
            // which skips _temp names, never picks a half-extracted version.
            FileUtils.deleteFile(targetPath + "_temp");
            FileUtils.deleteFile(targetPath);
            ZipUtil.unzip(targetFilePath, targetPath + "_temp");
            File file = new File(targetPath + "_temp");
            // If the rename fails, the temp directory is removed and the listener isn't called; if
            // it succeeds, the listener gets the new version.
            if (!file.renameTo(new File(targetPath))) {
                timber.log.Timber.w("已存在当前版本文件:" + targetPath);
                    //删除临时文件
                if (file.exists()) {
                    file.delete();
                }
            } else {
                timber.log.Timber.i("升级首页成功" + version);
                if (listener != null) {
                    listener.onHtmlUpdated(version);
                }
            }

            // The zip is removed after either outcome, but only when nothing above threw an
            // IOException.
            deleteFile(targetFilePath);
        } catch (IOException e) {
            // An IOException from deleting or unzipping ends the install with a stack trace and no
            // listener call.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the parent check;
     * null, empty or an IOException give false.
     */
    private boolean isEntryOfHtmlDir(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            File base = htmlDir.getCanonicalFile();
            File parent = new File(htmlDir, name).getCanonicalFile().getParentFile();
            return base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Plain files, then names ending in _temp, are placed after the numbered directories.
     */
    private Comparator<File> fileComparator = (f1, f2) -> {
        //对文件列表进行降序排列
        if (f1.isFile()) {
            return 1;
        }
        if (f2.isFile()) {
            return -1;
        }
        String name1 = f1.getName();
        String name2 = f2.getName();
        if (name1.endsWith("_temp")) {
            return 1;
        }
        if (name2.endsWith("_temp")) {
            return -1;
        }

        // The operands are swapped to sort in descending order: for 22 and 25 it returns 25 - 22 =
        // 3, so 25 comes first.
        int lName1 = Integer.valueOf(name2);
        int lName2 = Integer.valueOf(name1);
        return lName1 - lName2;
    };


    /**
     * Called from installHtml only after a successful rename, on whatever thread runs
     * onBlockComplete.
     */
    public interface HtmlUpdateListener{
        void onHtmlUpdated(String version);
    }

    /**
     * Unregisters the updater created in downloadHtml, if there is one; the downloader field keeps
     * its reference.
     */
    public void cancelDownload(){
        if (downloader != null){
            DownloadManager.getInstance().removeUpdater(downloader);
        }
    }
}
