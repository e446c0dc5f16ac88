/*
 * Supplies STS credentials for uploads. It reuses the bean held in AppStateManager while more than
 * five minutes remain before expiry, and asks ModelApi otherwise. getStsAuthor does this
 * synchronously and returns a StsAuthorResp. fetchStsAuthor delivers the bean to an RxJava
 * Observer and passes newly fetched credentials to setStsAuthor. Both take a force flag that skips
 * the cache, and both fall back to the network when the expiration text cannot be parsed.
 */
package com.torviren.timespace.presenter.alisdk;

import cn.jpush.im.android.api.exceptions.JMessageException;

import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.StsAuthorResp;

import io.reactivex.Observer;
import io.reactivex.Observable;
import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StsFetcher {
    /**
     * The 'Z' is quoted and so matched literally. Parsing therefore reads the UTC time in the
     * default time zone, and ZONE_OFFSET and DST_OFFSET are added back below.
     */
    private static SimpleDateFormat expirationFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    /**
     * Blocking call; OssUploader runs it on the io scheduler.
     */
    public StsAuthorResp getStsAuthor(boolean force) {
        StsAuthorResp.DataBean dataBean = AppStateManager.getInstance().getStsAuthor();
        StsAuthorResp stsAuthorResp;
        if (!force && dataBean != null && dataBean.getCredentials() != null) {
            try {
                String expiration = dataBean.getCredentials().getExpiration();
                // Milliseconds until expiry. The UTC time was parsed as local time, so the zone
                // offset corrects it. For example, in UTC+8 ZONE_OFFSET is 28,800,000 ms.
                // ZONE_OFFSET excludes daylight saving, so DST_OFFSET is added as well.
                Calendar now = Calendar.getInstance();
                long leftMillis = expirationFormat.parse(expiration).getTime()
                        + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET) - now.getTimeInMillis();
                Timber.i("leftMillis " + leftMillis);
                // 5 * 60000 is 300,000 ms, so credentials with four minutes left are fetched again
                // rather than reused.
                if (leftMillis > 5 * 60000) {
                    // Wraps the cached bean with status "200" so it comes back in the same form as
                    // a network response.
                    stsAuthorResp = new StsAuthorResp();
                    stsAuthorResp.setStatus("200");
                    stsAuthorResp.setData(dataBean);
                    return stsAuthorResp;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The fetched response is returned as it is; this path does not store it in
        // AppStateManager.
        stsAuthorResp = new ModelApi().getStsAuthorSync();
        return stsAuthorResp;
    }


    /**
     * Every path reports its subscription through observer.onSubscribe, which callers use to keep
     * the disposable.
     */
    public void fetchStsAuthor(boolean force, Observer<StsAuthorResp.DataBean> observer) {
        StsAuthorResp.DataBean dataBean = AppStateManager.getInstance().getStsAuthor();
        if (!force && dataBean != null && dataBean.getCredentials() != null) {
            try {
                String expiration = dataBean.getCredentials().getExpiration();
                Calendar now = Calendar.getInstance();
                // Same remaining-time calculation as in getStsAuthor.
                long leftMillis = expirationFormat.parse(expiration).getTime()
                        + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET) - now.getTimeInMillis();
                Timber.i("leftMillis " + leftMillis);
                if (leftMillis >5 * 60000) {
                    // The disposable handed to onSubscribe comes from subscribing the wrapped
                    // bean, so disposing it cancels that delivery.
                    observer.onSubscribe(Observable.just(dataBean)
                            .compose(RxTransformers.applyDefault())
                            .subscribe(
                                    OnNextConsumer.of(observer),
                                    ErrorConsumer.of(observer)));
                    // onComplete is called directly right after subscribing, not emitted by the
                    // stream.
                    observer.onComplete();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        observer.onSubscribe(new ModelApi().getStsAuthor().subscribe(r -> {
                            if (r.isSuccess()) {
                                // Stored before onNext so that a consumer reading AppStateManager,
                                // as BatchUploader.uploadOne does, sees the new credentials.
                                AppStateManager.getInstance().setStsAuthor(r.getData());
                                observer.onNext(r.getData());
                                observer.onComplete();
                            } else {
                                // A non-success response becomes a JMessageException carrying the
                                // server message, and onComplete still follows it.
                                observer.onError(new JMessageException(r.getMsg()));
                                observer.onComplete();

                            }
                        },
                        ErrorForwardConsumer.of(observer)));
    }


}
