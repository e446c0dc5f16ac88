package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class TagInterestViewState extends a_2<TagInterestView> implements TagInterestView {

    @Override
    public void showTagInterests(List<TagInterestedResp.DataBean.RowsBean> rows) {
        // The command goes to a_4.a before any view is called, even when no view is attached.
        GetTagInterestedSuccessCommand command = new GetTagInterestedSuccessCommand(rows);
        a_4.a(command);
        // a_4.b runs only after at least one view got the call. With b null or empty it is
        // skipped.
        if (b != null && !b.isEmpty()) {
            for (TagInterestView view : b) {
                view.showTagInterests(rows);
            }
            a_4.b(command);
        }
    }

    public class GetTagInterestedSuccessCommand extends b<TagInterestView> {
        /**
         * Keeps the list reference exactly as passed, with no copy. Later changes to that list are
         * seen when a(mvpView) runs.
         */
        public final List<TagInterestedResp.DataBean.RowsBean> rows;

        GetTagInterestedSuccessCommand(List<TagInterestedResp.DataBean.RowsBean> rows) {
            // Each command type here passes its own tag string to super, and no two share one.
            super("getTagInterestedSuccess", a.class);
            this.rows = rows;
        }

        @Override
        public void a(TagInterestView mvpView) {
            mvpView.showTagInterests(rows);
        }
    }

    @Override
    public void showError(String error) {
        GetTagInterestedFailedCommand command = new GetTagInterestedFailedCommand(error);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (TagInterestView view : b) {
                view.showError(error);
            }
            a_4.b(command);
        }
    }

    public class GetTagInterestedFailedCommand extends b<TagInterestView> {
        public final String error;

        GetTagInterestedFailedCommand(String error) {
            super("getTagInterestedFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(TagInterestView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void onSaveError(String error) {
        // Save errors follow the same order: record the command, call each attached view, then
        // a_4.b only if some view was reached.
        PutTagInterestedFailedCommand command = new PutTagInterestedFailedCommand(error);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (TagInterestView view : b) {
                view.onSaveError(error);
            }
            a_4.b(command);
        }
    }

    public class PutTagInterestedFailedCommand extends b<TagInterestView> {
        public final String error;

        PutTagInterestedFailedCommand(String error) {
            super("putTagInterestedFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(TagInterestView mvpView) {
            mvpView.onSaveError(error);
        }
    }

    @Override
    public void onSaveSuccess() {
        // The success command holds no data, so a(mvpView) only repeats the signal.
        PutTagInterestedSuccessCommand command = new PutTagInterestedSuccessCommand();
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (TagInterestView view : b) {
                view.onSaveSuccess();
            }
            a_4.b(command);
        }
    }

    public class PutTagInterestedSuccessCommand extends b<TagInterestView> {
        PutTagInterestedSuccessCommand() {
            super("putTagInterestedSuccess", a.class);
        }

        @Override
        public void a(TagInterestView mvpView) {
            mvpView.onSaveSuccess();
        }
    }
}
