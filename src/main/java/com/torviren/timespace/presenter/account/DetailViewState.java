package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;

import java.util.Iterator;
import java.util.List;

/**
 * description: 管理View状态
 */

public class DetailViewState extends a_2<DetailView> implements DetailView {

    @Override
    public void showDetailError(String message) {
        ReqDetailFailedCommand command = new DetailViewState.ReqDetailFailedCommand(message);
        // a_4.a gets the command even when b is null or empty; a_4.b is called only after every
        // view in b has been called.
        a_4.a(command);
        // The null check on b comes first, so a null b skips both the loop and a_4.b.
        if (b != null && !b.isEmpty()) {
            Iterator iterator = b.iterator();

            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.showDetailError(message);
            }

            a_4.b(command);
        }
    }

    @Override
    public void updateDate(String date, String dateFrom, String dateTo, List items) {
        UpdateDateCommand command = new DetailViewState.UpdateDateCommand(date, dateFrom, dateTo, items);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            Iterator iterator = b.iterator();

            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.updateDate(date, dateFrom, dateTo, items);
            }

            a_4.b(command);
        }
    }

    @Override
    public void showDetailEmpty() {
        DetailEmptyCommand command = new DetailViewState.DetailEmptyCommand();
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            Iterator iterator = b.iterator();
            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.showDetailEmpty();
            }
            a_4.b(command);
        }
    }

    /**
     * Carries no data, so every instance replays the same showDetailEmpty call.
     */
    public class DetailEmptyCommand extends com.arellomobile.mvp.a.b<DetailView> {

        DetailEmptyCommand() {
            super("detailEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(DetailView view) {
            view.showDetailEmpty();
        }
    }

    public class UpdateDateCommand extends com.arellomobile.mvp.a.b<DetailView> {
        public final String date;
        public final String dateFrom;
        public final String dateTo;
        /**
         * Holds the list reference passed to updateDate without copying it, so later changes to
         * that list are seen when a passes it to a view.
         */
        public final List items;

        UpdateDateCommand(String date, String dateFrom, String dateTo, List items) {
            super("updateDate", com.arellomobile.mvp.a.a.a.class);
            this.date = date;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.items = items;
        }

        @Override
        public void a(DetailView view) {
            view.updateDate(date, dateFrom, dateTo, items);
        }
    }

    public class ReqDetailFailedCommand extends com.arellomobile.mvp.a.b<DetailView> {
        public final String message;

        ReqDetailFailedCommand(String message) {
            super("reqDetailFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(DetailView view) {
            view.showDetailError(message);
        }
    }
}
