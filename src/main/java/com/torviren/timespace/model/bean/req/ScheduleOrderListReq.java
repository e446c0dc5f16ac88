/*
 * Paged request for one schedule's orders: adds a scheduleId and a session to whatever
 * BasePagerReq2 holds.
 */
package com.torviren.timespace.model.bean.req;

public class ScheduleOrderListReq extends BasePagerReq2 {
    /**
     * scheduleId : 0
     */

    private int scheduleId;
    private String session;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
