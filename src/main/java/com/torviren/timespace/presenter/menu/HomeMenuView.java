/*
 * View contract for the home menu: a list of menu entries, or an error message.
 */
package com.torviren.timespace.presenter.menu;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;

import java.util.List;

public interface HomeMenuView extends MessageView {
    void showMenu(List<HomeMenuResp.DataBean> beans);

    void showMenuError(String msg);
}
