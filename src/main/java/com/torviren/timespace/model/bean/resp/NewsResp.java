/*
 * Describes the news-feed API response. DataBean holds rows of ContentBean, one per news item with
 * cover images, counters, release time, star id, static URL, title, and an optional jump target
 * given by dataId and dataType. ContentBean is Parcelable: writeToParcel and the Parcel
 * constructor walk its 15 fields in one shared order. getNewsInfoTypeName turns the numeric
 * newsInfoType into a Chinese label.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 动态api返回对象
 */
public class NewsResp extends BaseResp<NewsResp.DataBean> {


    public static class DataBean extends BaseListDataBean {
        /**
         * No initializer, so rows is null until set rather than being an empty list.
         */
        private List<ContentBean> rows;

        public List<ContentBean> getRows() {
            return rows;
        }

        public void setRows(List<ContentBean> rows) {
            this.rows = rows;
        }

        public static class ContentBean implements Parcelable {

            private String cover;
            private String coverUrl;
            /**
             * The counters forwardCount, readCount and thumbCount are longs and default to 0 when
             * never set.
             */
            private long forwardCount;
            private int id;
            private String newsContent;
            private int newsInfoType;
            private int newsType;
            private long readCount;
            private long releaseDate;
            private int starId;
            private String staticUrl;
            private long thumbCount;
            private String title;
            //跳转目标的ID
            private Integer dataId;
            //跳转目标的类型
            private Integer dataType;

            public ContentBean() {
            }

            /**
             * Sets only cover and id; the other strings stay null, the numbers stay 0, and dataId
             * and dataType stay null.
             */
            public ContentBean(String cover, int id) {
                this.cover = cover;
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public long getForwardCount() {
                return forwardCount;
            }

            public void setForwardCount(long forwardCount) {
                this.forwardCount = forwardCount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public int getNewsInfoType() {
                return newsInfoType;
            }

            /**
             * Maps newsInfoType 1 to 新闻, 2 to 交付现场, 3 to 名人新闻, 4 to 行程 and 5 to 商品; any other
             * value, including the default 0, returns the empty string typeName starts with. For
             * example, 4 hits case 4 and returns 行程.
             */
            public String getNewsInfoTypeName() {

                String typeName = "";

                switch (newsInfoType) {
                    case 1:
                        typeName = "新闻";
                        break;
                    case 2:
                        typeName = "交付现场";
                        break;
                    case 3:
                        typeName = "名人新闻";
                        break;
                    case 4:
                        typeName = "行程";
                        break;
                    case 5:
                        typeName = "商品";
                        break;
                }

                return typeName;
            }

            public void setNewsInfoType(int newsInfoType) {
                this.newsInfoType = newsInfoType;
            }

            public int getNewsType() {
                return newsType;
            }

            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }

            public long getReadCount() {
                return readCount;
            }

            public void setReadCount(long readCount) {
                this.readCount = readCount;
            }

            public long getReleaseDate() {
                return releaseDate;
            }

            public void setReleaseDate(long releaseDate) {
                this.releaseDate = releaseDate;
            }

            public int getStarId() {
                return starId;
            }

            public void setStarId(int starId) {
                this.starId = starId;
            }

            public String getStaticUrl() {
                return staticUrl;
            }

            public void setStaticUrl(String staticUrl) {
                this.staticUrl = staticUrl;
            }

            public long getThumbCount() {
                return thumbCount;
            }

            public void setThumbCount(long thumbCount) {
                this.thumbCount = thumbCount;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * dataId and dataType are Integer rather than int so they can be null when no target
             * is set; unboxing either into an int without a null check throws a
             * NullPointerException.
             */
            public Integer getDataId() {
                return dataId;
            }

            public void setDataId(Integer dataId) {
                this.dataId = dataId;
            }

            public Integer getDataType() {
                return dataType;
            }

            public void setDataType(Integer dataType) {
                this.dataType = dataType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the Parcel format: the constructor reads the same 15 values in the
                // same order and types, so any change here must be mirrored there.
                dest.writeString(this.cover);
                dest.writeString(this.coverUrl);
                dest.writeLong(this.forwardCount);
                dest.writeInt(this.id);
                dest.writeString(this.newsContent);
                dest.writeInt(this.newsInfoType);
                dest.writeInt(this.newsType);
                dest.writeLong(this.readCount);
                dest.writeLong(this.releaseDate);
                dest.writeInt(this.starId);
                dest.writeString(this.staticUrl);
                dest.writeLong(this.thumbCount);
                dest.writeString(this.title);
                // writeValue is used for the two Integer fields because writeInt cannot take null;
                // it writes a type tag first, so a null dataId or dataType comes back as null.
                dest.writeValue(this.dataId);
                dest.writeValue(this.dataType);
            }

            protected ContentBean(Parcel in) {
                this.cover = in.readString();
                this.coverUrl = in.readString();
                this.forwardCount = in.readLong();
                this.id = in.readInt();
                this.newsContent = in.readString();
                this.newsInfoType = in.readInt();
                this.newsType = in.readInt();
                this.readCount = in.readLong();
                this.releaseDate = in.readLong();
                this.starId = in.readInt();
                this.staticUrl = in.readString();
                this.thumbCount = in.readLong();
                this.title = in.readString();
                // readValue yields either null or an Integer here, matching the writeValue above;
                // the Integer class loader fills the loader parameter the method takes.
                this.dataId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.dataType = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Android looks up this static CREATOR by name to rebuild ContentBean instances and
             * arrays from a Parcel.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel source) {
                    return new ContentBean(source);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };
        }
    }

}
