/*
 * Response extending the raw base response type and adding no members.
 */
package com.torviren.timespace.model.bean.resp;

public class StockExchangeResp extends BaseResp {
}
