/*
 * Parses the legacy holdings list. Each entry can be passed between Android components as a
 * Parcelable.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 旧版持仓列表
 */
public class StockTradeResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Parcelable {
        /** 可用股数 */
        private int en_number;
        private String stock_code;
        private String stock_name;
        /** 持有股数 */
        private int number;
        /** 成本价 */
        private String price;
        /** 现价 */
        private String price_cur;
        /** 昨收价 */
        private String price_ysday;

        /**
         * Kept apart from getNumber, the shares held. The two are separate fields, and neither is
         * derived from the other.
         */
        public int getEn_number() {
            return en_number;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }

        public int getNumber() {
            return number;
        }

        /**
         * The three prices stay strings as received. A gain per share has to be worked out after
         * parsing: for example, price_cur 12.50 minus price 10.00 gives 2.50.
         */
        public String getPrice() {
            return price;
        }

        public String getPrice_cur() {
            return price_cur;
        }

        public String getPrice_ysday() {
            return price_ysday;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: en_number, stock_code,
         * stock_name, number, then the three prices. A new field must be added at the same place
         * on both sides.
         */
        protected ContentBean(Parcel in) {
            en_number = in.readInt();
            stock_code = in.readString();
            stock_name = in.readString();
            number = in.readInt();
            price = in.readString();
            price_cur = in.readString();
            price_ysday = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(en_number);
            dest.writeString(stock_code);
            dest.writeString(stock_name);
            dest.writeInt(number);
            dest.writeString(price);
            dest.writeString(price_cur);
            dest.writeString(price_ysday);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR to rebuild entries and arrays from a Parcel.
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
