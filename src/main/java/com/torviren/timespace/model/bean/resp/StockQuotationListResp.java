/*
 * Paged list response whose DataBean adds a rows list of stock quotation entries to what
 * BaseListDataBean carries. rows stays null until it is set.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class StockQuotationListResp extends BaseResp<StockQuotationListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {

        private List<StockQuotationDetailResp.DataBean> rows;

        public List<StockQuotationDetailResp.DataBean> getRows() {
            return rows;
        }

        public void setRows(List<StockQuotationDetailResp.DataBean> rows) {
            this.rows = rows;
        }
    }
}
