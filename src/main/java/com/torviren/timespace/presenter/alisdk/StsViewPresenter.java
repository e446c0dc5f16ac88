package com.torviren.timespace.presenter.alisdk;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.StsAuthorResp;

/**
 * Passes each StsView call as an event and to every attached view.
 */
public class StsViewPresenter extends a_2<StsView> implements StsView{
    @Override
    public void showAuthorSuccess(StsAuthorResp.DataBean dataBean) {

        AuthorSuccessEvent authorSuccessEvent = new AuthorSuccessEvent(dataBean);
        a_4.a(authorSuccessEvent);

        // When no view is attached, the method returns here, so the closing call with the same
        // event is skipped.
        if (b == null || b.isEmpty()){
            return;
        }

        for (StsView view : b) {
            view.showAuthorSuccess(dataBean);
        }

        a_4.b(authorSuccessEvent);

    }

    @Override
    public void showAuthorFailed(String msg) {

        AuthorFailedEvent authorFailedEvent = new AuthorFailedEvent(msg);
        a_4.a(authorFailedEvent);

        if (b == null || b.isEmpty()){
            return;
        }

        for (StsView view : b) {
            view.showAuthorFailed(msg);
        }

        a_4.b(authorFailedEvent);
    }

    /**
     * Replays showAuthorSuccess with the stored bean on a view. It is tagged "authorSuccess".
     */
    public class AuthorSuccessEvent extends com.arellomobile.mvp.a.b<StsView> {

      public final StsAuthorResp.DataBean bean;
      AuthorSuccessEvent(StsAuthorResp.DataBean bean){
          super("authorSuccess", com.arellomobile.mvp.a.a.a.class);
          this.bean = bean;
      }

        @Override
        public void a(StsView stsView) {
            stsView.showAuthorSuccess(bean);
        }
    }

    /**
     * Replays showAuthorFailed with the stored message on a view. It is tagged "authorFailed".
     */
    public class AuthorFailedEvent extends com.arellomobile.mvp.a.b<StsView> {

       public final String message;
        AuthorFailedEvent(String message){
            super("authorFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(StsView stsView) {
            stsView.showAuthorFailed(message);
        }
    }
}
