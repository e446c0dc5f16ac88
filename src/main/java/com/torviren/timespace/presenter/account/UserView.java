/*
 * Adds two user callbacks to MessageView: refreshing the user info on screen and reporting an
 * expired login token.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.db.table.UserInfoTable;

public interface UserView extends MessageView {
    /**
     * 更新用户信息
     *
     * @param userInfo
     */
    void updateUser(UserInfoTable userInfo);

    /**
     * 显示token过期信息
     *
     * @param msg
     */
    void showTokenOut(String msg);

}
