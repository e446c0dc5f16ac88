/*
 * Holds an original and a present price as strings and passes them between Android components
 * through Parcel, with string checks for the "-1" and "0" cases.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.torviren.timespace.common.util.util.StringUtils;

import java.io.Serializable;

public class PriceVoBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<PriceVoBean> CREATOR = new Parcelable.Creator<PriceVoBean>() {
        @Override
        public PriceVoBean createFromParcel(Parcel source) {
            return new PriceVoBean(source);
        }

        @Override
        public PriceVoBean[] newArray(int size) {
            return new PriceVoBean[size];
        }
    };
    /**
     * Both prices default to "0", so a bean built with the no-argument constructor reports isFree
     * as true until presentPrice is set.
     */
    private String originalPrice = "0";
    private String presentPrice = "0";

    public PriceVoBean() {
    }

    /**
     * Reads originalPrice and then presentPrice, the same order in which writeToParcel writes
     * them; swapping either side would swap the two values.
     */
    protected PriceVoBean(Parcel in) {
        this.originalPrice = in.readString();
        this.presentPrice = in.readString();
    }

    /**
     * Tests originalPrice, not presentPrice, against "-1" through StringUtils.isEqual.
     */
    public boolean isNegotiable() {
        return StringUtils.isEqual("-1", originalPrice);
    }

    public boolean isFree() {
        return StringUtils.isEqual("0", presentPrice);
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originalPrice);
        dest.writeString(this.presentPrice);
    }
}
