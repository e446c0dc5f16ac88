/*
 * Paged list response whose DataBean carries AgentScheduleBean rows on top of the fields
 * BaseListDataBean supplies.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class AgentScheduleListResp extends BaseResp<AgentScheduleListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {

        /**
         * Null until set, not an empty list.
         */
        private List<AgentScheduleBean> rows;

        public List<AgentScheduleBean> getRows() {
            return rows;
        }

        public void setRows(List<AgentScheduleBean> rows) {
            this.rows = rows;
        }

    }
}
