/*
 * Response wrapper whose single DataBean payload holds one user's homepage profile: scalar profile
 * fields, several counters, and three nested lists built from PictureBean, TagRespBean and
 * VideoBean. Every field has a plain getter and setter. The only logic is isReal(), which turns
 * the isReal string into a boolean. When the response omits an int field it reads 0. proxyCode,
 * being an Integer, stays null instead, and so do the strings and the three lists, so callers must
 * check them before displaying or iterating.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserHomepageResp extends BaseResp<UserHomepageResp.DataBean> {

    /**
     * albumList : []
     * birthday : 2017-01-01
     * city : string
     * country : string
     * headerUrl : string
     * introduction : string
     * isReal : string
     * language : string
     * latLast : 0
     * lonLast : 0
     * nickName : string
     * occupation : string
     * passiveFollowNum : 0
     * pictureSum : 0
     * province : string
     * sayMood : string
     * scheduleNum : 0
     * sex : string
     * tagList : []
     * userCode : 0
     * videoSum : 0
     * videoList : []
     */

    public static class DataBean {

        private int pictureSum;
        private int videoSum;

        private int userCode;
        /**
         * Boxed Integer, unlike userCode, so an absent value stays null instead of 0. Unboxing it
         * into an int while it is null throws NullPointerException.
         */
        private Integer proxyCode;    // 代理编码

        private int scheduleNum;

        private String roleId;  //角色id

        private String birthday;
        private String city;
        private String country;
        private String headerUrl;
        private String introduction;
        private String isReal;
        private String language;
        private int latLast;
        private int lonLast;
        private String nickName;
        private String occupation;
        private int passiveFollowNum;
        private String province;
        private String sayMood;
        private String sex;
        /**
         * albumList and videoList use the same element types as the rows of UserPictureListResp
         * and UserVideoListResp. Each of the three lists is null, not empty, when its key is
         * missing.
         */
        private List<PictureBean> albumList;
        private List<TagRespBean> tagList;
        private List<VideoBean> videoList;

        public int getPictureSum() {
            return pictureSum;
        }

        public void setPictureSum(int pictureSum) {
            this.pictureSum = pictureSum;
        }

        public int getVideoSum() {
            return videoSum;
        }

        public void setVideoSum(int videoSum) {
            this.videoSum = videoSum;
        }

        /**
         * Declared as int, so a missing userCode reads as 0 and cannot be told apart from a real
         * 0.
         */
        public int getUserCode() {
            return userCode;
        }

        public void setUserCode(int userCode) {
            this.userCode = userCode;
        }

        public Integer getProxyCode() {
            return proxyCode;
        }

        public void setProxyCode(Integer proxyCode) {
            this.proxyCode = proxyCode;
        }

        public int getScheduleNum() {
            return scheduleNum;
        }

        public void setScheduleNum(int scheduleNum) {
            this.scheduleNum = scheduleNum;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        /**
         * Returns true only when isReal is exactly the string "1". Null, "0", "true" or any other
         * text yields false, and calling equals on the literal keeps a null field from throwing.
         * Use getIsReal() when the raw text is needed.
         */
        public boolean isReal() {
            return "1".equals(isReal);
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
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

        /**
         * Raw string form of the flag that isReal() interprets. Setting it to anything other than
         * "1" makes isReal() return false.
         */
        public String getIsReal() {
            return isReal;
        }

        public void setIsReal(String isReal) {
            this.isReal = isReal;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getLatLast() {
            return latLast;
        }

        public void setLatLast(int latLast) {
            this.latLast = latLast;
        }

        public int getLonLast() {
            return lonLast;
        }

        public void setLonLast(int lonLast) {
            this.lonLast = lonLast;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public int getPassiveFollowNum() {
            return passiveFollowNum;
        }

        public void setPassiveFollowNum(int passiveFollowNum) {
            this.passiveFollowNum = passiveFollowNum;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public List<PictureBean> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<PictureBean> albumList) {
            this.albumList = albumList;
        }

        public List<TagRespBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagRespBean> tagList) {
            this.tagList = tagList;
        }

        public List<VideoBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoBean> videoList) {
            this.videoList = videoList;
        }
    }
}
