/*
 * Callbacks that a star type load reports to its screen: the loaded list or a failure message,
 * plus MessageView's dialogs and toasts.
 */
package com.torviren.timespace.function.mall;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.StarTypeResp;

import java.util.List;

public interface StarTypeView extends MessageView {
    void updateStarType(List<StarTypeResp.DataBean> dataBeans);

    void onStarTypeFailed(String msg);
}
