/*
 * Holds the data of a schedule request and carries it across Android components as a Parcelable.
 * writeToParcel flattens the scalar fields in a fixed order, then the picture, tag and video lists
 * through their nested Parcelable beans. The protected Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Each nested bean follows the same
 * write-then-read pattern and also parcels local file paths alongside its remote URLs. The String
 * constants give the codes used for pricingType, scheduleType and timeType.
 */
package com.torviren.timespace.model.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * writeToParcel does not call into BaseReq, so only the fields declared in this class are part of
 * the parcel; anything BaseReq holds is not carried across.
 */
public class ComposeScheduleReq extends BaseReq implements Parcelable {

    /**
     * 定价类型 1：TCT定价 2：时间定价
     */
    public static final String PRICING_TYPE_TCT = "1";
    /**
     * These codes are Strings, matching the String pricingType field, so a check against the field
     * needs equals rather than ==.
     */
    public static final String PRICING_TYPE_TIME = "2";
    /**
     * 行程类型 1：普通行程 2预约行程
     */
    public static final String SCHEDULE_TYPE_COMMON = "1";
    /**
     * Compared against the String scheduleType field; as with the other code constants here, use
     * equals for the check.
     */
    public static final String SCHEDULE_TYPE_SCHEDULE = "2";
    /**
     * 时间类型 1：协商 2：周 3：工作日 4：精确
     */
    public static final String TIME_TYPE_NAGOTIABLE = "1";
    public static final String TIME_TYPE_WEEK = "2";
    public static final String TIME_TYPE_WORKDAY = "3";
    public static final String TIME_TYPE_EXACT = "4";

    /**
     * addressDetails : 详细地址
     * cityName : 城市
     * id : 修改行程使用
     * latitude : 纬度
     * longitude : 经度
     * pictureVos : [{"iconUrl":"string","imgSize":0,"imgUrl":"string","isCover":"1","weigh":0}]
     * prepayRate : 预收方式  0 无需预付款   100为全额，1~99为部分
     * pricingType : 定价类型 1：TCT定价 2：时间定价
     * remark : 备注
     * scheduleDetail : 日程详情描述
     * scheduleImg : 人物图片链接
     * scheduleType : 行程类型 1：普通行程 2预约行程
     * session :
     * tagsVos : [{"tagName":"string","type":"surfing"}]
     * timeType : 时间类型 1：协商 2：周 3：工作日 4：精确
     * title : 日程标题
     * totalNumber : 剩余数量
     * typeName : 类型
     * unitPrice : 单价
     * videoVos : [{"iconUrl":"string","title":"标题","videoSize":81000,"videoTimeLength":15000,"videoUrl":"string"}]
     */

    private String addressDetails;
    private String cityName;
    /**
     * Boxed so it can stay null; it is parcelled with writeValue, which records the null and
     * restores it on read.
     */
    private Integer id;
    /**
     * Boxed Doubles that stay null when no location is set; writeValue keeps that null through the
     * parcel.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The default of 100 lasts only for objects built with the no-arg constructor; the Parcel
     * constructor replaces it with whatever was written, null included.
     */
    private Integer prepayRate = 100;
    private String pricingType;
    private String remark;
    private String scheduleDetail;
    private String scheduleImg;
    private String scheduleType;
    private String session;
    private Integer starId;
    private String startDate;
    private Integer timeSpan;
    private String timeType;
    private String title;
    /**
     * Starts at -1 for objects built with the no-arg constructor, so a caller that never sets it
     * sends -1; a Parcel round trip keeps whatever value was written.
     */
    private Integer totalNumber = -1;
    private String typeName;
    /**
     * BigDecimal keeps the exact price; it is parcelled with writeSerializable rather than as a
     * double, so no rounding happens in transit.
     */
    private BigDecimal unitPrice;
    /**
     * The three lists are written with writeTypedList, so a null list comes back as null and an
     * empty list comes back empty after a Parcel round trip.
     */
    private List<PictureVosBean> pictureVos;
    private List<TagsVosBean> tagsVos;
    private List<VideoVosBean> videoVos;

    /**
     * No-arg constructor for filling the request field by field; only objects built here keep the
     * prepayRate and totalNumber defaults, since the Parcel constructor overwrites both.
     */
    public ComposeScheduleReq() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getPrepayRate() {
        return prepayRate;
    }

    public void setPrepayRate(Integer prepayRate) {
        this.prepayRate = prepayRate;
    }

    public String getPricingType() {
        return pricingType;
    }

    public void setPricingType(String pricingType) {
        this.pricingType = pricingType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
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

    public Integer getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(Integer timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public List<PictureVosBean> getPictureVos() {
        return pictureVos;
    }

    public void setPictureVos(List<PictureVosBean> pictureVos) {
        this.pictureVos = pictureVos;
    }

    public List<TagsVosBean> getTagsVos() {
        return tagsVos;
    }

    public void setTagsVos(List<TagsVosBean> tagsVos) {
        this.tagsVos = tagsVos;
    }

    public List<VideoVosBean> getVideoVos() {
        return videoVos;
    }

    public void setVideoVos(List<VideoVosBean> videoVos) {
        this.videoVos = videoVos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressDetails);
        dest.writeString(this.cityName);
        // writeValue is used for the boxed numbers so that null survives; writeInt would force an
        // unboxing that throws on null.
        dest.writeValue(this.id);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.prepayRate);
        dest.writeString(this.pricingType);
        dest.writeString(this.remark);
        dest.writeString(this.scheduleDetail);
        dest.writeString(this.scheduleImg);
        dest.writeString(this.scheduleType);
        dest.writeString(this.session);
        dest.writeValue(this.starId);
        dest.writeString(this.startDate);
        dest.writeValue(this.timeSpan);
        dest.writeString(this.timeType);
        // typeName is written before title even though it is declared after it; the constructor
        // reads in this same order, and that match is what matters.
        dest.writeString(this.typeName);
        dest.writeString(this.title);
        dest.writeValue(this.totalNumber);
        // The BigDecimal goes through Java serialization; a null price is written as null and read
        // back as null.
        dest.writeSerializable(this.unitPrice);
        // The lists come last, in the order pictures, tags, videos, with each element flattened by
        // its own writeToParcel.
        dest.writeTypedList(this.pictureVos);
        dest.writeTypedList(this.tagsVos);
        dest.writeTypedList(this.videoVos);
    }

    /**
     * Rebuilds the object from a Parcel produced by writeToParcel, reading in the same order;
     * CREATOR calls it.
     */
    protected ComposeScheduleReq(Parcel in) {
        this.addressDetails = in.readString();
        this.cityName = in.readString();
        // readValue returns Object, so each boxed number is cast back; the cast must match the
        // type writeValue stored, so changing a field's type means changing both sides.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        // Replaces the field default of 100 with the parcelled value, so a null written for
        // prepayRate comes back null, not 100.
        this.prepayRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pricingType = in.readString();
        this.remark = in.readString();
        this.scheduleDetail = in.readString();
        this.scheduleImg = in.readString();
        this.scheduleType = in.readString();
        this.session = in.readString();
        this.starId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startDate = in.readString();
        this.timeSpan = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeType = in.readString();
        this.typeName = in.readString();
        this.title = in.readString();
        this.totalNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // Cast back to BigDecimal; writeSerializable stored the object's class together with its
        // data.
        this.unitPrice = (BigDecimal) in.readSerializable();
        // Each list is rebuilt through its element type's CREATOR; passing the wrong CREATOR would
        // misread the rest of the parcel.
        this.pictureVos = in.createTypedArrayList(PictureVosBean.CREATOR);
        this.tagsVos = in.createTypedArrayList(TagsVosBean.CREATOR);
        this.videoVos = in.createTypedArrayList(VideoVosBean.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel the type, so it must stay
     * public, static and final.
     */
    public static final Creator<ComposeScheduleReq> CREATOR = new Creator<ComposeScheduleReq>() {
        @Override
        public ComposeScheduleReq createFromParcel(Parcel source) {
            return new ComposeScheduleReq(source);
        }

        @Override
        public ComposeScheduleReq[] newArray(int size) {
            return new ComposeScheduleReq[size];
        }
    };

    /**
     * One picture entry; besides the remote URLs it carries a local path, which is parcelled too,
     * so the path survives a Parcel round trip with the URLs.
     */
    public static class PictureVosBean implements Parcelable {
        /**
         * iconUrl : string
         * imgSize : 0
         * imgUrl : string
         * isCover : 1  是否封面 0：否  1：是
         * weigh : 0
         */

        private String iconUrl;
        /**
         * Boxed and written with writeValue, so an unset size or weight stays null after
         * parcelling.
         */
        private Integer imgSize;
        private String imgUrl;
        private String isCover;
        private Integer weigh;
        private String path;   // 网络图片对应的本地路径

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Integer getImgSize() {
            return imgSize;
        }

        public void setImgSize(Integer imgSize) {
            this.imgSize = imgSize;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIsCover() {
            return isCover;
        }

        public void setIsCover(String isCover) {
            this.isCover = isCover;
        }

        public Integer getWeigh() {
            return weigh;
        }

        public void setWeigh(Integer weigh) {
            this.weigh = weigh;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeValue(this.imgSize);
            dest.writeString(this.imgUrl);
            dest.writeString(this.isCover);
            dest.writeValue(this.weigh);
            dest.writeString(this.path);
        }

        public PictureVosBean() {
        }

        /**
         * Reads back what writeToParcel wrote, in the same order; CREATOR calls it, including when
         * the outer class rebuilds its picture list.
         */
        protected PictureVosBean(Parcel in) {
            this.iconUrl = in.readString();
            this.imgSize = (Integer) in.readValue(Integer.class.getClassLoader());
            this.imgUrl = in.readString();
            this.isCover = in.readString();
            this.weigh = (Integer) in.readValue(Integer.class.getClassLoader());
            this.path = in.readString();
        }

        public static final Creator<PictureVosBean> CREATOR = new Creator<PictureVosBean>() {
            @Override
            public PictureVosBean createFromParcel(Parcel source) {
                return new PictureVosBean(source);
            }

            @Override
            public PictureVosBean[] newArray(int size) {
                return new PictureVosBean[size];
            }
        };
    }

    /**
     * A tag with two String fields; either may be null, and writeString and readString carry the
     * null through.
     */
    public static class TagsVosBean implements Parcelable {
        /**
         * tagName : string
         * type : surfing
         */

        private String tagName;
        private String type;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // tagName is written before type, and the constructor reads them in that order.
            dest.writeString(this.tagName);
            dest.writeString(this.type);
        }

        public TagsVosBean() {
        }

        protected TagsVosBean(Parcel in) {
            this.tagName = in.readString();
            this.type = in.readString();
        }

        public static final Creator<TagsVosBean> CREATOR = new Creator<TagsVosBean>() {
            @Override
            public TagsVosBean createFromParcel(Parcel source) {
                return new TagsVosBean(source);
            }

            @Override
            public TagsVosBean[] newArray(int size) {
                return new TagsVosBean[size];
            }
        };
    }

    /**
     * One video entry with remote URLs, size, length and two local paths; it implements Cloneable,
     * but clone builds a fresh object instead of calling super.clone.
     */
    public static class VideoVosBean implements Parcelable, Cloneable {
        /**
         * coverUrl : 缩略图url
         * iconUrl : 缩略图url
         * title :
         * videoSize : 81000
         * videoTimeLength : 15000
         * videoUrl : string
         */
        private String coverUrl;
        private String iconUrl;
        private String title;
        /**
         * Stored boxed so it can be null after parcelling, while the getters and setters work with
         * int.
         */
        private Integer videoSize;
        private Integer videoTimeLength;
        private String videoUrl;
        private String videoPath; // 对应的本地路径
        private String coverPath; // 视频封面的本地路径

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Unboxes the stored Integer, so calling it before a size is set, or after a null was
         * parcelled, throws NullPointerException.
         */
        public int getVideoSize() {
            return videoSize;
        }

        /**
         * Takes an int, so it cannot put the size back to null.
         */
        public void setVideoSize(int videoSize) {
            this.videoSize = videoSize;
        }

        /**
         * Same unboxing as getVideoSize: a null length throws NullPointerException.
         */
        public int getVideoTimeLength() {
            return videoTimeLength;
        }

        public void setVideoTimeLength(int videoTimeLength) {
            this.videoTimeLength = videoTimeLength;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public VideoVosBean clone() {
            VideoVosBean vosBean = new VideoVosBean();
            vosBean.setCoverUrl(this.coverUrl);
            vosBean.setIconUrl(this.iconUrl);
            vosBean.setVideoUrl(this.videoUrl);
            // Direct field assignment copies the Integer as it is, so a null size or length is
            // copied without the unboxing that the int setters would force.
            vosBean.videoTimeLength = this.videoTimeLength;
            vosBean.videoSize = this.videoSize;
            vosBean.setTitle(this.title);
            return vosBean;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverUrl);
            dest.writeString(this.iconUrl);
            dest.writeString(this.title);
            dest.writeValue(this.videoSize);
            dest.writeValue(this.videoTimeLength);
            dest.writeString(this.videoUrl);
            dest.writeString(this.videoPath);
            dest.writeString(this.coverPath);
        }

        public VideoVosBean() {
        }

        /**
         * Restores every field written by writeToParcel, local paths included, unlike clone.
         */
        protected VideoVosBean(Parcel in) {
            this.coverUrl = in.readString();
            this.iconUrl = in.readString();
            this.title = in.readString();
            this.videoSize = (Integer) in.readValue(Integer.class.getClassLoader());
            this.videoTimeLength = (Integer) in.readValue(Integer.class.getClassLoader());
            this.videoUrl = in.readString();
            this.videoPath = in.readString();
            this.coverPath = in.readString();
        }

        public static final Creator<VideoVosBean> CREATOR = new Creator<VideoVosBean>() {
            @Override
            public VideoVosBean createFromParcel(Parcel source) {
                return new VideoVosBean(source);
            }

            @Override
            public VideoVosBean[] newArray(int size) {
                return new VideoVosBean[size];
            }
        };
    }
}
