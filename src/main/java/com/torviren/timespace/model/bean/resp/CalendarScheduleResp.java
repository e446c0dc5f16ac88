/*
 * Response whose data is a plain List of AgentScheduleBean entries, with no paging wrapper.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class CalendarScheduleResp extends BaseResp<List<AgentScheduleBean>> {
}
