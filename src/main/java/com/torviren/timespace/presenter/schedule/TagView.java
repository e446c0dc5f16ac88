/*
 * TagPresenter reports loaded tag rows through showTypes and a failure message through
 * showTypeError.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

public interface TagView extends BaseView {

    void showTypes(List<TagInterestedResp.DataBean.RowsBean> model);

    void showTypeError(String message);


}
