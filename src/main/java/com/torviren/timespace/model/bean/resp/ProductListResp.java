/*
 * Models a paged list of product rows as the data of a BaseResp: DataBean inherits its paging
 * state from BaseListDataBean and holds the rows. Each RowsBean carries one row's fields and
 * derives several values from them: flags from string or int codes, a display name that prefixes
 * starName, and a time string whose source depends on goodsType. RowsBean can travel through
 * Android Parcel and through Java serialization. For Parcel, writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, so any new field has
 * to be added to both at matching positions.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListResp extends BaseResp<ProductListResp.DataBean> {

    /**
     * Extending BaseListDataBean is what lets RespHelper treat this data as a paged list and ask
     * it for isEmpty and isEnd.
     */
    public static class DataBean extends BaseListDataBean {

        /**
         * rows starts as an empty list, so a freshly built DataBean can be iterated without a null
         * check; setRows stores whatever list it is given, so passing null brings the null back.
         */
        private List<RowsBean> rows = new ArrayList<>();

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Besides Parcelable, RowsBean implements Serializable, so the same object also fits where
         * Java serialization is expected; the hand-written Parcel path below does not use it.
         */
        public static class RowsBean implements Parcelable, Serializable {

            private long createDate;
            private long effectDate;
            private int forwardCount;
            private String goodsAddr;
            private String goodsContent;
            private String goodsCover;
            private String goodsName;
            private int goodsNum;
            /**
             * goodsPrice is a double, and getGoodsTimeString divides it by 60 for schedule rows,
             * so it feeds a time display as well as a price.
             */
            private double goodsPrice;
            private String goodsProfile;
            private long goodsTime;
            private int id;
            private String isCoupon;
            private String isIos;
            private String isRebate;
            private int isRecommend;
            private int isStick;
            private String qcodeUrl;
            private int readCount;
            private String relationStarIds;
            private long releaseDate;
            private int starId;
            private String staticUrl;
            private int thumbCount;
            private int timeRangeId;
            private String typeCode;
            private long updateDate;
            private int weight;

            private String goodsType;  //1 日程
            private String pushCover;   //推送大图
            private int scheduleId;    //日程id
            private int isPurchase;     //是否可购买 1:是
            /**
             * scheduleState is kept as a string code; isBookable excludes "3" and isOut matches
             * "4", and no other value is read in this class.
             */
            private String scheduleState;
            private int payNumber; //已支付数量
            private int totalNumber;// 总数量
            private int prepayRate; //预付款比例
            private String starName; //明星名称
            private double earnestMoney;

            public RowsBean() {
            }

            /**
             * Sets only address, name, price and id. Every other field keeps its Java default of
             * null, 0 or 0.0, so isSchedule and isPurchase return false, and isBookable returns
             * false because payNumber 0 is not below totalNumber 0.
             */
            public RowsBean(String goodsAddr, String goodsName, double goodsPrice, int id) {
                this.goodsAddr = goodsAddr;
                this.goodsName = goodsName;
                this.goodsPrice = goodsPrice;
                this.id = id;
            }

            public double getEarnestMoney() {
                return earnestMoney;
            }

            public void setEarnestMoney(double earnestMoney) {
                this.earnestMoney = earnestMoney;
            }

            public String getStarName() {
                return starName;
            }

            public void setStarName(String starName) {
                this.starName = starName;
            }

            public int getPrepayRate() {
                return prepayRate;
            }

            public void setPrepayRate(int prepayRate) {
                this.prepayRate = prepayRate;
            }

            public int getPayNumber() {
                return payNumber;
            }

            public void setPayNumber(int payNumber) {
                this.payNumber = payNumber;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }

            /**
             * A row is bookable when fewer have been paid than the total and the state is not "3".
             * For example, payNumber 3, totalNumber 5 and state "2" give true; payNumber 5 and
             * totalNumber 5 give false; payNumber 3, totalNumber 5 and state "3" give false. A
             * null state passes the state test, since "3".equals(null) is false. The locals shadow
             * the fields but hold the same values, read through the getters.
             */
            public boolean isBookable() {
                int totalNumber = getTotalNumber();
                int payNumber = getPayNumber();
                String scheduleState = getScheduleState();
                return payNumber < totalNumber && !"3".equals(scheduleState);
            }

            /**
             * Independent of isBookable: a row in state "4" with payNumber below totalNumber
             * reports true for both isOut and isBookable, so the two answers are not exclusive.
             */
            public boolean isOut() {
                return "4".equals(getScheduleState());
            }

            public String getScheduleState() {
                return scheduleState;
            }

            public void setScheduleState(String scheduleState) {
                this.scheduleState = scheduleState;
            }

            /**
             * The int field and this boolean method share a name; getIsPurchase returns the raw
             * int, and this method returns true only for exactly 1, so values such as 2 or -1
             * count as no.
             */
            public boolean isPurchase() {
                return isPurchase == 1;
            }

            public int getIsPurchase() {
                return isPurchase;
            }

            public void setIsPurchase(int isPurchase) {
                this.isPurchase = isPurchase;
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getPushCover() {
                return pushCover;
            }

            public void setPushCover(String pushCover) {
                this.pushCover = pushCover;
            }

            /**
             * Schedule rows are those whose goodsType is exactly "1"; the same test picks between
             * the two branches of getGoodsTimeString.
             */
            public boolean isSchedule() {
                return "1".equals(goodsType);
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getEffectDate() {
                return effectDate;
            }

            public void setEffectDate(long effectDate) {
                this.effectDate = effectDate;
            }

            public int getForwardCount() {
                return forwardCount;
            }

            public void setForwardCount(int forwardCount) {
                this.forwardCount = forwardCount;
            }

            public String getGoodsAddr() {
                return goodsAddr;
            }

            public void setGoodsAddr(String goodsAddr) {
                this.goodsAddr = goodsAddr;
            }

            public String getGoodsContent() {
                return goodsContent;
            }

            public void setGoodsContent(String goodsContent) {
                this.goodsContent = goodsContent;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public void setGoodsCover(String goodsCover) {
                this.goodsCover = goodsCover;
            }

            /**
             * Returns a display name rather than the stored field. When starName is non-empty it
             * is prepended with one space, so starName "A" and goodsName "B" give "A B", while an
             * empty starName gives "B". writeToParcel writes the raw goodsName field, so a Parcel
             * round trip does not stack the prefix, but passing this getter's result to
             * setGoodsName would.
             */
            public String getGoodsName() {
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmpty(starName)) {
                    sb.append(starName);
                    sb.append(" ");
                }
                sb.append(goodsName);
                return sb.toString();
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsProfile() {
                return goodsProfile;
            }

            public void setGoodsProfile(String goodsProfile) {
                this.goodsProfile = goodsProfile;
            }

            public long getGoodsTime() {
                return goodsTime;
            }

            /**
             * For a schedule row this divides goodsPrice, not goodsTime, by 60 through
             * BigDecimalUtils.divide with the argument 2, then passes the text to
             * stripTrailingZeros; goodsPrice 90 gives the quotient 1.5. Any other row returns
             * goodsTime as a plain decimal string, such as "30" for 30.
             */
            public String getGoodsTimeString() {
                return isSchedule() ?
                        BigDecimalUtils.stripTrailingZeros(BigDecimalUtils.divide(goodsPrice, 60d, 2).toString()) :
                        String.valueOf(goodsTime);
            }

            public void setGoodsTime(long goodsTime) {
                this.goodsTime = goodsTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIsCoupon() {
                return isCoupon;
            }

            public void setIsCoupon(String isCoupon) {
                this.isCoupon = isCoupon;
            }

            public String getIsIos() {
                return isIos;
            }

            public void setIsIos(String isIos) {
                this.isIos = isIos;
            }

            public String getIsRebate() {
                return isRebate;
            }

            public void setIsRebate(String isRebate) {
                this.isRebate = isRebate;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getIsStick() {
                return isStick;
            }

            public void setIsStick(int isStick) {
                this.isStick = isStick;
            }

            public String getQcodeUrl() {
                return qcodeUrl;
            }

            public void setQcodeUrl(String qcodeUrl) {
                this.qcodeUrl = qcodeUrl;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getRelationStarIds() {
                return relationStarIds;
            }

            public void setRelationStarIds(String relationStarIds) {
                this.relationStarIds = relationStarIds;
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

            public int getThumbCount() {
                return thumbCount;
            }

            public void setThumbCount(int thumbCount) {
                this.thumbCount = thumbCount;
            }

            public int getTimeRangeId() {
                return timeRangeId;
            }

            public void setTimeRangeId(int timeRangeId) {
                this.timeRangeId = timeRangeId;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            /**
             * Returns 0 because the row holds no file descriptors, which is the only flag
             * Parcelable defines for this method.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 38 fields in declaration order, with goodsType through earnestMoney at
             * the end. Parcel stores values without names, so the Parcel constructor must read the
             * same types in exactly this sequence; otherwise every later field would be filled
             * from the wrong bytes.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.createDate);
                dest.writeLong(this.effectDate);
                dest.writeInt(this.forwardCount);
                dest.writeString(this.goodsAddr);
                dest.writeString(this.goodsContent);
                dest.writeString(this.goodsCover);
                dest.writeString(this.goodsName);
                dest.writeInt(this.goodsNum);
                dest.writeDouble(this.goodsPrice);
                dest.writeString(this.goodsProfile);
                dest.writeLong(this.goodsTime);
                dest.writeInt(this.id);
                dest.writeString(this.isCoupon);
                dest.writeString(this.isIos);
                dest.writeString(this.isRebate);
                dest.writeInt(this.isRecommend);
                dest.writeInt(this.isStick);
                dest.writeString(this.qcodeUrl);
                dest.writeInt(this.readCount);
                dest.writeString(this.relationStarIds);
                dest.writeLong(this.releaseDate);
                dest.writeInt(this.starId);
                dest.writeString(this.staticUrl);
                dest.writeInt(this.thumbCount);
                dest.writeInt(this.timeRangeId);
                dest.writeString(this.typeCode);
                dest.writeLong(this.updateDate);
                dest.writeInt(this.weight);
                dest.writeString(this.goodsType);
                dest.writeString(this.pushCover);
                dest.writeInt(this.scheduleId);
                dest.writeInt(this.isPurchase);
                dest.writeString(this.scheduleState);
                dest.writeInt(this.payNumber);
                dest.writeInt(this.totalNumber);
                dest.writeInt(this.prepayRate);
                dest.writeString(this.starName);
                dest.writeDouble(this.earnestMoney);
            }

            /**
             * Mirrors writeToParcel field for field, starting long, long, int and then strings, so
             * any change to the order or types in one method needs the same change in the other.
             */
            protected RowsBean(Parcel in) {
                this.createDate = in.readLong();
                this.effectDate = in.readLong();
                this.forwardCount = in.readInt();
                this.goodsAddr = in.readString();
                this.goodsContent = in.readString();
                this.goodsCover = in.readString();
                this.goodsName = in.readString();
                this.goodsNum = in.readInt();
                this.goodsPrice = in.readDouble();
                this.goodsProfile = in.readString();
                this.goodsTime = in.readLong();
                this.id = in.readInt();
                this.isCoupon = in.readString();
                this.isIos = in.readString();
                this.isRebate = in.readString();
                this.isRecommend = in.readInt();
                this.isStick = in.readInt();
                this.qcodeUrl = in.readString();
                this.readCount = in.readInt();
                this.relationStarIds = in.readString();
                this.releaseDate = in.readLong();
                this.starId = in.readInt();
                this.staticUrl = in.readString();
                this.thumbCount = in.readInt();
                this.timeRangeId = in.readInt();
                this.typeCode = in.readString();
                this.updateDate = in.readLong();
                this.weight = in.readInt();
                this.goodsType = in.readString();
                this.pushCover = in.readString();
                this.scheduleId = in.readInt();
                this.isPurchase = in.readInt();
                this.scheduleState = in.readString();
                this.payNumber = in.readInt();
                this.totalNumber = in.readInt();
                this.prepayRate = in.readInt();
                this.starName = in.readString();
                this.earnestMoney = in.readDouble();
            }

            /**
             * Android finds this public static CREATOR by reflection when it unmarshals a
             * RowsBean. createFromParcel hands the Parcel to the protected constructor, and
             * newArray sizes the arrays used for typed list reads.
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
