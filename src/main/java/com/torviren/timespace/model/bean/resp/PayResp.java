package com.torviren.timespace.model.bean.resp;

/**
 * Reply of a token payment; only its status is read.
 */
public class PayResp extends BaseResp<Object> {
}
