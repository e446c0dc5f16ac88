/*
 * Response whose data is a plain List of ApplyInfoResp.DataBean, with no paging wrapper.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class ApplyOrderListResp extends BaseResp<List<ApplyInfoResp.DataBean>> {

}
