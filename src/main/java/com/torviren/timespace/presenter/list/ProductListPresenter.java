/*
 * Pages through a product list for a ProductListView, either filtered by channel or activity or
 * searched by keyword, and reports each page as a replace, append, empty, end or failure. search()
 * resets state and picks the mode. loadMore() then asks for the next page number, counted from
 * loadedPage or searchPage. ProductListConsumer advances that counter only after a successful
 * non-empty response, and lastResponse keeps the latest successful response so loadMore can stop
 * at the end. Each request is registered as a disposable with the base presenter.
 */
package com.torviren.timespace.presenter.list;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.ProductListResp;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class ProductListPresenter extends BasePresenter<ProductListView<ProductListResp.DataBean.RowsBean>> {

    private ModelApi productApi;

    public ProductListPresenter() {
        this.productApi = new ModelApi();
    }

    /**
     * page is the filter value last passed to search, not a page number; 100 and -1 are special
     * filters. loadedPage and searchPage hold the last page shown in each mode, and the next
     * request asks for that number plus one.
     */
    private int page = 0;
    private int loadedPage = 0;
    private int searchPage = 0;

    private String keyword = "";
    private boolean searchMode = false;
    private ProductListResp lastResponse;
    private int pageSize = 20;

    /**
     * The parameter is the filter value; the page requested is always loadedPage + 1. For example,
     * 100 gives isActivity 1, no channel and page size 10, while 7 gives isActivity 0 and
     * channelId 7.
     */
    private void loadPage(int page) {
        int nextPage = loadedPage + 1;
        Integer isActivity;
        Integer channelId;
        // 100：活动列表，-1：不按频道筛选
        if (page == 100) {
            isActivity = 1;
            // This assigns the field, so every later filtered request from this presenter also
            // asks for 10 rows.
            pageSize = 10;
            channelId = null;
        } else if (page == -1) {
            isActivity = null;
            channelId = null;
        } else {
            isActivity = 0;
            channelId = page;
        }
        // The consumer is given the requested page number so it can decide between replacing the
        // list (page 1) and appending to it.
        addDisposable(productApi.getProductListCached(nextPage, pageSize, channelId, isActivity).subscribe(
                new ProductListConsumer(nextPage), errorHandler));
    }

    private void searchNextPage() {
        int nextPage = searchPage + 1;
        addDisposable(productApi.getProductListBySearch(keyword, nextPage).subscribe(
                new ProductListConsumer(nextPage), errorHandler));
    }

    /**
     * Stops only when the last successful response is marked as the end and is not empty.
     * Otherwise it requests the next page in the current mode, so while lastResponse is null it
     * always requests.
     */
    public void loadMore() {
        if (lastResponse != null && lastResponse.getData().isEnd() && !lastResponse.getData().isEmpty()) {
            getView().onListEnd();
        } else if (searchMode) {
            searchNextPage();
        } else {
            loadPage(page);
        }
    }

    /**
     * Only a ResponseThrowable carries a message to the view; any other error reaches onListFailed
     * with an empty message after being logged.
     */
    private Consumer<Throwable> errorHandler = throwable -> {
        String errorMsg = "";
        if (throwable instanceof ResponseThrowable) {
            errorMsg = ((ResponseThrowable) throwable).message;
            getView().onListFailed(errorMsg);
        }
        Timber.i(throwable);
        getView().onListFailed(errorMsg);

    };

    /**
     * Clearing lastResponse keeps the following loadMore from taking the end branch. In search
     * mode page is ignored; otherwise searchWords is ignored and loadedPage is reset, so the
     * request is for page 1.
     */
    public void search(int page,String searchWords, boolean isSearch) {
        lastResponse = null;
        searchMode = isSearch;
        if(isSearch){
            searchKeyword(searchWords);
        }else {
            loadedPage=0;
            this.page = page;
            loadMore();
        }
    }

    private void searchKeyword(String searchWords) {
        searchPage = 0;
        keyword = searchWords;
        searchNextPage();
    }


    private class ProductListConsumer implements Consumer<ProductListResp> {

        /**
         * Holds the page number that was requested; 1 means the first page, which replaces the
         * list.
         */
        int replace;

        public ProductListConsumer(int replace) {
            this.replace = replace;
        }

        @Override
        public void accept(ProductListResp resp) throws Exception {
            handleResponse(resp);
        }

        /**
         * On success with rows, page 1 calls updateList with the total and later pages call
         * appendList, and then the current mode's counter is set to the requested page. An empty
         * page calls onListEmpty and leaves the counter unchanged, so the next loadMore asks for
         * the same page again. A failed response passes the server message and keeps the previous
         * lastResponse.
         */
        public void handleResponse(ProductListResp resp) throws Exception {
            if (resp.isSuccess()) {
                lastResponse = resp;
                if (resp.getData().isEmpty()) {
                    getView().onListEmpty();
                } else {
                    if (replace == 1) {
                        getView().updateList(resp.getData().getRows(), resp.getData().getTotal());
                    } else {
                        getView().appendList(resp.getData().getRows());
                    }
                    // searchMode is read when the response arrives, so a search() call made in
                    // between decides which counter is advanced.
                    if (searchMode) {
                        searchPage = replace;
                    } else {
                        loadedPage = replace;
                    }
                }
            } else {
                getView().onListFailed(resp.getMsg());
            }
        }
    }
}
