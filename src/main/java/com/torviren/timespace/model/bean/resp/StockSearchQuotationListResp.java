/*
 * Response whose payload is a plain list of stock quotation entries.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class StockSearchQuotationListResp extends BaseResp<List<StockQuotationDetailResp.DataBean>> {
}
