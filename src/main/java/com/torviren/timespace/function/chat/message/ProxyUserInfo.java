/*
 * Holds the display data of a user tied to a proxy code: proxy code, user code, nickname and
 * avatar URL. It travels as JSON inside a message extra through ProxyMessageContent, as a Parcel
 * between Android components, or through Java serialization. The static builders copy these four
 * values out of a schedule entry, a user homepage or an order detail response. They return null
 * when the source has no proxy code, so callers read null as no proxy.
 */
package com.torviren.timespace.function.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torviren.timespace.model.bean.resp.OrderDetailResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.TargetUserInfoBean;
import com.torviren.timespace.model.bean.resp.UserHomepageResp;

import java.io.Serializable;

/**
 * <p>
 * 伪代理UserInfo
 */

public class ProxyUserInfo implements Parcelable, Serializable {
    /**
     * Required by Parcelable; it delegates to the Parcel constructor below.
     */
    public static final Creator<ProxyUserInfo> CREATOR = new Creator<ProxyUserInfo>() {
        @Override
        public ProxyUserInfo createFromParcel(Parcel in) {
            return new ProxyUserInfo(in);
        }

        @Override
        public ProxyUserInfo[] newArray(int size) {
            return new ProxyUserInfo[size];
        }
    };

    /**
     * The Gson SerializedName values fix the JSON keys, so stored JSON keeps matching even if a
     * Java field is renamed.
     */
    @SerializedName("proxyCode")
    private String proxyCode;

    @SerializedName("headerUrl")
    private String headerUrl;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("nickName")
    private String nickName;

    /**
     * These accessor names differ from the field proxyCode, but the JSON key follows the annotated
     * field, not the accessors.
     */
    public String getProxyUserCode() {
        return proxyCode;
    }

    public void setProxyUserCode(String proxyUserCode) {
        this.proxyCode = proxyUserCode;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNikeName() {
        return nickName;
    }

    public void setNikeName(String nikeName) {
        this.nickName = nikeName;
    }

    public ProxyUserInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is headerUrl, userCode, nickName, proxyCode. It must match the read
        // order in the Parcel constructor, because a Parcel is read back in sequence without keys.
        dest.writeString(this.headerUrl);
        dest.writeString(this.userCode);
        dest.writeString(this.nickName);
        dest.writeString(this.proxyCode);
    }

    protected ProxyUserInfo(Parcel in) {
        this.headerUrl = in.readString();
        this.userCode = in.readString();
        this.nickName = in.readString();
        this.proxyCode = in.readString();
    }

    /**
     * scheduleInfo must not be null, because its user info is read directly. A null user info or a
     * null proxy code yields null. Codes are turned into text with String.valueOf.
     */
    public static ProxyUserInfo buildByScheduleInfo(ScheduleListResp2.ScheduleBean scheduleInfo){
        ProxyUserInfo proxyUserInfo = null;
        TargetUserInfoBean userInfo = scheduleInfo.getUserInfo();
        if(userInfo != null){
            if(userInfo.getProxyCode() != null){
                proxyUserInfo = new ProxyUserInfo();
                proxyUserInfo.setNikeName(userInfo.getNickName());
                proxyUserInfo.setProxyUserCode(String.valueOf(userInfo.getProxyCode()));
                proxyUserInfo.setHeaderUrl(userInfo.getHeaderUrl());
                proxyUserInfo.setUserCode(String.valueOf(userInfo.getUserCode()));
            }
        }

        return proxyUserInfo;
    }

    /**
     * Uses the same mapping as buildByScheduleInfo, but a null source returns null instead of
     * being dereferenced.
     */
    public static ProxyUserInfo buildByUserDetail(UserHomepageResp.DataBean userDetail){
        ProxyUserInfo proxyUserInfo = null;
        if(userDetail != null){
            if(userDetail.getProxyCode() != null){
                proxyUserInfo = new ProxyUserInfo();
                proxyUserInfo.setNikeName(userDetail.getNickName());
                proxyUserInfo.setProxyUserCode(String.valueOf(userDetail.getProxyCode()));
                proxyUserInfo.setHeaderUrl(userDetail.getHeaderUrl());
                proxyUserInfo.setUserCode(String.valueOf(userDetail.getUserCode()));
            }
        }

        return proxyUserInfo;
    }

    /**
     * Uses the same mapping and null handling as buildByUserDetail, read from an order detail.
     */
    public static ProxyUserInfo buildByOrderDetail(OrderDetailResp.DataBean orderDetail){
        ProxyUserInfo proxyUserInfo = null;
        if(orderDetail != null){
            if(orderDetail.getProxyCode() != null){
                proxyUserInfo = new ProxyUserInfo();
                proxyUserInfo.setNikeName(orderDetail.getNickName());
                proxyUserInfo.setProxyUserCode(String.valueOf(orderDetail.getProxyCode()));
                proxyUserInfo.setHeaderUrl(orderDetail.getHeaderUrl());
                proxyUserInfo.setUserCode(String.valueOf(orderDetail.getUserCode()));
            }
        }
        return proxyUserInfo;
    }
}
