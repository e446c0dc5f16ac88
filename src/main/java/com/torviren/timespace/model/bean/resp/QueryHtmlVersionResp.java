/*
 * Response describing the newest home page bundle: its version string, the URL to download it from
 * and an md5 digest to compare with the downloaded file. All three are plain strings taken from
 * the reply, and nothing here compares versions or checks the digest.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * Newest version of the home page bundle.
 */
public class QueryHtmlVersionResp extends BaseResp<QueryHtmlVersionResp.DataBean> {

    public static class DataBean {
        private String newVersion;
        private String downloadUrl;
        private String md5;

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
