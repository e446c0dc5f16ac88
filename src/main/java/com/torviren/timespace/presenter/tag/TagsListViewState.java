package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class TagsListViewState extends a_2<TagsListView> implements TagsListView {
    @Override
    public void showTagsList(List<TagRespBean> tags) {
        SysTagsListSuccessCommand command = new SysTagsListSuccessCommand(tags);
        // The command is handed to a_4.a before the attached views are checked, even when none are
        // attached.
        a_4.a(command);
        // With b null or empty, no view is called and a_4.b is skipped.
        if (b != null && !b.isEmpty()) {
            for (TagsListView view : b) {
                view.showTagsList(tags);
            }
            a_4.b(command);
        }
    }

    public class SysTagsListSuccessCommand extends b<TagsListView> {
        /**
         * The list reference is stored as passed, and a(mvpView) hands that same reference to
         * showTagsList.
         */
        public final List<TagRespBean> tags;

        SysTagsListSuccessCommand(List<TagRespBean> tags) {
            super("sysTagsListSuccess", a.class);
            this.tags = tags;
        }

        @Override
        public void a(TagsListView mvpView) {
            mvpView.showTagsList(tags);
        }
    }

    @Override
    public void showError(String error) {
        SysTagsListFailedCommand command = new SysTagsListFailedCommand(error);
        // Errors follow the same order as success: a_4.a first, then the views, then a_4.b only if
        // b had entries.
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (TagsListView view : b) {
                view.showError(error);
            }
            a_4.b(command);
        }
    }

    public class SysTagsListFailedCommand extends b<TagsListView> {

        public final String error;

        SysTagsListFailedCommand(String error) {
            super("sysTagsListFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(TagsListView mvpView) {
            mvpView.showError(error);
        }
    }
}
