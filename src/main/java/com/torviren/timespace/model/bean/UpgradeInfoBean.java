/*
 * Carries the details of one available upgrade: version, release notes, download url, checksum,
 * size, publish time and upgrade type. It moves between Android components as a Parcelable. The
 * no-argument constructor leaves every field empty, so a caller fills it through setters before
 * passing it on. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the upgrade dialog shows and downloads. upgradeType 2 is a forced upgrade.
 */
public class UpgradeInfoBean implements Parcelable {
    private String id;
    private String title;
    /**
     * An int version code, kept apart from the display name in versionName.
     */
    private int versionCode;
    private String versionName;
    private String newFeature;
    private String apkUrl;
    /**
     * Stored as received; nothing here computes the hash of a download or compares it.
     */
    private String apkMd5;
    /**
     * A long, so a size above 2,147,483,647 bytes still fits.
     */
    private long fileSize;
    private String publishTime;
    private int upgradeType;

    public UpgradeInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getNewFeature() {
        return newFeature;
    }

    public void setNewFeature(String newFeature) {
        this.newFeature = newFeature;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten fields go out in this order. A Parcel stores no names, so the constructor below must
        // read them in the same order and with the same types.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.newFeature);
        dest.writeString(this.apkUrl);
        dest.writeString(this.apkMd5);
        // Written as a long and read back with readLong. Writing an int here while reading a long
        // would shift every later field.
        dest.writeLong(this.fileSize);
        dest.writeString(this.publishTime);
        dest.writeInt(this.upgradeType);
    }

    /**
     * Rebuilds the object from a Parcel made by writeToParcel. Reading a field out of order would
     * put, for example, the title text into id.
     */
    protected UpgradeInfoBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.newFeature = in.readString();
        this.apkUrl = in.readString();
        this.apkMd5 = in.readString();
        this.fileSize = in.readLong();
        this.publishTime = in.readString();
        this.upgradeType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<UpgradeInfoBean> CREATOR = new Creator<UpgradeInfoBean>() {
        @Override
        public UpgradeInfoBean createFromParcel(Parcel source) {
            return new UpgradeInfoBean(source);
        }

        @Override
        public UpgradeInfoBean[] newArray(int size) {
            return new UpgradeInfoBean[size];
        }
    };
}
