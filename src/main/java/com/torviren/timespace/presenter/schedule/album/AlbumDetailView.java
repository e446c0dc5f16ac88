/*
 * Callbacks for the detail of one album: the loaded data, an empty result, or an error message.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumDetailResp;

public interface AlbumDetailView extends BaseView {

    void showDetail(ScheduleAlbumDetailResp.DataBean detail);

    void showEmpty();

    void showError(String msg);
}
