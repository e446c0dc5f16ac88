/*
 * Fetches pages of asset flows and keeps every loaded flow in flows. After each page it regroups
 * the whole list by day and sends it to the view with showItems. refresh restarts from page 1,
 * loadMore asks for the page after pageNum, and a successful page 1 clears flows first. Failed
 * responses and errors go to showError, which chooses between a full-page error and a failure
 * notice by page number.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.bean.AssetDetailListResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 资产明细：分页取资金流水，按天分组后整体交给界面。
 * pageNum 为已成功加载的最后一页，0 表示还没有；只有成功时才前进
 */
public class AssetDetailPresenter extends BasePresenter<AssetDetailView> {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday is 1 and gives index 0, Saturday is 7 and
     * gives index 6.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private AppointmentApi repository = new AppointmentApi();
    private int pageNum = 0;
    /**
     * Kept across pages, so each showItems call gets every day loaded so far.
     */
    private List<AssetDetailListResp.ContentBean> flows = new ArrayList<>();

    public void refresh() {
        // flows is not cleared here, only when page 1 succeeds, so a failed refresh leaves the old
        // rows in place.
        pageNum = 0;
        loadMore();
    }

    public void loadMore() {
        // With pageNum 2, page is 3; pageNum becomes 3 only if this response succeeds.
        final int page = pageNum + 1;
        repository.getAssetDetailList(page, new Observer<AssetDetailListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AssetDetailListResp resp) {
                if (resp.isSuccess()) {
                    pageNum = page;
                    // 第一页替换，之后的页追加
                    if (page == 1) {
                        flows.clear();
                    }
                    flows.addAll(resp.getContent());
                    getViewState().showItems(group(flows));
                } else if (resp.isDataNomore()) {
                    if (page == 1) {
                        getViewState().showEmpty();
                    } else {
                        getViewState().showNoMore();
                    }
                } else {
                    showError(page, resp.getStatusMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error that is not a ResponseThrowable passes a null message.
                showError(page, e instanceof ResponseThrowable ? ((ResponseThrowable) e).message : null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 第一页出错时整页显示错误，之后的页只提示
     */
    private void showError(int page, String message) {
        // page is the requested page, not pageNum, so a failed page 3 gives a failure notice while
        // the rows of pages 1 and 2 stay.
        if (page == 1) {
            getViewState().showError(message);
        } else {
            getViewState().showFailure(message);
        }
    }

    /**
     * 按发生日期把流水（从新到旧）分成一天一组
     */
    private static List<AssetDetailItem> group(List<AssetDetailListResp.ContentBean> flows) {
        List<AssetDetailItem> items = new ArrayList<>();
        AssetDetailItem current = null;
        String currentDate = null;
        // Only adjacent flows with the same date text join one group: two flows of one day
        // followed by one flow of the day before give two items, with 2 and 1 flows.
        for (AssetDetailListResp.ContentBean flow : flows) {
            Date date = new Date(DateUtils.parseMillis(flow.getCreateDate()));
            // The formatted date text decides the grouping, so flows at different times of the
            // same day fall into one item.
            String dateText = DateUtils.format(date, DateUtils.DATE_FORMAT);
            if (current == null || !dateText.equals(currentDate)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                current = new AssetDetailItem(DateUtils.format(date, "yyyy-MM"), DateUtils.format(date, "dd"),
                        WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                currentDate = dateText;
                items.add(current);
            }
            current.getContents().add(flow);
        }
        return items;
    }
}
