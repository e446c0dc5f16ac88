/*
 * Carries the session and up to three profile values, each a String with no default. A new
 * instance starts with all of them null, and only the values passed through setters are filled.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Changes the user's profile; fields left null stay unchanged.
 */
public class UpdateUserReq {
    private String session;
    private String nickName;
    private String sex;
    private String occupation;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
