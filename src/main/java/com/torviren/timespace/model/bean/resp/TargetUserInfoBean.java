/*
 * Holds another user's profile as returned by the server. It implements Parcelable and
 * Serializable so it can move through an Intent or a Parcel. Most fields are raw string codes, and
 * small helpers turn them into booleans: showCelebrityFlag checks roleId, and isReal checks
 * isReal. The Parcel order differs from the declaration order (proxyCode and roleId come last),
 * and the constructor must match it exactly.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 路由至个人时后台返回的对方用户信息
 */
public class TargetUserInfoBean implements Parcelable,Serializable {
    private int followsCount;
    private String headerUrl;
    private String isReal;
    private String nickName;
    private String roleId;
    private String sayMood;

    //是，男性
    public static final String SEX_MAN = "1";
    /**
     * Values for sex. Any other string, or null, matches neither constant.
     */
    public static final String SEX_WOMEN = "2";

    private String sex;
    private int userCode;

    /**
     * proxyCode is a boxed Integer, so this returns null when no value was set. Unboxing it into
     * an int without a check would throw.
     */
    public Integer getProxyCode() {
        return proxyCode;
    }

    public void setProxyCode(Integer proxyCode) {
        this.proxyCode = proxyCode;
    }

    private Integer proxyCode;

    /**
     * True only when roleId is exactly "2" or "3". The string literal is the receiver of equals,
     * so a null roleId gives false instead of throwing.
     */
    public boolean showCelebrityFlag(){
        return "2".equals(roleId) || "3".equals(roleId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public void setFollowsCount(int followsCount) {
        this.followsCount = followsCount;
    }


    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getIsReal() {
        return isReal;
    }

    /**
     * Boolean view of the isReal field, true only for "1". The raw code is still available from
     * getIsReal.
     */
    public boolean isReal() {
        return "1".equals(isReal);
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSayMood() {
        return sayMood;
    }

    public void setSayMood(String sayMood) {
        this.sayMood = sayMood;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }

    public TargetUserInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: followsCount, headerUrl, isReal, nickName, sayMood, sex, userCode,
        // proxyCode, roleId. The Parcel constructor reads in this same order.
        dest.writeInt(this.followsCount);
        dest.writeString(this.headerUrl);
        dest.writeString(this.isReal);
        dest.writeString(this.nickName);
        dest.writeString(this.sayMood);
        dest.writeString(this.sex);
        dest.writeInt(this.userCode);
        // writeValue records a type tag before the value, so a null proxyCode survives the round
        // trip. writeInt could not carry null.
        dest.writeValue(this.proxyCode);
        dest.writeString(this.roleId);
    }

    protected TargetUserInfoBean(Parcel in) {
        this.followsCount = in.readInt();
        this.headerUrl = in.readString();
        this.isReal = in.readString();
        this.nickName = in.readString();
        this.sayMood = in.readString();
        this.sex = in.readString();
        this.userCode = in.readInt();
        // readValue returns Object, so the value is cast back to Integer; it may be null.
        this.proxyCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.roleId = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the bean from a Parcel.
     */
    public static final Creator<TargetUserInfoBean> CREATOR = new Creator<TargetUserInfoBean>() {
        @Override
        public TargetUserInfoBean createFromParcel(Parcel source) {
            return new TargetUserInfoBean(source);
        }

        @Override
        public TargetUserInfoBean[] newArray(int size) {
            return new TargetUserInfoBean[size];
        }
    };
}
