/*
 * Carries one page of the user's orders, where DataBean adds RowsBean rows to BaseListDataBean's
 * paging fields. Each RowsBean is Parcelable, so an order can be put into an Intent or Bundle. Its
 * paid amount goes through the parcel as a Serializable BigDecimal, and its price details go as a
 * nested Parcelable PriceVoBean. isSecondUnit is the one derived value, read from payType.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A page of the user's orders.
 */
public class OrderListResp extends BaseResp<OrderListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        /**
         * Null until set; the inherited isFirst counts both page 0 and page 1 as the first page.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * payType "2" is paid per second.
         */
        public static class RowsBean implements Parcelable {
            private String orderNo;
            private int goodsId;
            private String goodsName;
            private String goodsUrl;
            /**
             * Status codes are Strings, so compare them with equals, not ==.
             */
            private String orderStatus;
            private String showStatus;
            private String businessType;
            private String payType;
            /**
             * An exact decimal amount. equals on BigDecimal also checks scale, so 5.0 and 5.00
             * differ, while compareTo treats them as equal.
             */
            private BigDecimal paidAmount;
            /**
             * Nested Parcelable; writeParcelable keeps a null here as null.
             */
            private PriceVoBean priceInfo;

            /**
             * Kept because the Parcel constructor would otherwise remove Java's implicit
             * no-argument constructor.
             */
            public RowsBean() {
            }

            /**
             * Calling equals on the constant makes a null payType give false instead of throwing;
             * "2" gives true, while "1" or "02" give false.
             */
            public boolean isSecondUnit() {
                return "2".equals(payType);
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public void setGoodsUrl(String goodsUrl) {
                this.goodsUrl = goodsUrl;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            public String getBusinessType() {
                return businessType;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public BigDecimal getPaidAmount() {
                return paidAmount;
            }

            public void setPaidAmount(BigDecimal paidAmount) {
                this.paidAmount = paidAmount;
            }

            public PriceVoBean getPriceInfo() {
                return priceInfo;
            }

            public void setPriceInfo(PriceVoBean priceInfo) {
                this.priceInfo = priceInfo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Ten values go out in a fixed order: seven strings around the int goodsId, then
                // paidAmount as Serializable and priceInfo as Parcelable. The Parcel constructor
                // reads them back in exactly this order.
                dest.writeString(this.orderNo);
                dest.writeInt(this.goodsId);
                dest.writeString(this.goodsName);
                dest.writeString(this.goodsUrl);
                dest.writeString(this.orderStatus);
                dest.writeString(this.showStatus);
                dest.writeString(this.businessType);
                dest.writeString(this.payType);
                dest.writeSerializable(this.paidAmount);
                dest.writeParcelable(this.priceInfo, flags);
            }

            protected RowsBean(Parcel in) {
                this.orderNo = in.readString();
                this.goodsId = in.readInt();
                this.goodsName = in.readString();
                this.goodsUrl = in.readString();
                this.orderStatus = in.readString();
                this.showStatus = in.readString();
                this.businessType = in.readString();
                this.payType = in.readString();
                // readSerializable returns a Serializable, so the cast restores the BigDecimal
                // written above.
                this.paidAmount = (BigDecimal) in.readSerializable();
                // PriceVoBean's class loader lets the parcel find that class's CREATOR.
                this.priceInfo = in.readParcelable(PriceVoBean.class.getClassLoader());
            }

            /**
             * Android rebuilds orders through this public static CREATOR; newArray gives an array
             * of nulls of the given size.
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
