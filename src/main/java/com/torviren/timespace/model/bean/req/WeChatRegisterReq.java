/*
 * Holds the ids and profile values from a WeChat sign-in: open and union ids, nickname, avatar
 * URL, sex, and location strings. Each field is set individually through a setter with no checks.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Signs in with the WeChat account; the fields come from WeChat's user info (sex 1 man, 2 woman).
 */
public class WeChatRegisterReq {
    private String openId;
    /**
     * Kept separately from openId. Both are stored as given, and either is null if never set.
     */
    private String unionId;
    private String nickName;
    private String headerUrl;
    /**
     * sex is a primitive int, so a value that was never set reads as 0, which is neither of the
     * two codes named above.
     */
    private int sex;
    private String province;
    private String city;
    private String country;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
