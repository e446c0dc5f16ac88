/*
 * Paged response whose DataBean extends BaseListDataBean with a rows list that reuses
 * ScheduleListResp2.ScheduleBean. Changing that nested class therefore changes this response too.
 * Rows may be null.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserScheduleListResp extends BaseResp<UserScheduleListResp.DataBean> {

    /**
     * total : 0
     * page : 0
     * pageSize : 10
     * rows : null
     */

    public static class DataBean extends BaseListDataBean {

        private List<ScheduleListResp2.ScheduleBean> rows;

        public List<ScheduleListResp2.ScheduleBean> getRows() {
            return rows;
        }

        public void setRows(List<ScheduleListResp2.ScheduleBean> rows) {
            this.rows = rows;
        }
    }
}
