/*
 * Paged list response of followed users. Its DataBean adds a rows list of FollowUserBean entries
 * to what BaseListDataBean carries. FollowUserBean keeps the server's string codes and offers
 * boolean helpers for them.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserFollowListResp extends BaseResp<UserFollowListResp.DataBean>{
    public static class DataBean extends BaseListDataBean{
        private List<FollowUserBean> rows;

        public List<FollowUserBean> getRows() {
            return rows;
        }

        public void setRows(List<FollowUserBean> rows) {
            this.rows = rows;
        }
    }
    /**
     * One followed user. isFollow, isReal and sex are string codes, and the three boolean helpers
     * read them.
     */
    public static class FollowUserBean{
        private String headerUrl;
        private String introduction;
        private String isFollow;
        private String isReal;
        private String nickName;
        private String roleId;
        private String sayMood;
        private String sex;
        private int userCode;

        /**
         * True only when isFollow is exactly "1". The literal is the receiver of equals, so null
         * gives false.
         */
        public boolean isFollow(){
            return "1".equals(isFollow);
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        /**
         * True only for sex "1". This is the same value as TargetUserInfoBean.SEX_MAN, but the
         * literal is written here directly.
         */
        public boolean isMan(){
            return "1".equals(sex);
        }

        /**
         * True only when isReal is exactly "1"; a null value gives false.
         */
        public boolean isReal(){
            return "1".equals(isReal);
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsReal() {
            return isReal;
        }

        public void setIsReal(String isReal) {
            this.isReal = isReal;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getSayMood() {
            return sayMood;
        }

        public void setSayMood(String sayMood) {
            this.sayMood = sayMood;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getUserCode() {
            return userCode;
        }

        public void setUserCode(int userCode) {
            this.userCode = userCode;
        }

    }

}
