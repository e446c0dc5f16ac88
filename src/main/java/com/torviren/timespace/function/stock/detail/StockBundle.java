/*
 * Carries a star's stock type, status, code, name, header, cover and market between screens as a
 * Parcelable. Cover and market have getters but no setters, so unless the object is rebuilt from a
 * Parcel they stay null. writeToParcel and the Parcel constructor use the same order, two ints and
 * then five strings, and any new field must be added at the same position in both.
 */
package com.torviren.timespace.function.stock.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p/>
 * 明星股权详情页面入口参数
 */

public class StockBundle implements Parcelable {

    /**
     * 股权类型
     */
    private int type;
    /**
     * 股权状态
     */
    private int status;
    /**
     * 股权code
     */
    private String code;
    /**
     * 明星名字
     */
    private String name;
    /**
     * 明星头像
     */
    private String header;

    public String getCover() {
        return cover;
    }

    /**
     * 明星封面
     */
    private String cover;

    /**
     * 股权市场
     */
    private String stockMarket;

    public String getStockMarket() {
        return stockMarket;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public StockBundle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written as they are, so a null code, name or header comes back as null, not as
     * an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.header);
        dest.writeString(this.cover);
        dest.writeString(this.stockMarket);
    }

    protected StockBundle(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.header = in.readString();
        this.cover = in.readString();
        this.stockMarket = in.readString();
    }

    /**
     * Android uses this to rebuild the bundle, for example from a fragment's arguments; newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<StockBundle> CREATOR = new Parcelable.Creator<StockBundle>() {
        @Override
        public StockBundle createFromParcel(Parcel source) {
            return new StockBundle(source);
        }

        @Override
        public StockBundle[] newArray(int size) {
            return new StockBundle[size];
        }
    };
}
