/*
 * Paged list response whose DataBean adds a rows list of bank info entries to what
 * BaseListDataBean carries.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserBankListResp extends BaseResp<UserBankListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {

        private List<BankInfoResp.DataBean> rows;

        public List<BankInfoResp.DataBean> getRows() {
            return rows;
        }

        public void setRows(List<BankInfoResp.DataBean> rows) {
            this.rows = rows;
        }
    }
}
