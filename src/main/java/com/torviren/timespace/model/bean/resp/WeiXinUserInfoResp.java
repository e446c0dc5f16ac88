/*
 * Plain holder filled by JSON mapping from WeChat's user-info reply: each field has one getter and
 * one setter, nothing is checked or derived, and a key missing from the reply leaves its String
 * null.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * WeChat user info reply (WeChat's own JSON). sex: 1 man, 2 woman, 0 unknown.
 */
public class WeiXinUserInfoResp {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * sex is a primitive int, so a reply without it reads as 0, the same value the class comment
     * gives for unknown, while a missing city or country stays null instead.
     */
    private int sex;
    private String province;
    private String city;
    private String country;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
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
