/*
 * Callbacks of UserTagsPresenter: the tag list or a load error message, plus a success or an error
 * message for add and for delete.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

public interface UserTagsView extends BaseView {
    void showUserTags(List<TagRespBean> rows);

    void showTagsError(String error);

    void showAddError(String error);

    void onAddSuccess();

    void showDeleteError(String error);

    void onDeleteSuccess();
}
