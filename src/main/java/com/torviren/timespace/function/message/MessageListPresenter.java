/*
 * Loads one message category 20 rows at a time and reports each result to a MessageListView. Pages
 * first come from getMessageList. Once a stored paged response is at its end, or a paged response
 * comes back empty or short, loading moves to getMessageHistory, which numbers its pages from the
 * last good paged page. refresh clears the counters and both stored responses and must start each
 * new list; pageIndex then decides whether a failure is shown as a first-load or a load-more
 * error. markRead runs apart from paging.
 */
package com.torviren.timespace.function.message;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.req.ReadMsgReq;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

import java.util.List;


public class MessageListPresenter extends BasePresenter<MessageListView<MessageListResp.DataBean.RowsBean>> {
    private MessageRepository messageModel = new MessageRepository();

    private MessageListResp pageResp;       //最近一次分页请求的结果
    private MessageListResp offsetResp;     //最近一次偏移请求的结果

    /**
     * Stays 0 until some page returns rows after a refresh.
     */
    private int pageIndex = 0;  //有数据的最后一页数
    /**
     * History requests subtract this from the wanted page number.
     */
    private int page;           //最近一次分页请求成功的页数
    private int pageSize = 20;  //每页显示数量

    //按偏移加载
    private void loadByOffset(String type, int destPage, int currentPage) {
        // After the history source has reported its end, nothing more is requested until refresh
        // clears offsetResp.
        if (RespHelper.isEnd(offsetResp)) {
            getView().onListEnd();
        } else {
            // The history page asked for is destPage minus the last good paged page: with page 2
            // loaded, loadNextPage asks for history page 3 - 2 = 1, then 4 - 2 = 2.
            addDisposable(messageModel.getMessageHistory(type, destPage - currentPage, pageSize)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            offsetResp = resp;
                            if (RespHelper.isEmpty(offsetResp)) {
                                //空数据
                                if (currentPage == 0) {
                                    // currentPage 0 means no paged page had rows either, so the
                                    // whole list is empty; otherwise the history just ran out
                                    // after the paged rows.
                                    getView().onListEmpty();
                                } else {
                                    getView().onListEnd();
                                }
                            } else {
                                pageIndex = destPage;
                                //成功获取数据
                                MessageListResp.DataBean data = resp.getData();
                                // History rows replace the list only when they are its first rows;
                                // in every other case they are appended.
                                if (data.isFirst() && currentPage == 0) {
                                    getView().updateList(data.getRows(), data.getTotal());
                                } else {
                                    getView().appendList(data.getRows());
                                }
                            }
                        } else if (resp.isEmpty()) {
                            //空数据
                            if (currentPage == 0) {
                                getView().onListEmpty();
                            } else {
                                getView().onListEnd();
                            }
                        } else {
                            showLoadError(resp.getMsg());
                        }
                    }, throwable -> {
                        // Throwables other than ResponseThrowable lead to no view call.
                        if (throwable instanceof ResponseThrowable) {
                            showLoadError(((ResponseThrowable) throwable).message);
                        }
                    }));
        }
    }

    private void showLoadError(String msg) {
        // A failure before any page has rows is shown as a failed first load; after that it is a
        // failed load more.
        if (pageIndex == 0) {
            getView().onListFailed(msg);
        } else {
            getView().onListMoreFailed(msg);
        }
    }

    //标记已读
    public void markRead(int messageId) {
        ReadMsgReq readMsgReq = new ReadMsgReq();
        readMsgReq.setId(messageId);
        addDisposable(messageModel.markMessageRead(readMsgReq)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // The view is told only after the server has accepted the mark.
                        getView().onMessageRead(messageId);
                    } else {
                        showReadError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showReadError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showReadError(String msg) {
        getView().showReadError(msg);
    }

    //刷新数据
    public void refresh(String type) {
        pageIndex = 0;
        page = 0;
        offsetResp = null;
        pageResp = null;
        // After the reset pageIndex is 0, so this asks for page 1.
        loadNextPage(type);
    }

    //加载下一页
    public void loadNextPage(String type) {
        loadPage(type, pageIndex + 1);
    }

    //加载指定页
    private void loadPage(String type, int destPage) {
        if (RespHelper.isEnd(pageResp)) {
            //如果当前列表已经没有数据了，则按偏移查询更多
            loadByOffset(type, destPage, page);
        } else {
            //如果当前页还有数据，则分页取数据
            addDisposable(messageModel.getMessageList(type, destPage, pageSize)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            pageResp = resp;
                            // An empty paged result hands the same page number over to the history
                            // source.
                            if (RespHelper.isEmpty(resp)) {
                                //按偏移查找
                                loadByOffset(type, destPage, page);
                            } else {
                                pageIndex = destPage;
                                //成功获取数据
                                MessageListResp.DataBean data = resp.getData();
                                page = destPage;
                                // Rows from the paged source are all shown as unread; history rows
                                // keep their own read flag.
                                resetReadState(data.getRows());
                                if (data.isFirst()) {
                                    getView().updateList(data.getRows(), data.getTotal());
                                } else {
                                    getView().appendList(data.getRows());
                                }
                                //本页数量少于每页数量时，按偏移加载下一页
                                if (data.getRows().size() < pageSize) {
                                    // page already equals destPage here, so this asks for history
                                    // page 1 right away: a first page of 12 rows is shown, then
                                    // the history rows are appended below it.
                                    loadByOffset(type, destPage + 1, page);
                                }
                            }
                        } else if (resp.isEmpty()) {
                            //空数据，按偏移查找
                            loadByOffset(type, destPage, page);
                        } else {
                            showLoadError(resp.getMsg());
                        }
                    }, throwable -> {
                        if (throwable instanceof ResponseThrowable) {
                            showLoadError(((ResponseThrowable) throwable).message);
                        }
                    }));
        }
    }

    private void resetReadState(List<MessageListResp.DataBean.RowsBean> rows) {
        for (MessageListResp.DataBean.RowsBean row : rows) {
            row.setRead(false);
        }
    }
}
