/*
 * Request base that carries a BaseDeviceInfo and can pass through a Parcel. The public constructor
 * always creates a new device-info object. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order.
 */
package com.torviren.timespace.model.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseReq implements Parcelable {

    private BaseDeviceInfo baseEntityRequestVo;

    /**
     * A fresh instance means getBaseEntityRequestVo() is non-null until someone calls the setter
     * with null.
     */
    public BaseReq() {
        this.baseEntityRequestVo = new BaseDeviceInfo();
    }

    public BaseDeviceInfo getBaseEntityRequestVo() {
        return baseEntityRequestVo;
    }

    public void setBaseEntityRequestVo(BaseDeviceInfo baseEntityRequestVo) {
        this.baseEntityRequestVo = baseEntityRequestVo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the device info. A subclass that adds fields must write them after calling
        // this and read them in that order, or the fields will be read back wrongly.
        dest.writeParcelable(this.baseEntityRequestVo, flags);
    }

    protected BaseReq(Parcel in) {
        // Uses BaseDeviceInfo's class loader so the nested Parcelable can be rebuilt; a null
        // written earlier comes back as null.
        this.baseEntityRequestVo = in.readParcelable(BaseDeviceInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseReq> CREATOR = new Parcelable.Creator<BaseReq>() {
        @Override
        public BaseReq createFromParcel(Parcel source) {
            return new BaseReq(source);
        }

        @Override
        public BaseReq[] newArray(int size) {
            return new BaseReq[size];
        }
    };
}
