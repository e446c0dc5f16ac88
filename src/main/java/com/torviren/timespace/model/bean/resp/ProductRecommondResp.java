/*
 * Response whose data is a bare List of product rows, without a paging bean.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class ProductRecommondResp extends BaseResp<List<ProductListResp.DataBean.RowsBean>> {
}
