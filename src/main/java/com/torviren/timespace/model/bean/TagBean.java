/*
 * Describes one tag and can move between Android components as a Parcelable. The no-argument
 * constructor leaves every field at its default. The three-argument one sets name, color and the
 * add flag, leaving id at 0 and fromUser false.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag chosen for a schedule. add marks the "custom tag" button, fromUser a tag the user typed in.
 */
public class TagBean implements Parcelable {
    private int id;
    private String name;
    private boolean fromUser;
    private boolean add;
    /**
     * A color int, stored and parcelled as given.
     */
    private int textColor;

    public TagBean() {
    }

    public TagBean(String name, int textColor, boolean add) {
        this.name = name;
        this.textColor = textColor;
        this.add = add;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (id, name, fromUser, add, textColor) must match the Parcel constructor
        // exactly, since a Parcel stores no field names.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Booleans go into the Parcel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.fromUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.add ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textColor);
    }

    protected TagBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Any nonzero byte reads back as true, so 1 restores true and 0 restores false.
        this.fromUser = in.readByte() != 0;
        this.add = in.readByte() != 0;
        this.textColor = in.readInt();
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
