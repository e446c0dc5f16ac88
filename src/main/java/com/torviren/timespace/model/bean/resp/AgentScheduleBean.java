/*
 * Holds one schedule entry: place, time window, pricing, token, star and display fields, plus its
 * schedule state. Setters and getters store values without checks, and isPublish derives a flag
 * from showType. Parcelable is implemented by hand: writeToParcel writes all thirty fields in a
 * fixed order, and the protected Parcel constructor reads them back in that same order. CREATOR
 * links the two when a Parcel is unpacked.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The schedule state values 1 to 4 are Strings, so compare them with scheduleState through equals
 * with the constant first; a null state then yields false instead of an exception.
 */
public class AgentScheduleBean implements Parcelable{
    /**
     * 等待开播
     */
    public static final String SCHEDULE_STATE_WAIT = "1";
    /**
     * 开播中
     */
    public static final String SCHEDULE_STATE_ING = "2";
    /**
     * 已结束
     */
    public static final String SCHEDULE_STATE_COMPLITE = "3";

    /**
     * 超时
     */
    public static final String SCHEDULE_STATE_OUT = "4";


    /**
     * The order of these declarations does not affect parceling; only the order of calls in
     * writeToParcel and in the Parcel constructor does.
     */
    private String addressDetails;
    private int agentId;
    private int cityCode;
    private String cityName;
    /**
     * startDate and endDate are longs and totalSeconds is a separate int, and this class does not
     * derive any one of them from the others.
     */
    private long endDate;
    /**
     * Under JavaBeans naming, getFRemindTime and getSRemindTime name the properties FRemindTime
     * and SRemindTime. These differ from the field names fRemindTime and sRemindTime that
     * field-based mapping uses.
     */
    private String fRemindTime;
    private int id;
    private String isTop;
    private int orderNum;
    private int payNumber;
    private int prepayRate;
    private String remark;
    private String sRemindTime;
    /**
     * Matched against the SCHEDULE_STATE constants above, and null until set.
     */
    private String scheduleState;
    private String session;
    /**
     * showType drives isPublish, where only the exact text "1" counts.
     */
    private String showType;
    private int starId;
    private long startDate;
    private int timezoneId;
    private String title;
    private int totalNumber;
    private int totalSeconds;
    private String starName;
    /**
     * unitPrice is a double, so a price such as 0.1 is stored approximately.
     */
    private double unitPrice;
    private String tokenCode;
    private String tokenName;
    private int tokenId;
    private String goodsCover;
    private String pushCover;
    /**
     * scheduleId is separate from id. Both are parceled, with scheduleId directly after id on the
     * write and read sides.
     */
    private int scheduleId;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getPushCover() {
        return pushCover;
    }

    public void setPushCover(String pushCover) {
        this.pushCover = pushCover;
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

    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getFRemindTime() {
        return fRemindTime;
    }

    public void setFRemindTime(String fRemindTime) {
        this.fRemindTime = fRemindTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(int payNumber) {
        this.payNumber = payNumber;
    }

    public int getPrepayRate() {
        return prepayRate;
    }

    public void setPrepayRate(int prepayRate) {
        this.prepayRate = prepayRate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSRemindTime() {
        return sRemindTime;
    }

    public void setSRemindTime(String sRemindTime) {
        this.sRemindTime = sRemindTime;
    }

    public String getScheduleState() {
        return scheduleState;
    }

    public void setScheduleState(String scheduleState) {
        this.scheduleState = scheduleState;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(int timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    /**
     * Returns true only when showType equals "1". The values "0", "01" or null give false, and
     * calling equals on the literal keeps null from throwing.
     */
    public boolean isPublish() {
        return "1".equals(showType);
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Lets the bean be created blank and filled through setters; every field then holds its
     * default of null, 0 or 0.0.
     */
    public AgentScheduleBean() {
    }

    /**
     * Returns 0 because no field carries a file descriptor; only strings and primitives are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressDetails);
        dest.writeInt(this.agentId);
        dest.writeInt(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeLong(this.endDate);
        dest.writeString(this.fRemindTime);
        dest.writeInt(this.id);
        dest.writeInt(this.scheduleId);
        dest.writeString(this.isTop);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.payNumber);
        dest.writeInt(this.prepayRate);
        dest.writeString(this.remark);
        dest.writeString(this.sRemindTime);
        dest.writeString(this.scheduleState);
        dest.writeString(this.session);
        dest.writeString(this.showType);
        dest.writeInt(this.starId);
        dest.writeLong(this.startDate);
        dest.writeInt(this.timezoneId);
        dest.writeString(this.title);
        dest.writeInt(this.totalNumber);
        dest.writeInt(this.totalSeconds);
        dest.writeString(this.starName);
        dest.writeDouble(this.unitPrice);
        dest.writeString(this.tokenCode);
        dest.writeString(this.tokenName);
        dest.writeInt(this.tokenId);
        dest.writeString(this.goodsCover);
        dest.writeString(this.pushCover);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, with scheduleId right
     * after id on both sides. Because it is protected, code outside the package reaches it only
     * through CREATOR or a subclass.
     */
    protected AgentScheduleBean(Parcel in) {
        this.addressDetails = in.readString();
        this.agentId = in.readInt();
        this.cityCode = in.readInt();
        this.cityName = in.readString();
        this.endDate = in.readLong();
        this.fRemindTime = in.readString();
        this.id = in.readInt();
        this.scheduleId=in.readInt();
        this.isTop = in.readString();
        this.orderNum = in.readInt();
        this.payNumber = in.readInt();
        this.prepayRate = in.readInt();
        this.remark = in.readString();
        this.sRemindTime = in.readString();
        this.scheduleState = in.readString();
        this.session = in.readString();
        this.showType = in.readString();
        this.starId = in.readInt();
        this.startDate = in.readLong();
        this.timezoneId = in.readInt();
        this.title = in.readString();
        this.totalNumber = in.readInt();
        this.totalSeconds = in.readInt();
        this.starName = in.readString();
        this.unitPrice = in.readDouble();
        this.tokenCode = in.readString();
        this.tokenName = in.readString();
        this.tokenId = in.readInt();
        this.goodsCover = in.readString();
        this.pushCover= in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<AgentScheduleBean> CREATOR = new Creator<AgentScheduleBean>() {
        @Override
        public AgentScheduleBean createFromParcel(Parcel source) {
            return new AgentScheduleBean(source);
        }

        @Override
        public AgentScheduleBean[] newArray(int size) {
            return new AgentScheduleBean[size];
        }
    };
}
