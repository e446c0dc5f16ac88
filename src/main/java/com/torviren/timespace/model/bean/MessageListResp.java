/*
 * Message list response whose content is a list of PushMessageTable rows; it stays null until set.
 */
package com.torviren.timespace.model.bean;

import com.torviren.timespace.model.db.table.PushMessageTable;

import java.util.List;

public class MessageListResp extends BaseResp{


    private List<PushMessageTable> content;

    public List<PushMessageTable> getContent() {
        return content;
    }

    public void setContent(List<PushMessageTable> content) {
        this.content = content;
    }

}
