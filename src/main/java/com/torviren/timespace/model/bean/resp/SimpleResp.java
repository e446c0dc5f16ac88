/*
 * Response with a String payload; its constructors set the inherited status, converted from int to
 * decimal text, and the message.
 */
package com.torviren.timespace.model.bean.resp;

public class SimpleResp extends BaseResp<String> {
    public SimpleResp() {
    }

    public SimpleResp(int status) {
        this.status = String.valueOf(status);
    }

    public SimpleResp(int status, String msg) {
        this.status = String.valueOf(status);
        this.msg = msg;
    }
}
