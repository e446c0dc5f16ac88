/*
 * View callbacks for the bank list: an empty state, a list of BankInfoListResp.DataBean.RowsBean
 * rows, or an error message.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;

import java.util.List;

public interface BankListView extends BaseView {

    void showEmpty();
    void showBankList(List<BankInfoListResp.DataBean.RowsBean> cards);
    void showError(String errorMsg);

}
