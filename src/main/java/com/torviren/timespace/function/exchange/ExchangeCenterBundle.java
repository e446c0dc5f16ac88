/*
 * Carries the exchange center's stock selection between screens: name, code, id, a numeric type
 * and a selected flag. It works both as a Parcelable and as a copyable value. Writing to and
 * reading from a Parcel use the same field order, and clone delegates to copy, which builds a new
 * instance field by field.
 */
package com.torviren.timespace.function.exchange;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeCenterBundle implements Parcelable, Cloneable {
    private String stockName;
    private String stockCode;
    private String stockId;
    private int type;

    private boolean selected;

    /**
     * Returns a new instance through copy rather than Object.clone, so it never throws the
     * declared exception. The string fields end up shared between both instances.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public ExchangeCenterBundle() {
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is type, selected, name, code, id, and it must match the reading constructor
     * exactly, because a Parcel carries no field names. The flag travels as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.stockName);
        dest.writeString(this.stockCode);
        dest.writeString(this.stockId);
    }

    protected ExchangeCenterBundle(Parcel in) {
        this.type = in.readInt();
        // Any nonzero byte reads as true, matching the 1 written for a selected bundle.
        this.selected = in.readByte() != 0;
        this.stockName = in.readString();
        this.stockCode = in.readString();
        this.stockId = in.readString();
    }

    /**
     * Android uses this creator to rebuild bundles, such as the one read from the "params"
     * argument in ExchangeCenterFragment. Both callbacks forward to helper methods on the creator.
     */
    public static final Creator<ExchangeCenterBundle> CREATOR = new Creator<ExchangeCenterBundle>() {

        @Override
        public ExchangeCenterBundle createFromParcel(Parcel source) {
            return createBundle(source);
        }

        @Override
        public ExchangeCenterBundle[] newArray(int size) {
            return createBundleArray(size);
        }

        public ExchangeCenterBundle createBundle(Parcel source) {
            return new ExchangeCenterBundle(source);
        }

        public ExchangeCenterBundle[] createBundleArray(int size) {
            return new ExchangeCenterBundle[size];
        }
    };


    public ExchangeCenterBundle copy() {
        ExchangeCenterBundle exchangeTitleBundle = new ExchangeCenterBundle();
        exchangeTitleBundle.setStockId(stockId);
        exchangeTitleBundle.setSelected(selected);
        exchangeTitleBundle.setType(type);
        exchangeTitleBundle.setStockCode(stockCode);
        exchangeTitleBundle.setStockName(stockName);
        return exchangeTitleBundle;
    }
}
