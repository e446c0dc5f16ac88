/*
 * Carries one bank card as a Parcelable DataBean: a numeric id, bank name, partial card number,
 * card type name and two logo URLs. The Parcel constructor, reached through CREATOR, reads the int
 * id first and then five strings, matching writeToParcel, so both must change together.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card of the user.
 */
public class BankInfoResp extends BaseResp<BankInfoResp.DataBean> {

    /**
     * bankCardId holds the last digits of the card number.
     */
    public static class DataBean implements Parcelable {
        /**
         * A primitive int, so a bean made with the no-argument constructor has id 0.
         */
        private int id;
        private String bankName;
        private String bankCardId;
        private String cardTypeName;
        private String logoUrl;
        private String maxLogoUrl;

        public DataBean() {
        }

        /**
         * Sets only id. The five string fields stay null, so code that reads names or logos from
         * such a bean must handle null.
         */
        public DataBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getMaxLogoUrl() {
            return maxLogoUrl;
        }

        public void setMaxLogoUrl(String maxLogoUrl) {
            this.maxLogoUrl = maxLogoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.bankName);
            dest.writeString(this.bankCardId);
            dest.writeString(this.cardTypeName);
            dest.writeString(this.logoUrl);
            dest.writeString(this.maxLogoUrl);
        }

        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.bankName = in.readString();
            this.bankCardId = in.readString();
            this.cardTypeName = in.readString();
            this.logoUrl = in.readString();
            this.maxLogoUrl = in.readString();
        }

        /**
         * newArray lets the framework allocate typed arrays when it unparcels arrays of cards.
         */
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
