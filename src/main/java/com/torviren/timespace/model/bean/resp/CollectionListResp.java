/*
 * Paged list response whose DataBean holds ScheduleListResp2.ScheduleBean rows, adding only that
 * list to what BaseListDataBean provides.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class CollectionListResp extends BaseResp<CollectionListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {

        /**
         * Null until set, not an empty list.
         */
        private List<ScheduleListResp2.ScheduleBean> rows;

        public List<ScheduleListResp2.ScheduleBean> getRows() {
            return rows;
        }

        public void setRows(List<ScheduleListResp2.ScheduleBean> rows) {
            this.rows = rows;
        }

    }
}
