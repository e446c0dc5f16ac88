/*
 * Wraps the FileDownloader library as a single shared manager. Download calls queue a task and
 * start the queue. One shared listener turns every task callback into a broadcast to the
 * registered DownloadUpdater objects, and each updater ignores tasks for other URLs. Events are
 * not stored, so an updater added after a download has begun sees only the events that follow.
 */
package com.torviren.timespace.common.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.torviren.timespace.common.util.util.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

public class DownloadManager {

    /**
     * The copy-on-write list makes each dispatch loop iterate a snapshot. The methods that touch
     * it are also synchronized on the manager, so add and remove wait for a running dispatch to
     * finish.
     */
    private List<DownloadUpdater> updaters = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, on the first
     * call, and class initialization makes that happen once across threads.
     */
    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void download(String url, String path) {
        downloadWithTag(url, path, url);
    }

    public void downloadWithTag(String url, String path, Object tag) {
        // Each task uses the shared listener and two automatic retries. It is marked as a queue
        // task, so it runs only when the queue for that listener is started.
        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setTag(tag)
            .setListener(downloadListener)
            .setAutoRetryTimes(2)
            .asInQueueTask()
            .enqueue();

        // Starts all queued tasks bound to downloadListener. The true argument asks FileDownloader
        // to run them serially, one after another.
        FileDownloader.getImpl().start(downloadListener, true);
    }


    public synchronized void addUpdater(DownloadUpdater updater) {
        // contains relies on equals, which DownloadUpdater does not override. Unless a subclass
        // does, two updaters for the same URL are separate entries and both get events.
        if (!updaters.contains(updater)) {
            Timber.i("add updater " + updater.hashCode());
            updaters.add(updater);
        }
    }

    public synchronized boolean removeUpdater(DownloadUpdater updater) {
        return updaters.remove(updater);
    }

    private synchronized void dispatchBlockComplete(BaseDownloadTask task) {
        for (DownloadUpdater updater : updaters) {
            updater.notifyBlockComplete(task);
        }
    }

    private synchronized void dispatchChanged(BaseDownloadTask task) {
        for (DownloadUpdater updater : updaters) {
            updater.notifyChanged(task);
        }
    }

    /**
     * Every callback except blockComplete is forwarded as a change. Updaters therefore receive
     * pending, start, connect, progress, completion, pause, error and warn all through onChanged,
     * and read the task's status to tell them apart.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            dispatchChanged(task);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            Timber.i("started download " + task.getUrl());
            dispatchChanged(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);

            dispatchChanged(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            dispatchChanged(task);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            dispatchBlockComplete(task);
            Timber.i("blockComplete " + task.getUrl());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            dispatchChanged(task);
            Timber.i("completed " + task.getUrl());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            dispatchChanged(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Timber.d(e, "error:" + task.getStatus());
            dispatchChanged(task);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            dispatchChanged(task);
        }
    };

    private static final class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    /**
     * Receives download events only for tasks whose URL matches the one given at construction.
     */
    public static abstract class DownloadUpdater {
        private String url;

        public DownloadUpdater(String url) {
            this.url = url;
        }

        protected abstract void onBlockComplete(BaseDownloadTask task);

        protected abstract void onChanged(BaseDownloadTask task);

        /**
         * Compares task.getUrl() with the constructor URL via StringUtils.isEqual. Both notify
         * methods are final, so a subclass cannot bypass this filter.
         */
        public final void notifyBlockComplete(BaseDownloadTask task) {
            if (StringUtils.isEqual(task.getUrl(), url)) {
                onBlockComplete(task);
            }
        }

        public final void notifyChanged(BaseDownloadTask task) {
            if (StringUtils.isEqual(task.getUrl(), url)) {
                onChanged(task);
            }
        }
    }
}
