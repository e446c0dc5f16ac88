/*
 * Holds the name of one schedule tag and supports both Android Parcelable and Java Serializable,
 * so it can be passed either way. Parcel handling covers only tagsName: writeToParcel writes it
 * and the Parcel constructor reads it back. CREATOR builds single instances and arrays from a
 * Parcel.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A tag of a schedule.
 */
public class UserTagsResponseVoBean implements Parcelable, Serializable {
    private String tagsName;

    public UserTagsResponseVoBean() {
    }

    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagsName);
    }

    protected UserTagsResponseVoBean(Parcel in) {
        this.tagsName = in.readString();
    }

    public static final Creator<UserTagsResponseVoBean> CREATOR = new Creator<UserTagsResponseVoBean>() {
        @Override
        public UserTagsResponseVoBean createFromParcel(Parcel source) {
            return new UserTagsResponseVoBean(source);
        }

        @Override
        public UserTagsResponseVoBean[] newArray(int size) {
            return new UserTagsResponseVoBean[size];
        }
    };
}
