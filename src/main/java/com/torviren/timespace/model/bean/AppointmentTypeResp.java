/*
 * Parses the legacy list of appointment types, each an id and a name, and lets an entry move
 * between Android components as a Parcelable.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 旧版预约类型列表
 */
public class AppointmentTypeResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Parcelable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Reads in the order writeToParcel writes, id then name. Changing one side without the
         * other would mix up the fields.
         */
        protected ContentBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild entries and arrays from a Parcel.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };
    }
}
