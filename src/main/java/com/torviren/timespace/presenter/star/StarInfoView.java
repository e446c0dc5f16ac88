/*
 * Star info screen contract: the loaded data or an error, plus the dialog and toast calls
 * inherited from MessageView.
 */
package com.torviren.timespace.presenter.star;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

public interface StarInfoView extends MessageView {
    void showStarInfo(StarInfoResp.DataBean info);
    void showStarInfoError(String message);
}
