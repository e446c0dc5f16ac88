/*
 * Wraps a list of RowsBean entries, each a bank name and a logo URL, inside a DataBean that
 * extends BaseListDataBean. RowsBean is Parcelable so a chosen bank can be handed to another
 * Android component. Its two strings are written and read back in the same order.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Banks a card can be added for.
 */
public class BankInfoListResp extends BaseResp<BankInfoListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        /**
         * Null until setRows is called, so check it before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Parcelable {
            private String bankName;
            private String logoUrl;

            public RowsBean() {
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * bankName is written before logoUrl, and the Parcel constructor reads them in that
             * order. Swapping either side would swap the two values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.bankName);
                dest.writeString(this.logoUrl);
            }

            protected RowsBean(Parcel in) {
                this.bankName = in.readString();
                this.logoUrl = in.readString();
            }

            /**
             * The framework finds this field by the exact name CREATOR.
             */
            public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                @Override
                public RowsBean createFromParcel(Parcel source) {
                    return new RowsBean(source);
                }

                @Override
                public RowsBean[] newArray(int size) {
                    return new RowsBean[size];
                }
            };
        }
    }
}
