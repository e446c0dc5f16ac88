/*
 * View state for StsView. Each call becomes a ViewCommand that is queued through mViewCommands and
 * then sent to every attached view, so a view attached later can have it replayed through apply.
 * Both commands use AddToEndStrategy, which keeps each one in the queue in call order.
 */
package com.torviren.timespace.presenter.alisdk;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.StsAuthorResp;

public class StsViewPresenter extends MvpViewState<StsView> implements StsView{
    @Override
    public void showAuthorSuccess(StsAuthorResp.DataBean dataBean) {

        AuthorSuccessEvent authorSuccessEvent = new AuthorSuccessEvent(dataBean);
        // beforeApply runs before the empty-views check, so a call made while no view is attached
        // is still queued.
        mViewCommands.beforeApply(authorSuccessEvent);

        // Returning here also skips afterApply for this command.
        if (mViews == null || mViews.isEmpty()){
            return;
        }

        for (StsView view : mViews) {
            view.showAuthorSuccess(dataBean);
        }

        mViewCommands.afterApply(authorSuccessEvent);

    }

    @Override
    public void showAuthorFailed(String msg) {

        AuthorFailedEvent authorFailedEvent = new AuthorFailedEvent(msg);
        mViewCommands.beforeApply(authorFailedEvent);

        if (mViews == null || mViews.isEmpty()){
            return;
        }

        for (StsView view : mViews) {
            view.showAuthorFailed(msg);
        }

        mViewCommands.afterApply(authorFailedEvent);
    }

    /**
     * Replays a stored success to a view; bean keeps the credentials from the original call.
     */
    public class AuthorSuccessEvent extends com.arellomobile.mvp.viewstate.ViewCommand<StsView> {

      public final StsAuthorResp.DataBean bean;
      AuthorSuccessEvent(StsAuthorResp.DataBean bean){
          super("authorSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
          this.bean = bean;
      }

        @Override
        public void apply(StsView stsView) {
            stsView.showAuthorSuccess(bean);
        }
    }

    /**
     * Replays a stored failure message to a view.
     */
    public class AuthorFailedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<StsView> {

       public final String message;
        AuthorFailedEvent(String message){
            super("authorFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StsView stsView) {
            stsView.showAuthorFailed(message);
        }
    }
}
