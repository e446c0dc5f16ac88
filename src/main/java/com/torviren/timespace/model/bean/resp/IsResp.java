/*
 * Wraps an API result whose payload carries a single int named is, read through getIs without
 * interpretation.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * is属性的api返回对象
 */
public class IsResp extends BaseResp<IsResp.DataBean> {

    public static class DataBean {

        private int is;

        public int getIs() {
            return is;
        }

        public void setIs(int is) {
            this.is = is;
        }
    }
}
