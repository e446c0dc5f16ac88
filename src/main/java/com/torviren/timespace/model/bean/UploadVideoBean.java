/*
 * Carries one picked video's local paths, title, duration and size between Android components as a
 * Parcelable. Setters fill it. writeToParcel flattens the five fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so the two must change together.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked video waiting for upload. duration in seconds, size in bytes.
 */
public class UploadVideoBean implements Parcelable {
    private String videoPath;
    private String coverPath;
    private String title;
    private int duration;
    private long size;

    public UploadVideoBean() {
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings, then the int, then the long. A null path or title survives the
     * trip because Parcel.writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeString(this.coverPath);
        dest.writeString(this.title);
        dest.writeInt(this.duration);
        dest.writeLong(this.size);
    }

    /**
     * Reads must mirror writeToParcel exactly. Swapping two readString calls would silently swap
     * those fields, and reading duration before title would misalign the values after it.
     */
    protected UploadVideoBean(Parcel in) {
        this.videoPath = in.readString();
        this.coverPath = in.readString();
        this.title = in.readString();
        this.duration = in.readInt();
        this.size = in.readLong();
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances, so
     * renaming it breaks unparcelling.
     */
    public static final Creator<UploadVideoBean> CREATOR = new Creator<UploadVideoBean>() {
        @Override
        public UploadVideoBean createFromParcel(Parcel source) {
            return new UploadVideoBean(source);
        }

        @Override
        public UploadVideoBean[] newArray(int size) {
            return new UploadVideoBean[size];
        }
    };
}
