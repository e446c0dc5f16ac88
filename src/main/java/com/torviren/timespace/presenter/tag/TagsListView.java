/*
 * Callbacks of TagsListPresenter: the loaded tag list, or an error message.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

public interface TagsListView extends BaseView {
    void showTagsList(List<TagRespBean> rows);

    void showError(String error);
}
