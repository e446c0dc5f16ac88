package com.torviren.timespace.model.bean.resp;

/**
 * Alipay order: requestStr is the signed order string handed to the Alipay SDK.
 */
public class AlipayPayResp extends BaseResp<AlipayPayResp.DataBean> {

    public static class DataBean {
        private String requestStr;

        public String getRequestStr() {
            return requestStr;
        }

        public void setRequestStr(String requestStr) {
            this.requestStr = requestStr;
        }
    }
}
