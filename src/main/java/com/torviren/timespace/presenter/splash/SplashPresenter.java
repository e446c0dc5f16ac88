/*
 * Fetches a startup banner URL, keeps the downloaded banner image in the app's files directory
 * under "splash", and tells the view which image path to show. loadSplashBanner passes the first
 * banner URL to downloadBanner. downloadBanner either stops, because a file with the same derived
 * name is already there, or starts a download to a ".temp" path and registers a listener.
 * downloadBanner and that listener share existingFiles: the other files listed before the
 * download, which are deleted once the new file is renamed into place. showCachedSplash reads the
 * same directory on its own, so a banner downloaded now is shown from cache on a later start.
 */
package com.torviren.timespace.presenter.splash;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.torviren.timespace.common.download.DownloadManager;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashPresenter extends BasePresenter<SplashView> {
    /**
     * Listener registered with DownloadManager for the latest download started here; onDestroy
     * unregisters it.
     */
    private DownloadManager.DownloadUpdater downloadListener;

    /**
     * Other files seen in the splash directory when a download starts, removed after that download
     * completes so the new banner is left.
     */
    private List<File> existingFiles = new ArrayList<>();

    public void loadSplashBanner() {
        ModelApi modelApi = new ModelApi();
        addDisposable(
                modelApi.getStartupBanner()
                        .subscribe(
                                resp -> {
                                    // Only the first entry's URL is used; a failed or empty
                                    // response, and any error, leave the directory as it is.
                                    if (resp.isSuccess() && !RespHelper.isEmpty(resp)) {
                                        downloadBanner(resp.getData().get(0).getBannerUrl());
                                    }
                                }, throwable -> {
                                }
                        )
        );
    }

    private void downloadBanner(String url) {
        // The derived name is matched against names already on disk, so two URLs that yield the
        // same name count as one banner.
        String preDownloadFileName = FileNameUtils.getFileNameFromUrl(url);
        timber.log.Timber.i("pre download file name is " + preDownloadFileName);

        String path = AppContextHolder.getContext().getFilesDir().getPath();
        path = path + "/splash";
        File splashDir = new File(path);
        boolean szDirCreate = false;
        // Goes on only when the directory exists or was just created; otherwise nothing is
        // downloaded.
        if (splashDir.exists() || splashDir.mkdirs()) {
            szDirCreate = true;
        }
        if (szDirCreate) {
            File[] files = splashDir.listFiles();
            // Cleared so the list holds only what this listing finds.
            existingFiles.clear();
            if (files != null && files.length > 0) {
                boolean exists = false;
                for (File file : files) {
                    String fileName = file.getName();
                    timber.log.Timber.i("had download file name is " + fileName);
                    if (StringUtils.isEqual(preDownloadFileName, fileName)) {
                        exists = true;
                        break;
                    } else {
                        // A leftover ".temp" file with another name is collected here too, so the
                        // next finished download deletes it.
                        existingFiles.add(file);
                    }
                }
                // 已下载过同名文件，无需重新下载
                if (exists) {
                    return;
                }
            }

            // Example: with derived name N the download goes to "<files>/splash/N.temp";
            // showCachedSplash deletes such files and never shows them, so a half-written download
            // is not displayed.
            String targetPath = path + File.separator + preDownloadFileName + ".temp";
            downloadListener = createDownloadListener(url);
            DownloadManager.getInstance().addUpdater(downloadListener);
            DownloadManager.getInstance().download(url, targetPath);
        }
    }

    /**
     * Deletes each ".temp" file met before the first finished file and shows that file. With no
     * directory, no files or only temp files, it passes null. File.listFiles gives no set order,
     * so when several finished files exist, any one of them may be picked.
     */
    public void showCachedSplash(Context context) {
        String path = context.getFilesDir().getPath() + "/splash";
        File splashDir = new File(path);
        File[] files = splashDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().contains(".temp")) {
                    file.delete();
                } else {
                    getViewState().showSplashImage(file.getAbsolutePath());
                    return;
                }
            }
        }

        getViewState().showSplashImage(null);
    }

    private DownloadManager.DownloadUpdater createDownloadListener(String url) {
        return new DownloadManager.DownloadUpdater(url) {

            @Override
            public void onChanged(BaseDownloadTask task) {
            }

            @Override
            public void onBlockComplete(BaseDownloadTask task) {
                // 下载完成后去掉 .temp 后缀，并删除旧的启动图
                File tempFile = new File(task.getPath());
                // Removing ".temp" turns "<files>/splash/N.temp" back into "<files>/splash/N", the
                // name downloadBanner compares against next time.
                File nFile = new File(task.getPath().replace(".temp", ""));

                tempFile.renameTo(nFile);

                // The new image is shown before the older files are deleted.
                getViewState().showSplashImage(nFile.getAbsolutePath());

                for (File file : existingFiles) {
                    file.delete();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeUpdater(downloadListener);
        super.onDestroy();
    }
}
