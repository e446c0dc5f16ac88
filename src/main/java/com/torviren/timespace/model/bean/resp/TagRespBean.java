package com.torviren.timespace.model.bean.resp;

/**
 * One tag. fromUser marks a tag the user typed in, not one from the recommended list.
 */
public class TagRespBean {
    private int id;
    private String tagName;
    private boolean fromUser;

    public TagRespBean() {
    }

    public TagRespBean(int id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }
}
