/*
 * Holds the response payload for one stock quotation. BaseResp wraps a DataBean that carries
 * identity fields, double price figures, BigDecimal change amounts and rates, a string status
 * code, and two lists of PortBean price/volume levels. DataBean and PortBean implement both
 * Parcelable and Serializable, so an instance can cross an Android Parcel or go through Java
 * serialization. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, and that order is not the declaration order.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * des: 股票行情 单个股票详情响应实体类
 */
public class StockQuotationDetailResp extends BaseResp<StockQuotationDetailResp.DataBean> {
    /**
     * Values for stockStatus, matching the codes noted on that field. stockStatus is a String, so
     * compare with equals; a null status matches none of the three.
     */
    public static final String STOCK_STATUS_INIT = "1";
    public static final String STOCK_STATUS_SUBSCRIBING = "2";
    public static final String STOCK_STATUS_EXCHANGE_CENTER = "3";


    /**
     * One stock's quotation. It is written to a Parcel by writeToParcel and rebuilt through
     * CREATOR, which calls the protected Parcel constructor.
     */
    public static class DataBean implements Parcelable, Serializable {

        private int id;
        private int starId;
        private String stockName;
        private String stockHeader;
        private String stockCode;
        private double stockLast;
        private double stockOpen;
        private double stockAvg;
        private double stockHigh;
        private double stockLow;
        private double stockNew;
        /**
         * The four change figures are BigDecimal rather than double so their decimal digits stay
         * exact. They cross a Parcel as Serializable objects, not as primitives.
         */
        private BigDecimal limitUp;//涨幅金额
        private BigDecimal limitDown;//跌幅金额
        private BigDecimal limitDownRate;//跌幅百分比
        private BigDecimal limitUpRate;//涨幅百分比
        private double stockVolume;
        private double stockAmount;
        /**
         * Holds one of the STOCK_STATUS_* codes of the outer class. Any other value, or null,
         * matches none of them.
         */
        private String stockStatus;//1，未认购；2，已认购；3，已上交易中心，已禁止交易。

        public BigDecimal getLimitUp() {
            return limitUp;
        }

        public void setLimitUp(BigDecimal limitUp) {
            this.limitUp = limitUp;
        }

        public BigDecimal getLimitDown() {
            return limitDown;
        }

        public void setLimitDown(BigDecimal limitDown) {
            this.limitDown = limitDown;
        }

        public BigDecimal getLimitDownRate() {
            return limitDownRate;
        }

        public void setLimitDownRate(BigDecimal limitDownRate) {
            this.limitDownRate = limitDownRate;
        }

        public BigDecimal getLimitUpRate() {
            return limitUpRate;
        }

        public void setLimitUpRate(BigDecimal limitUpRate) {
            this.limitUpRate = limitUpRate;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        /**
         * Starts as empty lists, so a bean built with the no-arg constructor returns an empty
         * list, not null, until a setter or the Parcel constructor replaces it. The getters hand
         * out the stored list itself, so a caller that edits the returned list changes this bean.
         */
        private List<PortBean> buyPort = new ArrayList<>();
        private List<PortBean> sellPort = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStockHeader() {
            return stockHeader;
        }

        public void setStockHeader(String stockHeader) {
            this.stockHeader = stockHeader;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public double getStockLast() {
            return stockLast;
        }

        public void setStockLast(double stockLast) {
            this.stockLast = stockLast;
        }

        public double getStockOpen() {
            return stockOpen;
        }

        public void setStockOpen(double stockOpen) {
            this.stockOpen = stockOpen;
        }

        public double getStockAvg() {
            return stockAvg;
        }

        public void setStockAvg(double stockAvg) {
            this.stockAvg = stockAvg;
        }

        public double getStockHigh() {
            return stockHigh;
        }

        public void setStockHigh(double stockHigh) {
            this.stockHigh = stockHigh;
        }

        public double getStockLow() {
            return stockLow;
        }

        public void setStockLow(double stockLow) {
            this.stockLow = stockLow;
        }

        public double getStockNew() {
            return stockNew;
        }

        public void setStockNew(double stockNew) {
            this.stockNew = stockNew;
        }

        public double getStockVolume() {
            return stockVolume;
        }

        public void setStockVolume(double stockVolume) {
            this.stockVolume = stockVolume;
        }

        public double getStockAmount() {
            return stockAmount;
        }

        public void setStockAmount(double stockAmount) {
            this.stockAmount = stockAmount;
        }

        public List<PortBean> getBuyPort() {
            return buyPort;
        }

        public void setBuyPort(List<PortBean> buyPort) {
            this.buyPort = buyPort;
        }

        public List<PortBean> getSellPort() {
            return sellPort;
        }

        public void setSellPort(List<PortBean> sellPort) {
            this.sellPort = sellPort;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the wire format. stockHeader goes out before stockName even
            // though it is declared after it, and the BigDecimal group sits between stockNew and
            // stockVolume. Any new field must be written and read at the same position in both
            // methods, or every later field is read from the wrong bytes.
            dest.writeInt(this.id);
            dest.writeInt(this.starId);
            dest.writeString(this.stockHeader);
            dest.writeString(this.stockName);
            dest.writeString(this.stockCode);
            dest.writeDouble(this.stockLast);
            dest.writeDouble(this.stockOpen);
            dest.writeDouble(this.stockAvg);
            dest.writeDouble(this.stockHigh);
            dest.writeDouble(this.stockLow);
            dest.writeDouble(this.stockNew);
            // limitDown is written before limitDownRate, then limitUpRate. The constructor reads
            // them back in that same sequence.
            dest.writeSerializable(this.limitUp);
            dest.writeSerializable(this.limitDown);
            dest.writeSerializable(this.limitDownRate);
            dest.writeSerializable(this.limitUpRate);
            dest.writeDouble(this.stockVolume);
            dest.writeDouble(this.stockAmount);
            dest.writeString(this.stockStatus);
            // Each PortBean is written through its own writeToParcel, so the read side must use
            // PortBean.CREATOR.
            dest.writeTypedList(this.buyPort);
            dest.writeTypedList(this.sellPort);
        }

        /**
         * Leaves ints and doubles at 0, Strings and BigDecimals null, and both port lists empty.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel step for step. Reading an int where a String was written, for
         * example, would shift every later value.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.starId = in.readInt();
            this.stockHeader = in.readString();
            this.stockName = in.readString();
            this.stockCode = in.readString();
            this.stockLast = in.readDouble();
            this.stockOpen = in.readDouble();
            this.stockAvg = in.readDouble();
            this.stockHigh = in.readDouble();
            this.stockLow = in.readDouble();
            this.stockNew = in.readDouble();
            // readSerializable returns Object, so each value is cast back to the BigDecimal type
            // that writeSerializable stored.
            this.limitUp = (BigDecimal) in.readSerializable();
            this.limitDown = (BigDecimal) in.readSerializable();
            this.limitDownRate = (BigDecimal) in.readSerializable();
            this.limitUpRate = (BigDecimal) in.readSerializable();
            this.stockVolume = in.readDouble();
            this.stockAmount = in.readDouble();
            this.stockStatus = in.readString();
            // Replaces the default empty lists with fresh lists built by PortBean.CREATOR.
            this.buyPort = in.createTypedArrayList(PortBean.CREATOR);
            this.sellPort = in.createTypedArrayList(PortBean.CREATOR);
        }

        /**
         * Android looks up this static field by name when it rebuilds a DataBean from a Parcel.
         * newArray only allocates a typed array of the given size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One price level of the buy or sell side: a price and the volume at that price. It is
         * parceled as two doubles, price first, then volume.
         */
        public static class PortBean implements Parcelable, Serializable {

            private double price;
            private double volume;

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getVolume() {
                return volume;
            }

            public void setVolume(double volume) {
                this.volume = volume;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(this.price);
                dest.writeDouble(this.volume);
            }

            public PortBean() {
            }

            protected PortBean(Parcel in) {
                this.price = in.readDouble();
                this.volume = in.readDouble();
            }

            public static final Parcelable.Creator<PortBean> CREATOR = new Parcelable.Creator<PortBean>() {
                @Override
                public PortBean createFromParcel(Parcel source) {
                    return new PortBean(source);
                }

                @Override
                public PortBean[] newArray(int size) {
                    return new PortBean[size];
                }
            };
        }

    }
}
