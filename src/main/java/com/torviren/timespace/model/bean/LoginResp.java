/*
 * Login response whose content is the user record as a UserTable, next to BaseResp's members.
 */
package com.torviren.timespace.model.bean;

import com.torviren.timespace.model.db.table.UserTable;

public class LoginResp extends BaseResp{

    private UserTable content;

    public UserTable getContent() {
        return content;
    }

    public void setContent(UserTable content) {
        this.content = content;
    }
}
