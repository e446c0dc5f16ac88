/*
 * Two status messages exist: the one inherited from BaseResp and the one inside content, and each
 * is read separately.
 */
package com.torviren.timespace.model.bean;

/**
 * 旧版的简单结果：结果说明放在 content.statusMsg
 */
public class SimpleResp extends BaseResp {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String statusMsg;

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
