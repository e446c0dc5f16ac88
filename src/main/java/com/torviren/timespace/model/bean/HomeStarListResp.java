/*
 * Response carrying a list of star entries, alongside whatever BaseResp contributes. Each entry
 * holds seven string values behind getters and setters. There is no conversion or checking:
 * getters return exactly what was set, and null for anything never set.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

public class HomeStarListResp extends BaseResp {

    /**
     * Null until set, so a caller that reads it without a null check can fail on a response
     * without content.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One star entry. Every field is a String, so birthday is kept as text and nothing parses it.
     */
    public static class ContentBean {

        private String starName;
        private String starHeader;
        private String starSelling;
        private String userUrl;
        private String starField;
        private String key;
        private String birthday;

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

        public String getStarSelling() {
            return starSelling;
        }

        public void setStarSelling(String starSelling) {
            this.starSelling = starSelling;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getStarField() {
            return starField;
        }

        public void setStarField(String starField) {
            this.starField = starField;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
