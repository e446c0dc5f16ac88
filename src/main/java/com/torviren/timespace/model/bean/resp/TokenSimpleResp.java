/*
 * Response listing every star token by code and name. Entries are Parcelable so one can be passed
 * between Android components. The Parcel constructor reads tokenCode then tokenName, the same
 * order writeToParcel writes them, and CREATOR rebuilds single entries and arrays from that.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * All star tokens, by code and name.
 */
public class TokenSimpleResp extends BaseResp<List<TokenSimpleResp.DataBean>> {

    public static class DataBean implements Parcelable {
        private String tokenCode;
        private String tokenName;

        public DataBean() {
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public String getTokenName() {
            return tokenName;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tokenCode);
            dest.writeString(this.tokenName);
        }

        /**
         * Must mirror writeToParcel field for field; swapping the two reads would silently
         * exchange code and name.
         */
        protected DataBean(Parcel in) {
            this.tokenCode = in.readString();
            this.tokenName = in.readString();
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
