/*
 * Response wrapper for one user's income-ranking entry: headerUrl, nickName, follower count, rank
 * position, user code and total income. All are exposed through plain getters and setters with no
 * further logic.
 */
package com.torviren.timespace.model.bean.resp;

import java.math.BigDecimal;

public class UserIncomeRankResp extends BaseResp<UserIncomeRankResp.DataBean> {


    /**
     * headerUrl : string
     * nickName : string
     * passiveFollowNum : 0
     * ranking : 0
     * totalIncome : 0
     * userCode : 0
     */

    public static class DataBean {
        private String headerUrl;
        private String nickName;
        private int passiveFollowNum;
        private int ranking;
        /**
         * BigDecimal keeps the income as an exact decimal, so sums and displays pick up no binary
         * floating-point error. Compare values with compareTo, since BigDecimal.equals also
         * compares scale (2.0 and 2.00 are not equal). Unlike the int fields, which default to 0,
         * this stays null when its key is absent.
         */
        private BigDecimal totalIncome;
        private int userCode;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPassiveFollowNum() {
            return passiveFollowNum;
        }

        public void setPassiveFollowNum(int passiveFollowNum) {
            this.passiveFollowNum = passiveFollowNum;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public BigDecimal getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(BigDecimal totalIncome) {
            this.totalIncome = totalIncome;
        }

        public int getUserCode() {
            return userCode;
        }

        public void setUserCode(int userCode) {
            this.userCode = userCode;
        }
    }
}
