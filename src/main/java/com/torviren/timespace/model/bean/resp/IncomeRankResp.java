/*
 * Describes the income-ranking response. DataBean holds the rows, one RowsBean per ranked user,
 * carrying avatar URL, nickname, follower count, total income, user code and a follow status.
 * RowsBean also has viewIndex, a display rank that defaults to 0. The int follow status is exposed
 * both as-is and as a boolean through isFollow and setFollow.
 */
package com.torviren.timespace.model.bean.resp;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收入排行榜的返回对象
 */
public class IncomeRankResp extends BaseResp<IncomeRankResp.DataBean> {


    public static class DataBean extends BaseListDataBean {
        /**
         * No initializer, so rows is null until set; callers iterating it must check for null
         * first.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            //视图辅助字段 用于显示排名
            private int viewIndex = 0;
            private int followStatus;
            private String headerUrl;
            private String nickName;
            private int passiveFollowNum;
            /**
             * BigDecimal keeps income exact; for example, 0.1 added to 0.2 with BigDecimal.add
             * gives exactly 0.3, whereas double addition would not.
             */
            private BigDecimal totalIncome;
            private int userCode;

            public int getViewIndex() {
                return viewIndex;
            }

            public void setViewIndex(int viewIndex) {
                this.viewIndex = viewIndex;
            }

            /**
             * Only the exact value 1 counts as followed; 0 and any other code read as not
             * followed.
             */
            public boolean isFollow() {
                return 1 == followStatus;
            }

            /**
             * Maps the boolean back to 1 or 0, overwriting whatever code was held before; for
             * example, after setFollow(false), getFollowStatus returns 0 even if it was 2.
             */
            public void setFollow(boolean isFollow){
                if (isFollow){
                    followStatus = 1;
                }else{
                    followStatus = 0;
                }
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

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
}
