/*
 * Response whose payload is one page of a list: DataBean extends the shared list base and holds
 * its rows as ScheduleInfoResp.DataBean items.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * 日程列表bean。
 * 日程类型： 1 普通日程 2 演唱会门票日程 3 球赛场次 只有演唱会门票日程 有门票相关字段
 */
public class ScheduleListResp extends BaseResp<ScheduleListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {

        private List<ScheduleInfoResp.DataBean> rows;

        public List<ScheduleInfoResp.DataBean> getRows() {
            return rows;
        }

        public void setRows(List<ScheduleInfoResp.DataBean> rows) {
            this.rows = rows;
        }
    }
}
