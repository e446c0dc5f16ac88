/*
 * Response carrying a list of product entries that Android can parcel, for example into an Intent
 * extra or a Bundle. writeToParcel and the Parcel constructor must handle the fifteen fields in
 * exactly the same order and with the same types. CREATOR is the hook Android uses to rebuild
 * entries from a parcel. The outer list itself is not parcelable; only single entries or arrays of
 * them are.
 */
package com.torviren.timespace.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductResp extends BaseResp {

    /**
     * Null until set; the getter hands back the same list object, so changes made through it
     * affect this response.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Product entry. issueMoney is a String here, whereas the ranking and stock entries keep it as
     * a double.
     */
    public static class ContentBean implements Parcelable {

        private String productCode;
        private String key;
        private String title;
        /**
         * Kept as text, so any arithmetic on it needs parsing by the caller, including handling
         * null.
         */
        private String issueMoney;
        private int issueNumber;
        private int surplusNumber;
        private String starName;
        private String starHeader;
        private String staticUrl;
        private String userUrl;
        private String productAddr;
        private String publishDate;
        /**
         * Plain int, which defaults to 0 when the source never supplied a value.
         */
        private int productTime;
        private String introduct;
        private String relationStarId;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIssueMoney() {
            return issueMoney;
        }

        public void setIssueMoney(String issueMoney) {
            this.issueMoney = issueMoney;
        }

        public int getIssueNumber() {
            return issueNumber;
        }

        public void setIssueNumber(int issueNumber) {
            this.issueNumber = issueNumber;
        }

        public int getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(int surplusNumber) {
            this.surplusNumber = surplusNumber;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarHeader() {
            return starHeader;
        }

        public void setStarHeader(String starHeader) {
            this.starHeader = starHeader;
        }

        public String getStaticUrl() {
            return staticUrl;
        }

        public void setStaticUrl(String staticUrl) {
            this.staticUrl = staticUrl;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getProductAddr() {
            return productAddr;
        }

        public void setProductAddr(String productAddr) {
            this.productAddr = productAddr;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public int getProductTime() {
            return productTime;
        }

        public void setProductTime(int productTime) {
            this.productTime = productTime;
        }

        public String getIntroduct() {
            return introduct;
        }

        public void setIntroduct(String introduct) {
            this.introduct = introduct;
        }

        public String getRelationStarId() {
            return relationStarId;
        }

        public void setRelationStarId(String relationStarId) {
            this.relationStarId = relationStarId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, and readString gives null back on the other side.
            dest.writeString(this.productCode);
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.issueMoney);
            dest.writeInt(this.issueNumber);
            dest.writeInt(this.surplusNumber);
            dest.writeString(this.starName);
            dest.writeString(this.starHeader);
            dest.writeString(this.staticUrl);
            dest.writeString(this.userUrl);
            dest.writeString(this.productAddr);
            dest.writeString(this.publishDate);
            dest.writeInt(this.productTime);
            dest.writeString(this.introduct);
            dest.writeString(this.relationStarId);
        }

        /**
         * No-arg constructor for code that builds an entry field by field; strings start null and
         * ints 0.
         */
        public ContentBean() {
        }

        /**
         * Reached through CREATOR. It reads in the same order as writeToParcel. If issueNumber
         * were read one step early, it would consume bytes written for a string, and every later
         * field would be misaligned.
         */
        protected ContentBean(Parcel in) {
            this.productCode = in.readString();
            this.key = in.readString();
            this.title = in.readString();
            this.issueMoney = in.readString();
            this.issueNumber = in.readInt();
            this.surplusNumber = in.readInt();
            this.starName = in.readString();
            this.starHeader = in.readString();
            this.staticUrl = in.readString();
            this.userUrl = in.readString();
            this.productAddr = in.readString();
            this.publishDate = in.readString();
            this.productTime = in.readInt();
            this.introduct = in.readString();
            this.relationStarId = in.readString();
        }

        /**
         * Android finds this by reflection, so it must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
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
