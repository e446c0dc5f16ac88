/*
 * Builds a request that adds tags: a session plus a list of ListBean entries, each pairing a tag
 * name with a type string. setList keeps the caller's list itself, not a copy.
 */
package com.torviren.timespace.model.bean.req;

import java.util.List;

/**
 * Adds tags to the user.
 */
public class AddTagsReq {
    private String session;
    private List<ListBean> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type "1" is a personal tag.
     */
    public static class ListBean {
        private String tagName;
        /**
         * Because type is a String, an entry whose type was never set holds null rather than any
         * default.
         */
        private String type;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
