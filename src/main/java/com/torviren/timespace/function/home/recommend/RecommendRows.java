/*
 * Wraps a whole list of product rows as one list item, so RecommendViewBinder can draw all of them
 * together as one recommend block.
 */
package com.torviren.timespace.function.home.recommend;

import com.torviren.timespace.model.bean.resp.ProductListResp;

import java.util.List;

public class RecommendRows {

    public List<ProductListResp.DataBean.RowsBean> rows;

    public RecommendRows(List<ProductListResp.DataBean.RowsBean> rows) {
        this.rows = rows;
    }

}
