/*
 * Calls that TagInterestPresenter makes: the loaded rows or a load error message, then a save
 * success or a save error message.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

public interface TagInterestView extends BaseView {
    void showTagInterests(List<TagInterestedResp.DataBean.RowsBean> rows);

    void showError(String error);

    void onSaveSuccess();

    void onSaveError(String error);
}
