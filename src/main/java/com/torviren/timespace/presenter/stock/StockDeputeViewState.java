package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.StockDeputeResp;

import java.util.List;

public class StockDeputeViewState extends MvpViewState<StockDeputeView> implements StockDeputeView {

    @Override
    public void showData(List<StockDeputeResp.ContentBean> contentList) {
        ShowDataCommand cmd = new ShowDataCommand(contentList);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (StockDeputeView view : mViews) {
            view.showData(contentList);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showEmpty() {
        ShowEmptyCommand cmd = new ShowEmptyCommand();
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (StockDeputeView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand cmd = new ShowErrorCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (StockDeputeView view : mViews) {
            view.showError(message);
        }
        mViewCommands.afterApply(cmd);
    }

    public class ShowDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StockDeputeView> {

        public final List<StockDeputeResp.ContentBean> contentList;

        ShowDataCommand(List<StockDeputeResp.ContentBean> contentList) {
            super("showData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.contentList = contentList;
        }

        @Override
        public void apply(StockDeputeView view) {
            view.showData(contentList);
        }
    }

    public class ShowEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StockDeputeView> {

        ShowEmptyCommand() {
            super("showEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StockDeputeView view) {
            view.showEmpty();
        }
    }

    public class ShowErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<StockDeputeView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockDeputeView view) {
            view.showError(message);
        }
    }
}
