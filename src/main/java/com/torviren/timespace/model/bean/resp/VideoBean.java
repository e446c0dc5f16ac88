/*
 * Video record that can travel either as a Parcelable, through writeToParcel and the Parcel
 * constructor used by CREATOR, or through Java serialization. The Parcel path writes and reads the
 * eight data fields in one fixed order, and the two methods must stay in step. The selected flag
 * is not written to the Parcel, so a copy rebuilt from a Parcel starts with selected false, while
 * Java serialization carries it.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoBean implements Parcelable, Serializable {

    /**
     * createDate : 0
     * id : 0
     * title : string
     * videoSize : 0
     * videoTimeLength : 0
     * videoUrl : string
     */

    private boolean selected;   //用于多选时判断

    private String coverUrl;    // 封面地址
    private int createDate;     // 创建日期
    private String iconUrl; // icon地址
    private int id; // 视频ID
    private String title; // 名称
    private int videoSize;  // 文件大小
    private int videoTimeLength;    // 视频时间长度
    private String videoUrl;    // 视频地址

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoTimeLength() {
        return videoTimeLength;
    }

    public void setVideoTimeLength(int videoTimeLength) {
        this.videoTimeLength = videoTimeLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is coverUrl, createDate, iconUrl, id, title, videoSize, videoTimeLength,
     * videoUrl. The Parcel constructor reads in this same order, and a swap or an added field on
     * only one side shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
        dest.writeInt(this.createDate);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.videoSize);
        dest.writeInt(this.videoTimeLength);
        dest.writeString(this.videoUrl);
    }

    public VideoBean() {
    }

    /**
     * Counterpart of writeToParcel, reading each value back in the written order. Selected is not
     * read and keeps its default false.
     */
    protected VideoBean(Parcel in) {
        this.coverUrl = in.readString();
        this.createDate = in.readInt();
        this.iconUrl = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.videoSize = in.readInt();
        this.videoTimeLength = in.readInt();
        this.videoUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild VideoBean objects and arrays
     * from a Parcel. newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
