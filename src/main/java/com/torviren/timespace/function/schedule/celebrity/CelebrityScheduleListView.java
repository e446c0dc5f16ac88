package com.torviren.timespace.function.schedule.celebrity;

import com.torviren.timespace.function.base.ListView;

/**
 * 名人日程列表
 */
@Deprecated
public interface CelebrityScheduleListView<T> extends ListView<T> {
}
