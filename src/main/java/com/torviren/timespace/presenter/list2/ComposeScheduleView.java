/*
 * Extends ListView with callbacks for the outcome of per-schedule show-type switches and
 * deletions, keyed by schedule id or carrying a message.
 */
package com.torviren.timespace.presenter.list2;

import com.torviren.timespace.function.base.ListView;

public interface ComposeScheduleView<T> extends ListView<T> {

    void showDeleted(int scheduleId);

    void showSwitched(int scheduleId, String showType);

    void showSwitchError(String msg);

    void showDeleteError(String msg);
}
