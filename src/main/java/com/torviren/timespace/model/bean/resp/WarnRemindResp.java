/*
 * Response carrying a notice with a title and content text. DataBean is Parcelable so the notice
 * can be passed to the dialog that shows it. writeToParcel and the Parcel constructor handle title
 * then content in that order, and CREATOR rebuilds single instances and arrays from it.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice shown once in a dialog.
 */
public class WarnRemindResp extends BaseResp<WarnRemindResp.DataBean> {

    public static class DataBean implements Parcelable {
        private String title;
        private String content;

        public DataBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        /**
         * Reads title before content to match writeToParcel; if either side changes its order, the
         * two texts come out swapped.
         */
        protected DataBean(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
