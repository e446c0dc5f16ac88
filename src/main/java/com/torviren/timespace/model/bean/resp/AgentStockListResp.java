/*
 * Response whose data is a plain List of StockQuotationDetailResp.DataBean items, with no paging
 * wrapper.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class AgentStockListResp extends BaseResp<List<StockQuotationDetailResp.DataBean>> {

}
