package com.torviren.timespace.presenter.schedule2;

import com.torviren.timespace.function.base.ListView;

/**
 * @Description : 日程列表的View接口
 */
public interface ScheduleView<T> extends ListView<T> {
}
