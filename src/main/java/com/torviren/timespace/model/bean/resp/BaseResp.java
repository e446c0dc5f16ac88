/*
 * Generic envelope for server replies: a String status code, message, sign, backUrl and a typed
 * data payload. The is* methods classify the status by calling equals on the constants declared
 * here. As a result, a null status makes every check return false rather than throw, and
 * subclasses only fix the type of data.
 */
package com.torviren.timespace.model.bean.resp;

public class BaseResp<T> {
    public static final String STATUS_SUCCESS = "200";
    public static final String STATUS_ERROR = "400";
    public static final String STATUS_UNIQUE_RRROR = "993";
    public static final String STATUS_COLLECTION_UNIQUE_RRROR = "20567";
    public static final String STATUS_SESSION_TIME_OUT = "20201";
    public static final String STATUS_USER_NOT_LOGIN = "12000";
    public static final String STATUS_UNBIND_PHONE = "20526";
    //账户余额不足
    public static final String STATUS_MONEY_NOT_ENOUGH = "20154";
    //账户余额为空
    public static final String STATUS_MONEY_NULL = "20153";
    //代币不足
    public static final String STATUS_MONEY_NOT_ENOUGH_TOKEN = "20118";
    //代币为空
    public static final String STATUS_MONEY_NULL_TOKEN = "20119";
    //暂无数据
    public static final String STATUS_DATA_EMPTY = "1005";
    //时长不足
    public static final String STATUS_TIME_NOT_ENOUGH = "30002";
    //金额不足
    public static final String STATUS_BALANCE_NOT_ENOUGH = "30001";
    protected String msg;
    /**
     * Status is text, so codes match only as exact strings; "0200" is not treated as success.
     */
    protected String status;
    protected String sign;
    //链接地址
    protected String backUrl;
    /**
     * The payload is typed by the subclass and stays null until setData or a deserializer fills
     * it.
     */
    protected T data;

    public BaseResp() {
    }

    /**
     * Turns a numeric code into its decimal String, so new BaseResp(200) has status "200" and
     * isSuccess() returns true.
     */
    public BaseResp(int i) {
        status = String.valueOf(i);
    }

    public BaseResp(String s) {
        status = s;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(this.status);
    }

    /**
     * True when status is "993" or "20567"; any other code, including null, gives false.
     */
    public boolean isUniqueError() {
        return STATUS_UNIQUE_RRROR.equals(this.status) || STATUS_COLLECTION_UNIQUE_RRROR.equals(this.status);
    }

    public boolean isTokenOut() {
        return STATUS_SESSION_TIME_OUT.equals(this.status);
    }

    /**
     * True only for "1005", a code that none of the other checks include.
     */
    public boolean isEmpty() {
        return STATUS_DATA_EMPTY.equals(this.status);
    }
    /**
     * Groups six codes into one answer: 20154, 20153, 20118, 20119, 30002 and 30001. For example,
     * status "30002" returns true, while "1005" returns false and is left to isEmpty.
     */
    public boolean isNotSufficientFunds() {
        return STATUS_MONEY_NOT_ENOUGH.equals(this.status)
                || STATUS_MONEY_NULL.equals(this.status)
                || STATUS_MONEY_NOT_ENOUGH_TOKEN.equals(this.status)
                || STATUS_TIME_NOT_ENOUGH.equals(this.status)
                || STATUS_BALANCE_NOT_ENOUGH.equals(this.status)
                || STATUS_MONEY_NULL_TOKEN.equals(this.status);

    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
