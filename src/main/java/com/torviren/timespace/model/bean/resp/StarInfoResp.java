/*
 * Response for one star's profile page. DataBean holds the star's id, name, head picture and
 * cover, career and background text, places and a static page URL. Every field except id is a
 * plain string taken from the reply. The time ranges come as a nested list of entries, each mapped
 * to only a name string.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile of one star.
 */
public class StarInfoResp extends BaseResp<StarInfoResp.DataBean> {

    public static class DataBean {
        private int id;
        private String starName;
        private String starHeader;
        private String coverUrl;
        private String vocation;
        private String graduateSchool;
        /**
         * address and starAddr are two separate place fields; nothing here merges or chooses
         * between them.
         */
        private String address;
        private String starAddr;
        private String race;
        /**
         * Kept as text exactly as sent. Nothing here parses it into a date, so its format is
         * whatever the reply uses.
         */
        private String birthday;
        private String mainAchievements;
        private String mainExperience;
        private String staticUrl;
        /**
         * Starts as an empty list, so getListSysTimeRange can be looped over without a null check
         * unless a null is set through setListSysTimeRange or by the reply.
         */
        private List<ListSysTimeRangeBean> listSysTimeRange = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVocation() {
            return vocation;
        }

        public void setVocation(String vocation) {
            this.vocation = vocation;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public void setGraduateSchool(String graduateSchool) {
            this.graduateSchool = graduateSchool;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStarAddr() {
            return starAddr;
        }

        public void setStarAddr(String starAddr) {
            this.starAddr = starAddr;
        }

        public String getRace() {
            return race;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public String getStaticUrl() {
            return staticUrl;
        }

        public void setStaticUrl(String staticUrl) {
            this.staticUrl = staticUrl;
        }

        public List<ListSysTimeRangeBean> getListSysTimeRange() {
            return listSysTimeRange;
        }

        public void setListSysTimeRange(List<ListSysTimeRangeBean> listSysTimeRange) {
            this.listSysTimeRange = listSysTimeRange;
        }

        /**
         * One time range entry. Only its name is mapped, and no other value of the entry is kept
         * by this class.
         */
        public static class ListSysTimeRangeBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
