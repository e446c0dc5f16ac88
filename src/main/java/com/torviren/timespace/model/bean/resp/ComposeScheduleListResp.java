/*
 * Describes the response of the schedule-list API. The payload given to BaseResp is DataBean,
 * whose rows hold one ScheduleBean per schedule. ScheduleBean is a plain holder with getters and
 * setters, plus two flag checks that compare string codes. It can pass between Android components
 * either as a Parcelable or through Java serialization. Its Parcel form is a fixed sequence of
 * writes in writeToParcel that the Parcel constructor reads back in the same order, so the two
 * methods must always change together.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 场次列表的api返回对象
 */
public class ComposeScheduleListResp extends BaseResp<ComposeScheduleListResp.DataBean> {

    /**
     * Wraps the schedule list and inherits whatever BaseListDataBean carries; rows has no
     * initializer, so it stays null until set rather than being an empty list.
     */
    public static class DataBean extends BaseListDataBean {
        private List<ScheduleBean> rows;

        public List<ScheduleBean> getRows() {
            return rows;
        }

        public void setRows(List<ScheduleBean> rows) {
            this.rows = rows;
        }

    }

    /**
     * One schedule entry, usable as a Parcelable or a Serializable, so it can be put into an
     * Intent or Bundle either way; all 21 of its fields take part in the Parcel form.
     */
    public static class ScheduleBean implements Parcelable, Serializable {
        private int id;
        private String nickName;
        private String title;
        private String scheduleImg;
        private String scheduleIcon;
        /**
         * BigDecimal keeps the amount exact, but Parcel has no BigDecimal writer, which is why
         * writeToParcel sends it through writeSerializable.
         */
        private BigDecimal totalAmount;
        private int totalNumber;
        private int payNumber;
        private String scheduleState;
        //"1" 表示开启中
        private String showType;
        private String cityName;
        private String addressDetails;
        private long startDate;
        private long createDate;
        private int timeSpan;
        //"2" 表示按秒计价
        private String pricingType;
        private String timeType;
        private String reviewRemark;//审核说明
        private String reviewStatus;//审核状态
        private String preStatus;
        private PriceVoBean priceInfo;


        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public PriceVoBean getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(PriceVoBean priceInfo) {
            this.priceInfo = priceInfo;
        }

        public String getPreStatus() {
            return preStatus;
        }

        public void setPreStatus(String preStatus) {
            this.preStatus = preStatus;
        }

        public String getReviewRemark() {
            return reviewRemark;
        }

        public void setReviewRemark(String reviewRemark) {
            this.reviewRemark = reviewRemark;
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public String getScheduleIcon() {
            return scheduleIcon;
        }

        public void setScheduleIcon(String scheduleIcon) {
            this.scheduleIcon = scheduleIcon;
        }

        /**
         * True only when showType is exactly "1"; because the literal is the receiver of equals, a
         * null showType simply gives false and needs no null check.
         */
        public boolean isOpen() {
            return "1".equals(showType);
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        /**
         * Same pattern for pricingType: exactly "2" gives true, and any other value, including
         * null, gives false.
         */
        public boolean isSecondUnit() {
            return "2".equals(pricingType);
        }

        public String getPricingType() {
            return pricingType;
        }

        public void setPricingType(String pricingType) {
            this.pricingType = pricingType;
        }

        public String getScheduleState() {
            return scheduleState;
        }

        public void setScheduleState(String scheduleState) {
            this.scheduleState = scheduleState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScheduleImg() {
            return scheduleImg;
        }

        public void setScheduleImg(String scheduleImg) {
            this.scheduleImg = scheduleImg;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(int payNumber) {
            this.payNumber = payNumber;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public void setAddressDetails(String addressDetails) {
            this.addressDetails = addressDetails;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public String getTimeType() {
            return timeType;
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit
         * no-argument one; code that creates an empty bean and fills it through setters needs it.
         */
        public ScheduleBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 (no special contents) is the right bitmask.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the wire format: the Parcel constructor reads the same 21 values
            // with the same types in the same order, so inserting, removing or reordering a write
            // without mirroring it there makes every later field read the wrong bytes.
            dest.writeInt(this.id);
            dest.writeString(this.nickName);
            dest.writeString(this.title);
            dest.writeString(this.scheduleImg);
            dest.writeString(this.scheduleIcon);
            // writeSerializable accepts null, so an unset totalAmount round-trips as null.
            dest.writeSerializable(this.totalAmount);
            dest.writeInt(this.totalNumber);
            dest.writeInt(this.payNumber);
            dest.writeString(this.scheduleState);
            dest.writeString(this.showType);
            dest.writeString(this.cityName);
            dest.writeString(this.addressDetails);
            dest.writeLong(this.startDate);
            dest.writeLong(this.createDate);
            dest.writeInt(this.timeSpan);
            dest.writeString(this.pricingType);
            dest.writeString(this.timeType);
            dest.writeString(this.reviewRemark);
            dest.writeString(this.reviewStatus);
            dest.writeString(this.preStatus);
            // flags is passed on so the nested priceInfo is written with the same flags as this
            // bean.
            dest.writeParcelable(this.priceInfo, flags);
        }

        /**
         * Rebuilds a bean from a Parcel produced by writeToParcel; it is protected and is reached
         * through CREATOR.
         */
        protected ScheduleBean(Parcel in) {
            this.id = in.readInt();
            this.nickName = in.readString();
            this.title = in.readString();
            this.scheduleImg = in.readString();
            this.scheduleIcon = in.readString();
            // The cast matches the writeSerializable call above; if the write and read orders
            // drift apart, this line is where a ClassCastException can surface.
            this.totalAmount = (BigDecimal) in.readSerializable();
            this.totalNumber = in.readInt();
            this.payNumber = in.readInt();
            this.scheduleState = in.readString();
            this.showType = in.readString();
            this.cityName = in.readString();
            this.addressDetails = in.readString();
            this.startDate = in.readLong();
            this.createDate = in.readLong();
            this.timeSpan = in.readInt();
            this.pricingType = in.readString();
            this.timeType = in.readString();
            this.reviewRemark = in.readString();
            this.reviewStatus = in.readString();
            this.preStatus = in.readString();
            // The PriceVoBean class loader lets the framework resolve that class while
            // unparcelling; a null priceInfo that was written comes back as null.
            this.priceInfo = in.readParcelable(PriceVoBean.class.getClassLoader());
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild ScheduleBean instances,
         * and arrays of them, from a Parcel.
         */
        public static final Creator<ScheduleBean> CREATOR = new Creator<ScheduleBean>() {
            @Override
            public ScheduleBean createFromParcel(Parcel source) {
                return new ScheduleBean(source);
            }

            @Override
            public ScheduleBean[] newArray(int size) {
                return new ScheduleBean[size];
            }
        };
    }


}
