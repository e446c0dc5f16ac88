/*
 * Stands between NewsListPresenter and the attached NewsListView instances, turning every call
 * into a command object that mViewCommands receives before and after delivery. Each nested command
 * keeps its arguments and a tag string and names AddToEndStrategy as its strategy, and its
 * apply(...) repeats the original call on a given view. The four list methods come from
 * NewsListPresenter, and the toast and dialog methods are inherited through MessageView.
 */
package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.NewsResp;

import java.util.List;

/**
 * Every view method follows one sequence. It builds a command, passes it to
 * mViewCommands.beforeApply, forwards the call to each view in mViews, and then passes the same
 * command to mViewCommands.afterApply.
 */
public class NewsListViewState extends MvpViewState<NewsListView> implements NewsListView {

    /**
     * Called by NewsListPresenter only after a successful response, with its rows and the page
     * number that was requested.
     */
    @Override
    public void showNewsList(List<NewsResp.DataBean.ContentBean> list, int currentPage) {
        UpdateNewsListCommand command = new UpdateNewsListCommand(list, currentPage);
        mViewCommands.beforeApply(command);
        // With mViews null or empty, the method returns right after mViewCommands.beforeApply, so
        // mViewCommands.afterApply is not called for this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // Every attached view receives the same list reference.
        for (NewsListView view : mViews) {
            view.showNewsList(list, currentPage);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Sent when the stored response already marks the end, before any request is made.
     */
    @Override
    public void showNoMore() {
        NoMoreCommand command = new NoMoreCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showNoMore();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Carries the failure message for a page-1 load, taken from the response's msg or from a
     * ResponseThrowable.
     */
    @Override
    public void showError(String errMsg) {
        FailedCommand command = new FailedCommand(errMsg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showError(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Same sequence as showError but for failures of page 2 onward, wrapped in
     * LoadMoreFailedCommand so the two errors keep separate tags.
     */
    @Override
    public void showLoadMoreError(String errMsg) {
        LoadMoreFailedCommand command = new LoadMoreFailedCommand(errMsg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showLoadMoreError(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Takes a resource id rather than text; ToastStringCommand below covers the text form.
     */
    @Override
    public void showToastRes(int mesres) {
        ToastIntCommand command = new ToastIntCommand(mesres);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showToastRes(mesres);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The String variant of the dialog; DialogIntCommand takes a resource id instead.
     */
    @Override
    public void showMessageDialog(String mes) {
        DialogStringCommand command = new DialogStringCommand(mes);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showMessageDialog(mes);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Resource-id dialog; views get this call only through this method or a replay of
     * DialogIntCommand.
     */
    @Override
    public void showDialog(int res) {
        DialogIntCommand command = new DialogIntCommand(res);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showDialog(res);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        ToastStringCommand command = new ToastStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (NewsListView view : mViews) {
            view.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the list and page so that apply(...) can repeat showNewsList with the same arguments.
     */
    public class UpdateNewsListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        /**
         * Stored as the reference passed in, so a replay shows that list in whatever state it is
         * in at replay time.
         */
        public final List<NewsResp.DataBean.ContentBean> list;
        public final int currentPage;

        UpdateNewsListCommand(List<NewsResp.DataBean.ContentBean> list, int currentPage) {
            // AddToEndStrategy adds each command at the end of the queue in mViewCommands, so
            // successive pages are queued in the order they were shown.
            super("updateNewsList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
            this.currentPage = currentPage;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showNewsList(list, currentPage);
        }
    }

    /**
     * Carries no arguments; apply just repeats showNoMore.
     */
    public class NoMoreCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        NoMoreCommand() {
            super("nomore", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showNoMore();
        }
    }

    /**
     * Holds the page-1 failure message under the tag failed and passes it unchanged to showError
     * on replay.
     */
    public class FailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final String errMsg;

        FailedCommand(String errMsg) {
            super("failed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.errMsg = errMsg;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showError(errMsg);
        }
    }

    /**
     * Holds the load-more failure message; its tag failedLoadMore differs from FailedCommand's tag
     * failed, so the two kinds of error stay distinct commands.
     */
    public class LoadMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final String errMsg;

        LoadMoreFailedCommand(String errMsg) {
            super("failedLoadMore", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.errMsg = errMsg;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showLoadMoreError(errMsg);
        }
    }

    public class ToastIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final int mesres;

        ToastIntCommand(int mesres) {
            // Uses the tag showToast, the same tag as ToastStringCommand, so the tag alone does
            // not tell the resource-id toast from the text toast.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.mesres = mesres;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showToastRes(mesres);
        }
    }

    public class DialogStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final String mes;

        DialogStringCommand(String mes) {
            // Shares the tag showDialog with DialogIntCommand; the class, not the tag, decides
            // whether showMessageDialog or showDialog runs.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.mes = mes;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showMessageDialog(mes);
        }
    }

    public class DialogIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final int res;

        DialogIntCommand(int res) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.res = res;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showDialog(res);
        }
    }

    /**
     * Text form of the toast; apply calls showToast, not showToastRes.
     */
    public class ToastStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NewsListView> {
        public final String message;

        ToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NewsListView mvpView) {
            mvpView.showToast(message);
        }
    }

}
