/*
 * View callbacks for the user's bank cards: an empty state, a list of BankInfoResp.DataBean
 * entries, or an error message.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.BankInfoResp;

import java.util.List;

public interface BankCardListView extends BaseView {

    void showEmpty();
    void showBankCards(List<BankInfoResp.DataBean> cards);
    void showError(String errorMsg);

}
