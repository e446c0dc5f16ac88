/*
 * Reply whose data holds one integer count, num, which is 0 until it is set.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * A count, e.g. of collections.
 */
public class NumberResp extends BaseResp<NumberResp.DataBean> {

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
