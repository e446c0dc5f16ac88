/*
 * Response to a head picture upload, carrying only the URL of the uploaded picture.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * The uploaded head picture.
 */
public class UploadHeaderResp extends BaseResp<UploadHeaderResp.DataBean> {

    public static class DataBean {
        private String headerUrl;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }
    }
}
