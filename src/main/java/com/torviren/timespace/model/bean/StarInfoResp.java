/*
 * Star detail response whose content is a list of entries in snake_case. No field carries a
 * mapping annotation, so under a name-based mapper such as Gson each Java field name is its JSON
 * key. Renaming a field would then change the key it reads. Values are stored as given, with no
 * checks.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 功能描述：艺人详情
 */

public class StarInfoResp extends BaseResp {

    /**
     * A list even though each entry describes one star, so callers choose which element to use and
     * must handle an empty or null list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The snake_case names are kept as they are, because they act as keys for name-based
         * mapping.
         */
        private String star_name;
        private String code;
        /**
         * Stored as text; nothing here parses it as a date.
         */
        private String birthday;
        /**
         * A raw int; no meaning is given to its values anywhere in this class.
         */
        private int is;
        private String star_header;
        private String graduate_school;
        private String race;
        private String main_experience;
        private String vocation;
        private String static_url;
        private String main_achievements;
        private String star_city;
        /**
         * An int here, while the home star entry keeps a field of the same name as a String.
         */
        private int star_selling;
        /**
         * Key for the star, held as a String like the other entries' key fields.
         */
        private String key;

        public String getStar_name() {
            return star_name;
        }

        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getIs() {
            return is;
        }

        public void setIs(int is) {
            this.is = is;
        }

        public String getStar_header() {
            return star_header;
        }

        public void setStar_header(String star_header) {
            this.star_header = star_header;
        }

        public String getGraduate_school() {
            return graduate_school;
        }

        public void setGraduate_school(String graduate_school) {
            this.graduate_school = graduate_school;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRace() {
            return race;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public String getMain_experience() {
            return main_experience;
        }

        public void setMain_experience(String main_experience) {
            this.main_experience = main_experience;
        }

        public String getVocation() {
            return vocation;
        }

        public void setVocation(String vocation) {
            this.vocation = vocation;
        }

        public String getStatic_url() {
            return static_url;
        }

        public void setStatic_url(String static_url) {
            this.static_url = static_url;
        }

        public String getMain_achievements() {
            return main_achievements;
        }

        public void setMain_achievements(String main_achievements) {
            this.main_achievements = main_achievements;
        }

        public String getStar_city() {
            return star_city;
        }

        public void setStar_city(String star_city) {
            this.star_city = star_city;
        }

        public int getStar_selling() {
            return star_selling;
        }

        public void setStar_selling(int star_selling) {
            this.star_selling = star_selling;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
