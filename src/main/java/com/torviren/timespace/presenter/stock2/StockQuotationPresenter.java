/*
 * Loads quotes for one stock, either once or repeatedly on a fixed timer, and reports the data or
 * an error to StockDetailView. startPolling records the id, the kind of stock and the period, then
 * either fetches once or starts a timer. Each tick goes through fetchStock, which picks one of two
 * repository calls. pausePolling stops the timer but keeps the polling flag, so resumePolling
 * restarts with the stored period. onDestroy clears the flag.
 */
package com.torviren.timespace.presenter.stock2;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class StockQuotationPresenter extends BasePresenter<StockDetailView> {

    private StockRepository stockApi = new StockRepository();

    private Disposable pollDisposable;

    /**
     * Null until startPolling runs; fetchStock does nothing while it is null or not positive.
     */
    private Integer stockId;
    /**
     * True selects getStockQuotationDetail, false selects getStarStockDetail.
     */
    private boolean frag;
    private long interval;
    /**
     * Decides whether resumePolling may restart the timer; a one-shot startPolling and onDestroy
     * both clear it.
     */
    private boolean polling = false;

    /**
     * 开始轮询股票实时报价
     *
     * @param stockId         股票代码
     * @param isStock         是否普通股票
     * @param intervalSeconds 间隔时间（秒），不大于0为单次查询
     */
    public void startPolling(int stockId, boolean isStock, long intervalSeconds) {
        this.stockId = Integer.valueOf(stockId);
        this.frag = isStock;
        this.interval = intervalSeconds;
        // Example: 5 fetches at once and then every 5 seconds, while 0 or -1 stops any running
        // timer and fetches a single time.
        if (intervalSeconds <= 0) {
            cancelTimer();
            polling = false;
            fetchStock();
        } else {
            polling = true;
            schedulePoll(0, intervalSeconds);
        }
    }


    @Override
    public void onDestroy() {
        polling = false;
        cancelTimer();
        super.onDestroy();
    }

    private void schedulePoll(long initialDelaySeconds, long periodSeconds) {
        cancelTimer();
        // An initial delay of 0 gives an immediate first tick, then one every periodSeconds on
        // RxJava's default computation scheduler; cancelling first keeps a single timer alive.
        pollDisposable = Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS)
                .subscribe(tick -> {
                    fetchStock();
                });
    }

    /**
     * 请求数据，根据是否是普通股票调用不同api
     */
    private void fetchStock() {
        if (stockId != null && stockId > 0) {
            if (frag) {
                fetchStockDetail(stockId);
            } else {
                fetchStockQuote(stockId);
            }
        }
    }

    /**
     * 请求股票报价信息
     *
     * @param stockId 股票代码
     */
    private void fetchStockQuote(int stockId) {
        addDisposable(stockApi.getStarStockDetail(stockId)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showStarInfo(resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only ResponseThrowable failures reach the view; any other failure makes no
                    // view call.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    /**
     * 请求股票详情信息
     *
     * @param stockId 股票代码
     */
    private void fetchStockDetail(int stockId) {
        addDisposable(stockApi.getStockQuotationDetail(stockId)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showStarInfo(resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                    // Unlike fetchStockQuote, this path also logs every failure.
                    timber.log.Timber.i(throwable);
                }));
    }

    private void showError(String message) {
        getViewState().showError(message);
    }

    public void pausePolling() {
        cancelTimer();
    }

    private void cancelTimer() {
        // Null before the first schedulePoll; afterwards it keeps the disposed timer, and
        // disposing it again has no effect.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    public void resumePolling() {
        if (polling) {
            schedulePoll(0, interval);
        }
    }
}
