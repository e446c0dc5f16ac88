package com.torviren.timespace.model.bean.resp;

/**
 * Int返回对象
 */
public class IntegerResp extends BaseResp<Integer> {
}
