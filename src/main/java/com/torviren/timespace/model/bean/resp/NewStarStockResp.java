/*
 * Describes the new-user trading list response. DataBean holds rows of RowsBean, each describing
 * one star's stock entry with ids, name, images, vocation, a unit token amount and a token code.
 * RowsBean is Parcelable so entries can be handed between Android components. writeToParcel and
 * the Parcel constructor share one fixed order of nine fields, and coverUrl is not part of it.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 新人交易的返回对象
 */
public class NewStarStockResp extends BaseResp<NewStarStockResp.DataBean> {


    public static class DataBean extends BaseListDataBean {


        /**
         * No initializer, so rows is null until set.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

    }

    public static class RowsBean implements Parcelable {
        private int id;
        private String starCover;
        private String starHeadUrl;
        private int starId;
        private String starName;
        private int stockId;
        private String vocation;
        private double unitToken;
        private String tokenCode;

        // 不参与 Parcel 序列化
        private String coverUrl;

        /**
         * A bean rebuilt from a Parcel has coverUrl null even when the sender had set it, so a
         * receiver that needs it must set it again.
         */
        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStarCover() {
            return starCover;
        }

        public void setStarCover(String starCover) {
            this.starCover = starCover;
        }

        public String getStarHeadUrl() {
            return starHeadUrl;
        }

        public void setStarHeadUrl(String starHeadUrl) {
            this.starHeadUrl = starHeadUrl;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public int getStockId() {
            return stockId;
        }

        public void setStockId(int stockId) {
            this.stockId = stockId;
        }

        public String getVocation() {
            return vocation;
        }

        public void setVocation(String vocation) {
            this.vocation = vocation;
        }

        public double getUnitToken() {
            return unitToken;
        }

        public void setUnitToken(double unitToken) {
            this.unitToken = unitToken;
        }

        /**
         * Declared explicitly because the other constructors remove the implicit no-argument one.
         */
        public RowsBean() {
        }

        /**
         * Sets only id, starName and unitToken; starCover, starHeadUrl, vocation, tokenCode and
         * coverUrl stay null, and starId and stockId stay 0.
         */
        public RowsBean(int id, String starName, double unitToken) {
            this.id = id;
            this.starName = starName;
            this.unitToken = unitToken;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine values go out in this order. The Parcel constructor must read them back in
            // exactly the same sequence and types, because a Parcel has no field names and a
            // mismatch shifts every later read.
            dest.writeInt(this.id);
            dest.writeString(this.starCover);
            dest.writeString(this.starHeadUrl);
            dest.writeInt(this.starId);
            dest.writeString(this.starName);
            dest.writeInt(this.stockId);
            dest.writeString(this.vocation);
            // Written as a double, so unitToken keeps its full value across the round trip.
            dest.writeDouble(this.unitToken);
            dest.writeString(this.tokenCode);
        }

        /**
         * Mirror of writeToParcel, reached through CREATOR; coverUrl, the one field outside the
         * Parcel, stays null here.
         */
        protected RowsBean(Parcel in) {
            this.id = in.readInt();
            this.starCover = in.readString();
            this.starHeadUrl = in.readString();
            this.starId = in.readInt();
            this.starName = in.readString();
            this.stockId = in.readInt();
            this.vocation = in.readString();
            this.unitToken = in.readDouble();
            this.tokenCode = in.readString();
        }

        /**
         * Android finds this static CREATOR by name to rebuild RowsBean instances and arrays from
         * a Parcel.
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
