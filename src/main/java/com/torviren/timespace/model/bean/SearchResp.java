/*
 * Search response whose content is a list of matching stars. Each entry maps the JSON key "code"
 * onto the field codeX through a Gson annotation. Every other field is matched by its own name.
 */
package com.torviren.timespace.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResp extends BaseResp{

    /**
     * Null until set; no results and a missing content field need separate handling.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String key;
        private String starName;
        private String starHeader;
        /**
         * An int here, while the home star entry keeps a field of the same name as a String.
         */
        private int starSelling;
        private String userUrl;

        /**
         * Gson reads and writes this field under the key "code". Renaming codeX leaves the JSON
         * unchanged, but without the annotation Gson would look for "codeX".
         */
        @SerializedName("code")
        private String codeX;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarHeader() {
            return starHeader;
        }

        public void setStarHeader(String starHeader) {
            this.starHeader = starHeader;
        }

        public int getStarSelling() {
            return starSelling;
        }

        public void setStarSelling(int starSelling) {
            this.starSelling = starSelling;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        /**
         * Accessor names follow the Java field, not the JSON key.
         */
        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }
    }
}
