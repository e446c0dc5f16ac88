/*
 * Response whose payload is a list of DataBean entries, one per token, each holding token
 * identity, display data and amounts. Amounts are doubles, and getFressTokenNum derives a
 * BigDecimal from tokenNum and frozenTokenNum without storing it. DataBean is Parcelable:
 * writeToParcel and the protected Parcel constructor handle all eleven stored fields in one shared
 * order, which differs from the declaration order.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.torviren.timespace.common.util.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class WalletTokenListResp extends BaseResp<List<WalletTokenListResp.DataBean>> {


    /**
     * frozenTimeNum : 0
     * frozenTokenNum : 0
     * id : 0
     * starId : 0
     * status : string
     * timeNum : 0
     * tokenCode : string
     * tokenLogo : string
     * tokenName : string
     * tokenNum : 0
     */

    public static class DataBean implements Parcelable {
        private int id;
        private double timeNum;  //时间点数量	5.3213789E8
        private double frozenTimeNum;  //冻结的时间点数量	5.3213789E8
        private double tokenNum;   //Token数量	5.3213789E8
        private double frozenTokenNum; //冻结的Token数量	5.3213789E8
        private int starId;    // 模特id
        private String status; // 状态
        private String tokenCode;  // token 编码
        private String tokenLogo;  // token logo
        private String tokenName;  // token 名称
        /**
         * Not among the sample keys, so it stays 0.0 when the response omits it. It is the last
         * value written to and read from the Parcel.
         */
        private double tokenUnitPrice;   //token 单价

        public double getTokenUnitPrice() {
            return tokenUnitPrice;
        }

        public void setTokenUnitPrice(double tokenUnitPrice) {
            this.tokenUnitPrice = tokenUnitPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(double timeNum) {
            this.timeNum = timeNum;
        }

        public double getFrozenTimeNum() {
            return frozenTimeNum;
        }

        public void setFrozenTimeNum(double frozenTimeNum) {
            this.frozenTimeNum = frozenTimeNum;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public String getTokenLogo() {
            return tokenLogo;
        }

        public void setTokenLogo(String tokenLogo) {
            this.tokenLogo = tokenLogo;
        }

        public String getTokenName() {
            return tokenName;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        public double getTokenNum() {
            return tokenNum;
        }

        public void setTokenNum(double tokenNum) {
            this.tokenNum = tokenNum;
        }

        public double getFrozenTokenNum() {
            return frozenTokenNum;
        }

        public void setFrozenTokenNum(double frozenTokenNum) {
            this.frozenTokenNum = frozenTokenNum;
        }

        /**
         * Passes tokenNum, then frozenTokenNum, to BigDecimalUtils.subtract and returns its
         * BigDecimal result. It is recomputed from the current fields on each call, so it needs no
         * Parcel entry of its own.
         */
        public BigDecimal getFressTokenNum() {
            return BigDecimalUtils.subtract(tokenNum, frozenTokenNum);
        }

        /**
         * 0 means no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is id, starId, status, timeNum, frozenTimeNum, tokenCode, tokenLogo,
         * tokenName, tokenNum, frozenTokenNum, tokenUnitPrice. Parcel values carry no names, so
         * the constructor must read in exactly this order or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.starId);
            dest.writeString(this.status);
            dest.writeDouble(this.timeNum);
            dest.writeDouble(this.frozenTimeNum);
            dest.writeString(this.tokenCode);
            dest.writeString(this.tokenLogo);
            dest.writeString(this.tokenName);
            dest.writeDouble(this.tokenNum);
            dest.writeDouble(this.frozenTokenNum);
            dest.writeDouble(this.tokenUnitPrice);
        }

        public DataBean() {
        }

        /**
         * Reads back in the written order. When adding a field, put it at the same position here
         * and in writeToParcel.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.starId = in.readInt();
            this.status = in.readString();
            this.timeNum = in.readDouble();
            this.frozenTimeNum = in.readDouble();
            this.tokenCode = in.readString();
            this.tokenLogo = in.readString();
            this.tokenName = in.readString();
            this.tokenNum = in.readDouble();
            this.frozenTokenNum = in.readDouble();
            this.tokenUnitPrice = in.readDouble();
        }

        /**
         * Creator resolves here without a Parcelable prefix because DataBean implements Parcelable
         * and so inherits its nested Creator interface. Android uses this field to rebuild
         * DataBean objects and arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
