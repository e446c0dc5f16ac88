/*
 * Carries the update check reply as a single ContentBean. It holds the newest version's code and
 * name, release notes, download address with its md5 value, file size, upgrade type and publish
 * time. Nothing is computed here, and any comparison with the installed version has to parse
 * newVersion, since it arrives as text.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * Newest app version. newVersion is the version code as text.
 */
public class CheckUpgradeVersionResp extends BaseResp<CheckUpgradeVersionResp.ContentBean> {

    /**
     * isUpgrade is the upgrade type (2 forced); fileSize in bytes; publishTime as sent.
     */
    public static class ContentBean {
        /**
         * Compared as strings, "10" sorts before "9", so turn it into a number before any
         * ordering.
         */
        private String newVersion;
        private String versionName;
        private String content;
        private String downloadUrl;
        private String md5;
        /**
         * A long, so sizes past 2147483647 bytes still fit.
         */
        private long fileSize;
        /**
         * Holds 0 when never set, which is not the forced value 2.
         */
        private int isUpgrade;
        private String publishTime;

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(int isUpgrade) {
            this.isUpgrade = isUpgrade;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}
