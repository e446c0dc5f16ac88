package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

/**
 * Each TagView call is wrapped in a command that repeats it with the stored argument. The call is
 * then forwarded to every element of b.
 */
public class TagViewState extends a_2<TagView> implements TagView {

    @Override
    public void showTypes(List<TagInterestedResp.DataBean.RowsBean> model) {
        GetTypeSuccessCommand getTypeSuccessCommand = new GetTypeSuccessCommand(model);
        // a_4.a runs even when b is null or empty. a_4.b runs only after every element of b got
        // the rows.
        a_4.a(getTypeSuccessCommand);
        if (b == null || b.isEmpty())
            return;
        for (TagView viewInterface : b) {
            viewInterface.showTypes(model);
        }
        a_4.b(getTypeSuccessCommand);
    }

    @Override
    public void showTypeError(String message) {
        GetTypeFailedCommand getTypeFailedCommand = new GetTypeFailedCommand(message);
        // Same order as showTypes: a_4.a first, then the views, then a_4.b.
        a_4.a(getTypeFailedCommand);
        if (b == null || b.isEmpty())
            return;
        for (TagView viewInterface : b) {
            viewInterface.showTypeError(message);
        }
        a_4.b(getTypeFailedCommand);
    }

    /**
     * Tagged "getTypeFailed". Its a method repeats showTypeError with the stored message.
     */
    public class GetTypeFailedCommand extends b<TagView> {

        public final String value;

        GetTypeFailedCommand(String value) {
            super("getTypeFailed", a.class);
            this.value = value;
        }

        @Override
        public void a(TagView mvpView) {
            mvpView.showTypeError(value);
        }
    }

    public class GetTypeSuccessCommand extends b<TagView> {

        public final List<TagInterestedResp.DataBean.RowsBean> value;

        /**
         * The rows list is stored by reference, so any later change to it is visible when a runs.
         */
        GetTypeSuccessCommand(List<TagInterestedResp.DataBean.RowsBean> value) {
            super("getTypeSuccess", a.class);
            this.value = value;
        }

        @Override
        public void a(TagView mvpView) {
            mvpView.showTypes(value);
        }
    }
}
