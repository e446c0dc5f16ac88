/*
 * Drives the thumb button of one news item and its share action. loadThumbStatus fetches the count
 * and, for a logged-in user, also the user's own state; toggleThumb then sends the add or remove
 * request chosen by the thumbed flag. Every add or remove result ends in showThumbed or
 * showUnthumbed, which set thumbed and send the current thumbCount to the view.
 */
package com.torviren.timespace.presenter.news;

import android.app.Activity;
import android.net.Uri;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.bean.resp.IsResp;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.model.bean.resp.NewsThumberResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import timber.log.Timber;

public class NewsThumbPresenter extends BasePresenter<ThumbView> {

    private ModelApi newsApi = new ModelApi();

    /**
     * Set by showThumbed and cleared by showUnthumbed. toggleThumb reads it to choose which
     * request to send.
     */
    private boolean thumbed = false;
    /**
     * Count shown beside the thumb; set from the server by a load and moved by one locally after
     * each successful add or remove.
     */
    private int thumbCount = 0;

    public void loadThumbStatus(int newsId) {
        // Without user info only the count is loaded, and thumbed keeps its current value.
        if (AppStateManager.getInstance().getUserInfo() == null) {
            loadThumbCount(newsId);
            return;
        }
        // zip waits for both responses and pairs them through ThumbPair's constructor, whose
        // argument order matches the order of the two sources.
        Disposable d = Observable.zip(newsApi.getNewsThumber(newsId),
                newsApi.checkNewsCollected(newsId),
                ThumbPair::new)
                .subscribe(pair -> {
                    NewsThumberResp thumbResp = pair.thumbResp;
                    IsResp isResp = pair.isResp;
                    // If either response reports failure, thumbCount and thumbed keep their old
                    // values and only an error message is shown.
                    if (!isResp.isSuccess() || !thumbResp.isSuccess()) {
                        showError(AppContextHolder.getContext().getString(R.string.app_service_unknown));
                        return;
                    }
                    thumbCount = thumbResp.getData().getNewsThumbIsCount();
                    int thumbed = isResp.getData().getIs();
                    // A getIs value of 1 selects the lit thumb; any other value, such as 0,
                    // selects the normal one.
                    if (1 == thumbed) {
                        showThumbed();
                    } else {
                        showUnthumbed();
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                    Timber.i(e);
                });
        addDisposable(d);
    }

    /**
     * Before any load or toggle has set it, thumbed is false, so the first call sends an add.
     */
    public void toggleThumb(int newsId) {
        if (thumbed) {
            // do unthumb
            cancelThumb(newsId);
        } else {
            // do thumb
            addThumb(newsId);
        }
    }

    public void markRead(int newsId) {
        // Sends likeNews for the item; the result is only logged and never reaches the view.
        Disposable d = newsApi.likeNews(newsId)
                .subscribe(resp -> Timber.i("read:" + resp.getMsg()), Timber::i);
        addDisposable(d);
    }

    public void share(Activity activity, NewsResp.DataBean.ContentBean bean) {
        String cover = bean.getCover();
        // When cover holds several comma-separated entries only the first is used, e.g. a,b gives
        // a.
        if (cover.contains(",")) {
            cover = cover.split("[,]")[0];
        }
        String title = bean.getTitle();
        String body = bean.getTitle();
        // The query part after the first ? is dropped from the static url before it is encoded
        // into the share link.
        String url = bean.getStaticUrl().split("[?]")[0];
        ShareContent content = new ShareContent();
        content.setText(body);
        content.setTitle(title);
        // Uri.encode keeps characters like & or ? inside each part from breaking the query string;
        // the image loses its query part here, while setImageUrl keeps the full cover.
        url = "https://share.example/downloadApp/?url=" + Uri.encode(url) + "&title=" + Uri.encode(title) + "&desc=" + Uri.encode(body) + "&image=" + Uri.encode(cover.split("[?]")[0]);
        content.setUrl(url);
        content.setImageUrl(cover);
        // recordShare runs from ShareHelper's callback, so a share is recorded only when the
        // helper calls it.
        ShareHelper.share(activity, content, platform -> {
            recordShare(bean.getId());
        });
    }

    private void recordShare(int id) {
        // The result is only logged as JSON.
        Disposable d = new ModelApi().shareNews(id)
                .subscribe(resp -> Timber.d(JsonUtils.toJson(resp), new Object[0]), Timber::i);
        addDisposable(d);
    }

    private void loadThumbCount(int newsId) {
        Disposable disposable = newsApi.getNewsThumber(newsId)
                .subscribe(resp -> {
                    thumbCount = resp.getData().getNewsThumbIsCount();
                    getViewState().updateThumbCount(thumbCount);
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                    Timber.i(e);
                });
        addDisposable(disposable);
    }

    private void cancelThumb(int newsId) {
        Disposable cancelDisposable = newsApi.cancelCollectNews(newsId)
                .subscribe(resp -> {
                    if (!resp.isSuccess()) {
                        showThumbed();
                    } else {
                        thumbCount--;
                        showUnthumbed();
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                    Timber.i(e);
                    showThumbed();
                });
        addDisposable(cancelDisposable);
    }

    private void addThumb(int newsId) {
        Disposable addDisposable = newsApi.collectNews(newsId)
                .subscribe(resp -> {
                    if (!resp.isSuccess()) {
                        showUnthumbed();
                    } else {
                        // Counted locally after a successful add instead of reloading, e.g. 5
                        // becomes 6.
                        thumbCount++;
                        showThumbed();
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                    Timber.i(e);
                    showUnthumbed();
                });
        addDisposable(addDisposable);
    }

    private void showUnthumbed() {
        thumbed = false;
        getViewState().showNormalThumb(thumbCount);
    }

    private void showThumbed() {
        thumbed = true;
        getViewState().showLightThumb(thumbCount);
    }

    private void showError(String errMsg) {
        getViewState().showCommonFailed(errMsg);
    }

    // Holds the zipped thumb count and thumb state responses.
    public static class ThumbPair extends BaseResp {
        public IsResp isResp;
        public NewsThumberResp thumbResp;

        public ThumbPair(NewsThumberResp thumbResp, IsResp isResp) {
            this.thumbResp = thumbResp;
            this.isResp = isResp;
        }
    }
}
