package com.torviren.timespace.model.bean.resp;

import com.torviren.timespace.model.db.table.UserInfoTable;

/**
 * 登录API返回的参数对象
 */
public class LoginResp extends BaseResp<UserInfoTable> {

}
