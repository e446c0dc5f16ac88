/*
 * Carries a header, name, quantity and remark between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order (header, quantity, name,
 * remark), or the values are restored into the wrong fields.
 */
package com.torviren.timespace.function.stock;

import android.os.Parcel;
import android.os.Parcelable;

public class StockBookBundle implements Parcelable {
    private String header = "";
    private String name = "";
    private int quantity;
    /**
     * There is no setter, so unless the object is rebuilt from a Parcel this keeps its
     * empty-string default.
     */
    private String remark = "";

    public String getRemark() {
        return remark;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the Parcel layout, so any new field must be added at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.header);
        dest.writeInt(this.quantity);
        dest.writeString(this.name);
        dest.writeString(this.remark);
    }

    public StockBookBundle() {
    }

    protected StockBookBundle(Parcel in) {
        this.header = in.readString();
        this.quantity = in.readInt();
        this.name = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when the bundle is read
     * back from fragment arguments.
     */
    public static final Parcelable.Creator<StockBookBundle> CREATOR = new Parcelable.Creator<StockBookBundle>() {
        @Override
        public StockBookBundle createFromParcel(Parcel source) {
            return new StockBookBundle(source);
        }

        @Override
        public StockBookBundle[] newArray(int size) {
            return new StockBookBundle[size];
        }
    };
}
