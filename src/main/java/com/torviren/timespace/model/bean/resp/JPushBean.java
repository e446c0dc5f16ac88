/*
 * Holds one received push notification so it can be passed between Android components as a
 * Parcelable, with the raw data text and the parsed extras side by side. writeToParcel writes id,
 * data, alert, receiverTime and extras in that order. The Parcel constructor must read them back
 * in the same order with the same types.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extras of a push notification. data is a JSON text, read into extras by the receiver;
 * alert and receiverTime are filled on receipt.
 */
public class JPushBean implements Parcelable {
    private int id;
    private String data;
    private String alert;
    private long receiverTime;
    /**
     * Null until something sets it; writeParcelable stores the null and readParcelable gives null
     * back.
     */
    private MessageListResp.ExtrasBean extras;

    /**
     * Written out because the Parcel constructor below removes Java's implicit no-argument
     * constructor.
     */
    public JPushBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public long getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(long receiverTime) {
        this.receiverTime = receiverTime;
    }

    public MessageListResp.ExtrasBean getExtras() {
        return extras;
    }

    public void setExtras(MessageListResp.ExtrasBean extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.data);
        dest.writeString(this.alert);
        dest.writeLong(this.receiverTime);
        dest.writeParcelable(this.extras, flags);
    }

    protected JPushBean(Parcel in) {
        this.id = in.readInt();
        this.data = in.readString();
        this.alert = in.readString();
        this.receiverTime = in.readLong();
        // Passes ExtrasBean's class loader so the parcel can find that class's CREATOR when
        // rebuilding it.
        this.extras = in.readParcelable(MessageListResp.ExtrasBean.class.getClassLoader());
    }

    public static final Creator<JPushBean> CREATOR = new Creator<JPushBean>() {
        @Override
        public JPushBean createFromParcel(Parcel source) {
            return new JPushBean(source);
        }

        @Override
        public JPushBean[] newArray(int size) {
            return new JPushBean[size];
        }
    };
}
