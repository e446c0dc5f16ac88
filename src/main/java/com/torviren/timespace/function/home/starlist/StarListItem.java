/*
 * Wraps the star rows that StarListBinder hands to its nested horizontal list; the list is stored
 * as given.
 */
package com.torviren.timespace.function.home.starlist;

import com.torviren.timespace.model.bean.resp.NewStarStockResp;

import java.util.List;

public class StarListItem {
    public List<NewStarStockResp.RowsBean> items;

    public StarListItem(List<NewStarStockResp.RowsBean> items) {
        this.items = items;
    }
}
