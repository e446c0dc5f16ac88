/*
 * Models a paged list reply of celebrity records linked to an agent. BaseResp supplies the status,
 * message and typed data slot, and here that slot is DataBean, which adds a rows list to what
 * BaseListDataBean holds. Each RowsBean is a flat record of profile, contact, media, count and
 * review fields, filled and read only through plain setters and getters with no checks. Review
 * state is a String that is matched against the three REVIEW_STATUS constants declared on the
 * outer class.
 */
package com.torviren.timespace.model.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Fixes BaseResp's type parameter to DataBean, so getData() returns the list wrapper rather than a
 * bare List.
 */
public class AgentCelebrityListResp extends BaseResp<AgentCelebrityListResp.DataBean> {

    //1-审核中
    //2-已通过
    //3-未通过
    public static final String REVIEW_STATUS_ING = "1";
    /**
     * Each review constant is a String, so compare as
     * REVIEW_STATUS_SUCCESS.equals(row.getReviewStatus()). Using == would test references, and
     * putting the constant first means a null reviewStatus gives false instead of throwing.
     */
    public static final String REVIEW_STATUS_SUCCESS = "2";
    public static final String REVIEW_STATUS_FAILED = "3";

    /**
     * Declared static, so it can be built without an outer instance. Paging fields are inherited
     * from BaseListDataBean, and only rows is declared here.
     */
    public static class DataBean extends BaseListDataBean {

        /**
         * Stays null, not empty, until setRows is called, so loops over getRows() should guard
         * against null.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show
         * through getRows().
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Holds only String, int and long fields, so Java serialization works without custom code.
         * Because no serialVersionUID is declared, the id is computed from the class shape, and
         * adding or renaming fields stops older serialized rows from being read back.
         */
        public static class RowsBean implements Serializable {

            private String address;
            private int agentId;
            private String birthday;
            private String cooperationStatus;
            private String coverUrl;
            /**
             * createDate and auditSuccessDate are primitive longs whose unit is not fixed here. An
             * unset value reads 0.
             */
            private long createDate;
            private String email;
            private String fax;
            private String graduateSchool;
            private int id;
            /**
             * isIos is text rather than a boolean, so any test on it must compare strings.
             */
            private String isIos;
            /**
             * liveFans and weboFans hold counts as Strings, so sorting or adding them requires
             * parsing first. Compared as text, "900" sorts after "1000".
             */
            private String liveFans;
            private String mainAchievements;
            private String mainExperience;
            private String phone;
            private String postCode;
            private String race;
            /**
             * reviewStatus stays null when absent, and an equals check with the constant on the
             * left then simply returns false.
             */
            private String reviewStatus;
            private String starAddr;
            /**
             * starAge, starSelling, starSex, starTypeId and the other int fields read 0 when never
             * set, so 0 cannot be told apart from a missing value.
             */
            private int starAge;
            private String starHeader;
            private String starName;
            private int starSelling;
            private int starSex;
            private String starSpecialty;
            private int starTypeId;
            private String staticUrl;
            private int status;
            /**
             * timeRangeIds is one String, and this class neither splits nor validates it.
             */
            private String timeRangeIds;
            private int timeUsedQuantity;
            private String videoImg;
            private String videoUrl;
            private String vocation;
            private String weboFans;
            private long auditSuccessDate;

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

            /**
             * Returns the raw long; no conversion to a date happens here.
             */
            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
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
             * Returns the stored text unchanged; nothing here converts it to a boolean.
             */
            public String getIsIos() {
                return isIos;
            }

            public void setIsIos(String isIos) {
                this.isIos = isIos;
            }

            /**
             * Returns the count as text exactly as stored, for example "12000", not as a number.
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

            /**
             * Returns the raw review state. A row matches REVIEW_STATUS_SUCCESS only when this is
             * exactly "2"; "1", "3" or null do not match.
             */
            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getStarAddr() {
                return starAddr;
            }

            public void setStarAddr(String starAddr) {
                this.starAddr = starAddr;
            }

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

            public String getStaticUrl() {
                return staticUrl;
            }

            public void setStaticUrl(String staticUrl) {
                this.staticUrl = staticUrl;
            }

            public String getTimeRangeIds() {
                return timeRangeIds;
            }

            public void setTimeRangeIds(String timeRangeIds) {
                this.timeRangeIds = timeRangeIds;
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

            public String getWeboFans() {
                return weboFans;
            }

            public void setWeboFans(String weboFans) {
                this.weboFans = weboFans;
            }

            /**
             * The auditSuccessDate and timeUsedQuantity accessors sit after the rest but, like
             * every other accessor here, store and return values with no checks.
             */
            public long getAuditSuccessDate() {
                return auditSuccessDate;
            }

            public void setAuditSuccessDate(long auditSuccessDate) {
                this.auditSuccessDate = auditSuccessDate;
            }

            public int getTimeUsedQuantity() {
                return timeUsedQuantity;
            }

            public void setTimeUsedQuantity(int timeUsedQuantity) {
                this.timeUsedQuantity = timeUsedQuantity;
            }
        }
    }

}
