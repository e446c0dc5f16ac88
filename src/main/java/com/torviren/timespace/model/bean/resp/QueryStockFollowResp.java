/*
 * Response whose data payload is a single Integer, adding nothing to BaseResp.
 */
package com.torviren.timespace.model.bean.resp;

public class QueryStockFollowResp extends BaseResp<Integer> {
}
