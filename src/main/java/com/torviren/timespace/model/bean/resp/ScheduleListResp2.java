/*
 * Holds a schedule list response: the payload DataBean carries a page of ScheduleBean rows, and
 * each row is a mutable holder of one schedule's text, counts, pricing, media and owner data. The
 * outer class also defines string codes for user type and time type, kept as Strings like the
 * timeType field. ScheduleBean can move between Android components as a Parcelable: writeToParcel
 * and the Parcel constructor handle the same fields in the same order, so a new field has to be
 * added at the same position in both. A few derived getters turn string or int codes into booleans
 * or clamp a count.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取日程列表接口  userType 1 普通用户 /2 经纪人
 */
public class ScheduleListResp2 extends BaseResp<ScheduleListResp2.DataBean> {

    /**
     * User type codes are Strings, so compare them with equals rather than ==.
     */
    public static final String USER_TYPE_ORDINARY = "1";
    public static final String USER_TYPE_AGENT = "2";
    public static final String USER_TYPE_HEAD_CELEBRITY = "3";
    //时间选择类型 1 未设置 2 周末 3工作日 4 确定时间
    public static final String TIME_TYPE_UNSET = "1";
    public static final String TIME_TYPE_WEEKEND = "2";
    public static final String TIME_TYPE_WORKDAY = "3";
    public static final String TIME_TYPE_EXACT_DATE = "4";

    /**
     * Payload of one page; getRows returns null if rows was never set, so check it before
     * iterating.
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
     * One schedule row, both Parcelable and Serializable; the Parcel path is written field by
     * field and depends on order, while Serializable uses default Java serialization of the
     * non-transient fields.
     */
    public static class ScheduleBean implements Parcelable, Serializable {

        /**
         * Codes in the same String form as the businessType field, so compare with equals.
         */
        public static final String BUSINESS_TYPE_ACTIVITY = "2";
        public static final String BUSINESS_TYPE_RESELLER = "1";

        private String addressDetails;
        private String cityName;
        private String distanceFormat;
        private String endDate;
        /**
         * Primitive counters and ids default to 0 when unset, so an absent value reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int id;
        private int collectionNum;
        private int isUserCollection;
        private int payNumber;
        private int prepayRate;
        /**
         * Integer rather than int, so a missing value stays null; it is parcelled with writeValue
         * so the null survives the round trip.
         */
        private Integer priceFloating;
        /**
         * 1、按次付费 2、按秒付费
         */
        private String pricingType;
        private String scheduleDetail;
        private String scheduleImg;
        private String scheduleIcon;
        /**
         * 日程状态 1待发布 2预发布 3已发布 4下架 9删除
         */
        private String scheduleState;
        /**
         * 1 普通日程 2 演唱会门票日程  3 球赛场次  只有演唱会门票日程 有门票相关字段
         */
        private String scheduleType;
        private String scheduleVideo;
        private int shareCounter;
        /**
         * startDate is a long while endDate is a String, so the two cannot be compared directly
         * without converting one of them.
         */
        private long startDate;
        /**
         * 时间选择类型 1 未设置 2 周末 3工作日 4 确定时间
         */
        private String timeType;

        private int timeSpan;

        private String title;
        private int totalNumber;
        private TargetUserInfoBean userInfo;
        private int tokenId;
        private int starId;
        private String reviewStatus;
        private String staticUrl;

        /**
         * Raw share code as a String; isShare() reads it as true only for "1".
         */
        private String isShare;

        private String resellerLevel;
        private String businessType;

        /**
         * Both lists and priceInfo start non-null, so a new bean can be iterated or queried
         * without null checks; a setter or the Parcel constructor can still replace them with
         * null.
         */
        private List<UserTagsResponseVoBean> userTagsResponseVo = new ArrayList<>();
        private List<VideoBean> video = new ArrayList<>();

        private PriceVoBean priceInfo = new PriceVoBean();

        public String getResellerLevel() {
            return resellerLevel;
        }

        public void setResellerLevel(String resellerLevel) {
            this.resellerLevel = resellerLevel;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * Leaves every field at its default except the pre-built lists and priceInfo.
         */
        public ScheduleBean() {
        }

        public String getStaticUrl() {
            return staticUrl;
        }

        public void setStaticUrl(String staticUrl) {
            this.staticUrl = staticUrl;
        }

        /**
         * Null-safe because the constant is the receiver: null, "0" or "true" all give false; only
         * "1" gives true.
         */
        public boolean isShare() {
            return "1".equals(isShare);
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public PriceVoBean getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(PriceVoBean priceInfo) {
            this.priceInfo = priceInfo;
        }

        /**
         * True only when reviewStatus is exactly "2"; null and every other code give false.
         */
        public boolean isReviewSuccess() {
            return "2".equals(reviewStatus);
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        /**
         * 是否已收藏该日程
         */
        public boolean isIsCollected() {
            // Any value other than 1, including 0 and 2, reads as not collected.
            return 1 == isUserCollection;
        }

        /**
         * 是否已收藏该日程
         */
        public int getIsUserCollection() {
            return isUserCollection;
        }

        public void setIsUserCollection(int isUserCollection) {
            this.isUserCollection = isUserCollection;
        }

        public int getCollectionNum() {
            // Clamps negatives to zero, e.g. -3 gives 0 and 5 gives 5; the stored field, toString
            // and the parcel still carry the raw number.
            return collectionNum < 0 ? 0 : collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public String getScheduleIcon() {
            return scheduleIcon;
        }

        public void setScheduleIcon(String scheduleIcon) {
            this.scheduleIcon = scheduleIcon;
        }

        public int getTokenId() {
            return tokenId;
        }

        public void setTokenId(int tokenId) {
            this.tokenId = tokenId;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public void setAddressDetails(String addressDetails) {
            this.addressDetails = addressDetails;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistanceFormat() {
            return distanceFormat;
        }

        public void setDistanceFormat(String distanceFormat) {
            this.distanceFormat = distanceFormat;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public Integer getPriceFloating() {
            return priceFloating;
        }

        public void setPriceFloating(Integer priceFloating) {
            this.priceFloating = priceFloating;
        }

        public String getPricingType() {
            return pricingType;
        }

        //1、按次付费 2、按秒付费
        public void setPricingType(String pricingType) {
            this.pricingType = pricingType;
        }

        //1、按次付费 2、按秒付费
        public boolean isSecondUnit() {
            // Only the exact string "2" returns true; null, "1" or any other code returns false.
            return "2".equals(pricingType);
        }

        /**
         * Writes the same codes isSecondUnit reads, so setIsSecondPay(true) stores "2" and makes
         * isSecondUnit() true, while false stores "1"; whatever code was there before is
         * overwritten.
         */
        public void setIsSecondPay(boolean isSecondPay) {
            if (isSecondPay) {
                this.pricingType = "2";
            } else {
                this.pricingType = "1";
            }
        }

        public String getScheduleDetail() {
            return scheduleDetail;
        }

        public void setScheduleDetail(String scheduleDetail) {
            this.scheduleDetail = scheduleDetail;
        }

        public String getScheduleImg() {
            return scheduleImg;
        }

        public void setScheduleImg(String scheduleImg) {
            this.scheduleImg = scheduleImg;
        }

        /**
         * 日程状态 1待发布 2预发布 3已发布 4下架 9删除
         */
        public String getScheduleState() {
            return scheduleState;
        }

        /**
         * 日程状态 1待发布 2预发布 3已发布 4下架 9删除
         */
        public void setScheduleState(String scheduleState) {
            this.scheduleState = scheduleState;
        }

        /**
         * 1 普通日程 2 演唱会门票日程  3 球赛场次  只有演唱会门票日程 有门票相关字段
         */
        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getScheduleVideo() {
            return scheduleVideo;
        }

        public void setScheduleVideo(String scheduleVideo) {
            this.scheduleVideo = scheduleVideo;
        }

        public int getShareCounter() {
            return shareCounter;
        }

        public void setShareCounter(int shareCounter) {
            this.shareCounter = shareCounter;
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

        public TargetUserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(TargetUserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<UserTagsResponseVoBean> getUserTagsResponseVo() {
            return userTagsResponseVo;
        }

        public void setUserTagsResponseVo(List<UserTagsResponseVoBean> userTagsResponseVo) {
            this.userTagsResponseVo = userTagsResponseVo;
        }

        @Override
        public String toString() {
            // Debug text built by concatenation; nested beans and lists print through their own
            // toString, and null fields print as "null".
            return "ScheduleBean{" +
                    "addressDetails='" + addressDetails + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", distanceFormat='" + distanceFormat + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", id=" + id +
                    ", collectionNum=" + collectionNum +
                    ", isUserCollection=" + isUserCollection +
                    ", payNumber=" + payNumber +
                    ", prepayRate=" + prepayRate +
                    ", priceFloating=" + priceFloating +
                    ", pricingType='" + pricingType + '\'' +
                    ", scheduleDetail='" + scheduleDetail + '\'' +
                    ", scheduleImg='" + scheduleImg + '\'' +
                    ", scheduleIcon='" + scheduleIcon + '\'' +
                    ", scheduleState='" + scheduleState + '\'' +
                    ", scheduleType='" + scheduleType + '\'' +
                    ", scheduleVideo='" + scheduleVideo + '\'' +
                    ", shareCounter=" + shareCounter +
                    ", startDate=" + startDate +
                    ", timeType='" + timeType + '\'' +
                    ", timeSpan=" + timeSpan +
                    ", title='" + title + '\'' +
                    ", totalNumber=" + totalNumber +
                    ", userInfo=" + userInfo +
                    ", tokenId=" + tokenId +
                    ", starId=" + starId +
                    ", reviewStatus='" + reviewStatus + '\'' +
                    ", userTagsResponseVo=" + userTagsResponseVo +
                    ", video=" + video +
                    ", priceInfo=" + priceInfo +
                    '}';
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flag mask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes here defines the layout; the Parcel constructor must read the
            // same types in the same order, because a Parcel stores no field names and one
            // mismatch shifts every later value.
            dest.writeString(this.addressDetails);
            dest.writeString(this.cityName);
            dest.writeString(this.distanceFormat);
            dest.writeString(this.endDate);
            dest.writeInt(this.id);
            dest.writeInt(this.collectionNum);
            dest.writeInt(this.isUserCollection);
            dest.writeInt(this.payNumber);
            dest.writeInt(this.prepayRate);
            // writeValue writes a type tag and accepts null, unlike writeInt; it is read back with
            // readValue and an Integer cast.
            dest.writeValue(this.priceFloating);
            dest.writeString(this.pricingType);
            dest.writeString(this.scheduleDetail);
            dest.writeString(this.scheduleImg);
            dest.writeString(this.scheduleIcon);
            dest.writeString(this.scheduleState);
            dest.writeString(this.scheduleType);
            dest.writeString(this.scheduleVideo);
            dest.writeInt(this.shareCounter);
            dest.writeLong(this.startDate);
            dest.writeString(this.timeType);
            dest.writeInt(this.timeSpan);
            dest.writeString(this.title);
            dest.writeInt(this.totalNumber);
            // writeParcelable records the class name so readParcelable can rebuild the nested
            // bean; a null is written as a null marker and read back as null.
            dest.writeParcelable(this.userInfo, flags);
            dest.writeInt(this.tokenId);
            dest.writeInt(this.starId);
            dest.writeString(this.reviewStatus);
            dest.writeString(this.staticUrl);
            // writeTypedList writes the size and then each element; a null list is written as -1
            // and createTypedArrayList reads it back as null.
            dest.writeTypedList(this.userTagsResponseVo);
            dest.writeTypedList(this.video);
            dest.writeParcelable(this.priceInfo, flags);
            // These three fields come last in both the writer and the reader, so new fields
            // appended after them keep earlier offsets unchanged.
            dest.writeString(this.resellerLevel);
            dest.writeString(this.businessType);
            dest.writeString(this.isShare);
        }

        /**
         * Rebuilds a bean in exactly the order writeToParcel used; it is protected and reached
         * through CREATOR.
         */
        protected ScheduleBean(Parcel in) {
            this.addressDetails = in.readString();
            this.cityName = in.readString();
            this.distanceFormat = in.readString();
            this.endDate = in.readString();
            this.id = in.readInt();
            this.collectionNum = in.readInt();
            this.isUserCollection = in.readInt();
            this.payNumber = in.readInt();
            this.prepayRate = in.readInt();
            // readValue needs a class loader to resolve the tagged type; a null written by
            // writeValue comes back as null, so the cast is safe for both cases.
            this.priceFloating = (Integer) in.readValue(Integer.class.getClassLoader());
            this.pricingType = in.readString();
            this.scheduleDetail = in.readString();
            this.scheduleImg = in.readString();
            this.scheduleIcon = in.readString();
            this.scheduleState = in.readString();
            this.scheduleType = in.readString();
            this.scheduleVideo = in.readString();
            this.shareCounter = in.readInt();
            this.startDate = in.readLong();
            this.timeType = in.readString();
            this.timeSpan = in.readInt();
            this.title = in.readString();
            this.totalNumber = in.readInt();
            // readParcelable uses the given class loader to find the nested class named in the
            // parcel.
            this.userInfo = in.readParcelable(TargetUserInfoBean.class.getClassLoader());
            this.tokenId = in.readInt();
            this.starId = in.readInt();
            this.reviewStatus = in.readString();
            this.staticUrl = in.readString();
            // createTypedArrayList builds each element with that type's CREATOR and replaces the
            // default empty list, which becomes null if a null list was written.
            this.userTagsResponseVo = in.createTypedArrayList(UserTagsResponseVoBean.CREATOR);
            this.video = in.createTypedArrayList(VideoBean.CREATOR);
            // priceInfo replaces the default instance and may come back null.
            this.priceInfo = in.readParcelable(PriceVoBean.class.getClassLoader());
            this.resellerLevel = in.readString();
            this.businessType = in.readString();
            this.isShare = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name when a ScheduleBean is read
         * back from a Parcel, for example through readParcelable or createTypedArrayList in
         * another bean.
         */
        public static final Creator<ScheduleBean> CREATOR = new Creator<ScheduleBean>() {
            @Override
            public ScheduleBean createFromParcel(Parcel source) {
                return new ScheduleBean(source);
            }

            @Override
            public ScheduleBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // requires.
                return new ScheduleBean[size];
            }
        };
    }


}
