/*
 * Holds the legacy response status in private fields that are read only through the methods below.
 */
package com.torviren.timespace.model.bean;

/**
 * 旧版接口的响应外壳：statusCode 为 200 时成功，statusMsg 为提示，dataNomore 表示分页已没有更多；
 * 内容在子类的 content 中
 */
public class BaseResp {
    private int statusCode;
    private String statusMsg;
    private boolean dataNomore;

    public String getStatusMsg() {
        return statusMsg;
    }

    public boolean isDataNomore() {
        return dataNomore;
    }

    /**
     * Any code other than 200 counts as failure, including 0 when the field is absent.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    /**
     * 状态码的文本形式
     */
    public String getCode() {
        return String.valueOf(statusCode);
    }
}
