package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.NewsResp;

import java.util.List;

/**
 * Every view method follows one sequence. It builds a command, passes it to a_4.a, forwards the
 * call to each view in b, and then passes the same command to a_4.b.
 */
public class NewsListViewState extends a_2<NewsListView> implements NewsListView {

    @Override
    public void showNewsList(List<NewsResp.DataBean.ContentBean> list, int currentPage) {
        UpdateNewsListCommand command = new UpdateNewsListCommand(list, currentPage);
        a_4.a(command);
        // With b null or empty, the method returns right after a_4.a, so a_4.b is not called for
        // this command.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showNewsList(list, currentPage);
        }
        a_4.b(command);
    }

    @Override
    public void showNoMore() {
        // Same sequence as showNewsList, with a command that carries no arguments.
        NoMoreCommand command = new NoMoreCommand();
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showNoMore();
        }
        a_4.b(command);
    }

    @Override
    public void showError(String errMsg) {
        // Page 1 failures only; later pages use showLoadMoreError and its own "failedLoadMore"
        // tag.
        FailedCommand command = new FailedCommand(errMsg);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showError(errMsg);
        }
        a_4.b(command);
    }

    @Override
    public void showLoadMoreError(String errMsg) {
        LoadMoreFailedCommand command = new LoadMoreFailedCommand(errMsg);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showLoadMoreError(errMsg);
        }
        a_4.b(command);
    }

    /**
     * The toast and dialog methods inherited from MessageView follow the same command sequence.
     */
    @Override
    public void showToastRes(int mesres) {
        ToastIntCommand command = new ToastIntCommand(mesres);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showToastRes(mesres);
        }
        a_4.b(command);
    }

    @Override
    public void showMessageDialog(String mes) {
        DialogStringCommand command = new DialogStringCommand(mes);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showMessageDialog(mes);
        }
        a_4.b(command);
    }

    @Override
    public void showDialog(int res) {
        DialogIntCommand command = new DialogIntCommand(res);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showDialog(res);
        }
        a_4.b(command);
    }

    @Override
    public void showToast(String message) {
        ToastStringCommand command = new ToastStringCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (NewsListView view : b) {
            view.showToast(message);
        }
        a_4.b(command);
    }

    /**
     * Keeps the list and page so that a(...) can repeat showNewsList with the same arguments.
     */
    public class UpdateNewsListCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final List<NewsResp.DataBean.ContentBean> list;
        public final int currentPage;

        UpdateNewsListCommand(List<NewsResp.DataBean.ContentBean> list, int currentPage) {
            // Each command passes its tag string and the same class to the superclass.
            super("updateNewsList", com.arellomobile.mvp.a.a.a.class);
            this.list = list;
            this.currentPage = currentPage;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showNewsList(list, currentPage);
        }
    }

    /**
     * Has no fields, so every NoMoreCommand calls showNoMore the same way.
     */
    public class NoMoreCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        NoMoreCommand() {
            super("nomore", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showNoMore();
        }
    }

    public class FailedCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final String errMsg;

        FailedCommand(String errMsg) {
            super("failed", com.arellomobile.mvp.a.a.a.class);
            this.errMsg = errMsg;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showError(errMsg);
        }
    }

    public class LoadMoreFailedCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final String errMsg;

        LoadMoreFailedCommand(String errMsg) {
            super("failedLoadMore", com.arellomobile.mvp.a.a.a.class);
            this.errMsg = errMsg;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showLoadMoreError(errMsg);
        }
    }

    /**
     * Shares the "showToast" tag with ToastStringCommand, although one carries a resource id and
     * the other a string.
     */
    public class ToastIntCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final int mesres;

        ToastIntCommand(int mesres) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.mesres = mesres;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showToastRes(mesres);
        }
    }

    public class DialogStringCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final String mes;

        DialogStringCommand(String mes) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.mes = mes;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showMessageDialog(mes);
        }
    }

    /**
     * Shares the "showDialog" tag with DialogStringCommand, although one carries a resource id and
     * the other a string.
     */
    public class DialogIntCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final int res;

        DialogIntCommand(int res) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.res = res;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showDialog(res);
        }
    }

    public class ToastStringCommand extends com.arellomobile.mvp.a.b<NewsListView> {
        public final String message;

        ToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(NewsListView mvpView) {
            mvpView.showToast(message);
        }
    }

}
