/*
 * Holds the star id and an origin tag passed to the detail screen as a Parcelable. The origin
 * defaults to "from_default" and has no setter, so only a Parcel can give it another value.
 * writeToParcel and the Parcel constructor must handle the int and then the string in the same
 * order.
 */
package com.torviren.timespace.function.stock.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p/>
 * 明星信息入口参数
 */

public class CelebrityDetailBundle implements Parcelable {

    private int starId;
    /**
     * The detail fragment hides its purchase bar when this equals "from_agent".
     */
    private String from = "from_default";

    public CelebrityDetailBundle() {
    }

    public CelebrityDetailBundle(int starId) {
        this.starId = starId;
    }

    public int getStarId() {
        return starId;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.starId);
        dest.writeString(this.from);
    }

    protected CelebrityDetailBundle(Parcel in) {
        this.starId = in.readInt();
        this.from = in.readString();
    }

    public static final Parcelable.Creator<CelebrityDetailBundle> CREATOR = new Parcelable.Creator<CelebrityDetailBundle>() {
        @Override
        public CelebrityDetailBundle createFromParcel(Parcel source) {
            return new CelebrityDetailBundle(source);
        }

        @Override
        public CelebrityDetailBundle[] newArray(int size) {
            return new CelebrityDetailBundle[size];
        }
    };
}
