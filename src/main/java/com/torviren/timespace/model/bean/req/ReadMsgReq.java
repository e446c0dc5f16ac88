/*
 * Holds a session, an optional message id and two type strings for a read-marking call. id is an
 * Integer so it can be left null. Unboxing it into an int would then throw NullPointerException.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Marks one message (id) or a whole message type as read.
 */
public class ReadMsgReq {
    private String session;
    private Integer id;
    private String messageType;
    private String type;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
