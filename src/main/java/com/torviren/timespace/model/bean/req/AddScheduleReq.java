/*
 * Carries the fields of a request that adds or edits a schedule entry, with one getter and setter
 * per field. Every field uses a boxed type, so any field left unset stays null rather than 0 or
 * 0.0, and an absent value can be told apart from a real zero. The two reminder-time fields each
 * have two accessor pairs that differ only in capitalisation, and both pairs read and write the
 * same field.
 */
package com.torviren.timespace.model.bean.req;

public class AddScheduleReq {

    private String addressDetails;
    private Integer agentId;
    private Integer cityCode;
    private String endDate;
    private String fRemindTime;
    /**
     * scheduleId and id are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private Integer scheduleId;
    private Integer id;
    private Long payNumber;
    private Integer prepayRate;
    private String remark;
    private String sTemindTime;
    private String showType;
    private Integer starId;
    private String startDate;
    private Integer timezoneId;
    private String title;
    private String session;
    private Long totalNumber;
    private Long totalSeconds;
    private Double unitPrice;

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * id starts as null, and this getter returns null until setId.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Takes a primitive int that is autoboxed into the Integer field, so once set, id can never be
     * reset to null through this setter.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Same field as getfRemindTime and setfRemindTime below. A write through either pair is
     * visible through the other.
     */
    public String getFRemindTime() {
        return fRemindTime;
    }

    public void setFRemindTime(String fRemindTime) {
        this.fRemindTime = fRemindTime;
    }

    public Long getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(Long payNumber) {
        this.payNumber = payNumber;
    }

    public Integer getPrepayRate() {
        return prepayRate;
    }

    public void setPrepayRate(Integer prepayRate) {
        this.prepayRate = prepayRate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Same field as getsTemindTime and setsTemindTime further down, kept in step in the same way
     * as the fRemindTime pairs.
     */
    public String getSTemindTime() {
        return sTemindTime;
    }

    public void setSTemindTime(String sTemindTime) {
        this.sTemindTime = sTemindTime;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public Integer getStarId() {
        return starId;
    }

    public void setStarId(Integer starId) {
        this.starId = starId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(Integer timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Long totalNumber) {
        this.totalNumber = totalNumber;
    }

    public Long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(Long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    /**
     * Second accessor pair for fRemindTime. It keeps no separate state.
     */
    public String getfRemindTime() {
        return fRemindTime;
    }

    public void setfRemindTime(String fRemindTime) {
        this.fRemindTime = fRemindTime;
    }

    public String getsTemindTime() {
        return sTemindTime;
    }

    public void setsTemindTime(String sTemindTime) {
        this.sTemindTime = sTemindTime;
    }

    /**
     * Double, so a price such as 0.1 is stored as a binary approximation and is not held exactly.
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
