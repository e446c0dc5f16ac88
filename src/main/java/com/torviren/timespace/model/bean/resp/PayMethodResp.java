/*
 * Response holding the list of payment methods. BaseResp is given a List of DataBean, so the
 * payload is a sequence of entries rather than one object. Each entry pairs a server payment code,
 * display name and icon with a select flag that the picker sets locally.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Payment methods. select is local state of the picker.
 */
public class PayMethodResp extends BaseResp<List<PayMethodResp.DataBean>> {

    public static class DataBean {
        /**
         * "WX", "TCT" ...
         */
        private String payCode;
        private String payName;
        private String icon;
        /**
         * Defaults to false for every new entry, so nothing is chosen until setSelect marks one.
         */
        private boolean select;

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
