/*
 * Holds one picture's id, full and icon URLs, optional size and a local selected flag, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle fields in the same order, because Parcel reads are positional. CREATOR is what the
 * framework uses to rebuild single instances and arrays.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an album or schedule. selected is local state of the edit list.
 */
public class PictureBean implements Parcelable {
    private int id;
    private String imgUrl;
    private String iconUrl;
    private Integer imgSize;
    private boolean selected;

    public PictureBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getImgSize() {
        return imgSize;
    }

    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.iconUrl);
        // Uses writeValue rather than writeInt so that a null imgSize survives the round trip;
        // readValue in the constructor gives null back.
        dest.writeValue(this.imgSize);
        // selected travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side shifts every later
     * field.
     */
    protected PictureBean(Parcel in) {
        this.id = in.readInt();
        this.imgUrl = in.readString();
        this.iconUrl = in.readString();
        this.imgSize = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
