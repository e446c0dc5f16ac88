/*
 * Null-tolerant checks on a BaseResp: isEmpty covers missing and empty data, and isEnd relies on
 * it before it asks a paged bean whether the list has ended.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Description : 数据工具类
 */
public class RespHelper {

    /**
     * Returns false for anything isEmpty flags and for data that is not paged, such as a bare
     * List; only BaseListDataBean data can report the end.
     */
    public static boolean isEnd(BaseResp resp) {
        if (resp == null) return false;
        Object data = resp.getData();
        if (data == null) return false;
        if (isEmpty(resp)) return false;
        if (data instanceof BaseListDataBean) {
            return ((BaseListDataBean) data).isEnd();
        }
        return false;
    }

    /**
     * Checks, in order, a null resp, resp.isEmpty(), null data, an empty paged bean and an empty
     * List; the first match returns true.
     */
    public static boolean isEmpty(BaseResp resp) {
        if (resp == null) return true;
        if (resp.isEmpty()) return true;
        Object data = resp.getData();
        if (data == null) return true;
        if (data instanceof BaseListDataBean && ((BaseListDataBean) data).isEmpty()) {
            return true;
        }
        if (data instanceof List && ((List) data).isEmpty()) return true;
        return false;
    }
}
