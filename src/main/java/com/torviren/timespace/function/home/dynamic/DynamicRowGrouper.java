/*
 * Splits a flat list of rows into consecutive groups of three, first, second and third, kept in
 * one reused list that getRowGroups returns.
 */
package com.torviren.timespace.function.home.dynamic;

import com.torviren.timespace.model.bean.resp.TradingDynamicResp;

import java.util.ArrayList;
import java.util.List;

public class DynamicRowGrouper {

    private List<RowGroup> rowGroups = new ArrayList<>();

    public void groupRows(List<TradingDynamicResp.DataBean.RowsBean> rows) {
        rowGroups.clear();
        int groupIndex = 0;
        // Example with 5 rows: group 0 gets rows 0, 1 and 2, and group 1 gets rows 3 and 4 with
        // third left null.
        for (int i = 0; i < rows.size(); i++) {
            int pos = i % 3;
            // A new group starts whenever every existing group is full, which happens at each i
            // where i % 3 == 0.
            if (rowGroups.size() == groupIndex) {
                RowGroup item = new RowGroup();
                item.first = rows.get(i);
                rowGroups.add(item);
            } else {
                RowGroup item = rowGroups.get(groupIndex);
                if (pos == 1) {
                    item.second = rows.get(i);
                } else {
                    item.third = rows.get(i);
                    groupIndex++;
                }
            }
        }
    }

    /**
     * Returns the live list, which the next groupRows clears and refills in place.
     */
    public List<RowGroup> getRowGroups() {
        return rowGroups;
    }

    public class RowGroup {
        TradingDynamicResp.DataBean.RowsBean first;
        TradingDynamicResp.DataBean.RowsBean second;
        TradingDynamicResp.DataBean.RowsBean third;

    }
}
