/*
 * Wraps a single user code as a Parcelable so it can travel in Intents or Bundles. writeToParcel
 * and the Parcel constructor move just that one string, and CREATOR lets the framework rebuild the
 * object.
 */
package com.torviren.timespace.model.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device part of a request (baseEntityRequestVo / baseVo). Only userCode is filled by the callers.
 */
public class BaseDeviceInfo implements Parcelable {
    private String userCode;

    public BaseDeviceInfo() {
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When adding a field, write it here and read it at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userCode);
    }

    protected BaseDeviceInfo(Parcel in) {
        this.userCode = in.readString();
    }

    public static final Creator<BaseDeviceInfo> CREATOR = new Creator<BaseDeviceInfo>() {
        @Override
        public BaseDeviceInfo createFromParcel(Parcel source) {
            return new BaseDeviceInfo(source);
        }

        @Override
        public BaseDeviceInfo[] newArray(int size) {
            return new BaseDeviceInfo[size];
        }
    };
}
