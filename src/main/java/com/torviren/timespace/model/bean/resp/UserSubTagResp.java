/*
 * Response listing the push tags the user is subscribed to as plain strings; the list is null
 * unless the reply or setTags supplies one.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Push tags the user is subscribed to.
 */
public class UserSubTagResp extends BaseResp<UserSubTagResp.DataBean> {

    public static class DataBean {
        private List<String> tags;

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
