/*
 * Carries the feature switch list as a plain list of DataBean entries, each pairing a numeric code
 * with a name and a shown flag.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Feature switches: code names the feature, showStatus tells whether it is shown.
 */
public class FunSwitchResp extends BaseResp<List<FunSwitchResp.DataBean>> {

    public static class DataBean {
        private int code;
        private String functionName;
        /**
         * A primitive boolean, so false when unset, which reads as not shown.
         */
        private boolean showStatus;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public boolean isShowStatus() {
            return showStatus;
        }

        public void setShowStatus(boolean showStatus) {
            this.showStatus = showStatus;
        }
    }
}
