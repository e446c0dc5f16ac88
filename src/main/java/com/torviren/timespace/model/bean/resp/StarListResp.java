/*
 * Holds a response listing star records: the payload DataBean extends the shared list base and
 * carries rows of ContentBean, each a flat holder of one star's profile, contact, agent and media
 * fields. Every member here is a plain getter or setter with no parsing, validation or defaults,
 * so String fields stay null and int fields stay 0 until set.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * 获取所有星人接口
 */
public class StarListResp extends BaseResp<StarListResp.DataBean> {

    /**
     * rows is null until set, and getRows returns the stored list itself, so changes made through
     * the returned list show up in the bean.
     */
    public static class DataBean  extends BaseListDataBean{
            private List<ContentBean> rows;

        public List<ContentBean> getRows() {
            return rows;
        }

        public void setRows(List<ContentBean> rows) {
            this.rows = rows;
        }

        /**
         * A static nested class, so it can be created without any DataBean instance.
         */
        public static class ContentBean {

            /**
             * address and starAddr are separate Strings, and nothing in this class keeps them
             * consistent with each other.
             */
            private String address;
            /**
             * agentId and id are ints, so an absent value reads as 0 and cannot be told apart from
             * a real 0.
             */
            private int agentId;
            private String birthday;
            /**
             * cooperationStatus is a code kept as a String, so compare it with equals.
             */
            private String cooperationStatus;
            private String coverUrl;
            /**
             * createDate is a String here, unlike the long dates in the stock issue response, so
             * it is neither parsed nor compared as a number.
             */
            private String createDate;
            private String email;
            private String fax;
            private String graduateSchool;
            private int id;
            /**
             * liveFans and weboFans are Strings, so counts arrive as text and have to be parsed
             * before any arithmetic.
             */
            private String liveFans;
            private String mainAchievements;
            private String mainExperience;
            private String phone;
            private String postCode;
            private String race;
            private String starAddr;
            /**
             * starAge, starSelling, starSex and starTypeId are ints that read as 0 when never set.
             */
            private int starAge;
            private String starHeader;
            private String starName;
            private int starSelling;
            private int starSex;
            private String starSpecialty;
            private int starTypeId;
            /**
             * staticUrl, videoImg and videoUrl are stored as given, with no check of format.
             */
            private String staticUrl;
            private String videoImg;
            private String videoUrl;
            private String vocation;
            private String weboFans;

            /**
             * Getters return fields as stored, nulls included, and setters overwrite them without
             * checks.
             */
            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAgentId() {
                return agentId;
            }

            public void setAgentId(int agentId) {
                this.agentId = agentId;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCooperationStatus() {
                return cooperationStatus;
            }

            public void setCooperationStatus(String cooperationStatus) {
                this.cooperationStatus = cooperationStatus;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getFax() {
                return fax;
            }

            public void setFax(String fax) {
                this.fax = fax;
            }

            public String getGraduateSchool() {
                return graduateSchool;
            }

            public void setGraduateSchool(String graduateSchool) {
                this.graduateSchool = graduateSchool;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the raw fan text, or null if it was never set.
             */
            public String getLiveFans() {
                return liveFans;
            }

            public void setLiveFans(String liveFans) {
                this.liveFans = liveFans;
            }

            public String getMainAchievements() {
                return mainAchievements;
            }

            public void setMainAchievements(String mainAchievements) {
                this.mainAchievements = mainAchievements;
            }

            public String getMainExperience() {
                return mainExperience;
            }

            public void setMainExperience(String mainExperience) {
                this.mainExperience = mainExperience;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPostCode() {
                return postCode;
            }

            public void setPostCode(String postCode) {
                this.postCode = postCode;
            }

            public String getRace() {
                return race;
            }

            public void setRace(String race) {
                this.race = race;
            }

            public String getStarAddr() {
                return starAddr;
            }

            public void setStarAddr(String starAddr) {
                this.starAddr = starAddr;
            }

            /**
             * Returns 0 when no age was set.
             */
            public int getStarAge() {
                return starAge;
            }

            public void setStarAge(int starAge) {
                this.starAge = starAge;
            }

            public String getStarHeader() {
                return starHeader;
            }

            public void setStarHeader(String starHeader) {
                this.starHeader = starHeader;
            }

            public String getStarName() {
                return starName;
            }

            public void setStarName(String starName) {
                this.starName = starName;
            }

            public int getStarSelling() {
                return starSelling;
            }

            public void setStarSelling(int starSelling) {
                this.starSelling = starSelling;
            }

            public int getStarSex() {
                return starSex;
            }

            public void setStarSex(int starSex) {
                this.starSex = starSex;
            }

            public String getStarSpecialty() {
                return starSpecialty;
            }

            public void setStarSpecialty(String starSpecialty) {
                this.starSpecialty = starSpecialty;
            }

            public int getStarTypeId() {
                return starTypeId;
            }

            public void setStarTypeId(int starTypeId) {
                this.starTypeId = starTypeId;
            }

            /**
             * Returns the URL text exactly as it was set.
             */
            public String getStaticUrl() {
                return staticUrl;
            }

            public void setStaticUrl(String staticUrl) {
                this.staticUrl = staticUrl;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getVocation() {
                return vocation;
            }

            public void setVocation(String vocation) {
                this.vocation = vocation;
            }

            /**
             * Returns the raw fan text, or null if it was never set, just like getLiveFans.
             */
            public String getWeboFans() {
                return weboFans;
            }

            public void setWeboFans(String weboFans) {
                this.weboFans = weboFans;
            }
        }
    }
}
