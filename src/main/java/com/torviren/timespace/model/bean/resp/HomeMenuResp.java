/*
 * Describes the home-menu API response, whose payload is a bare list of DataBean entries rather
 * than a rows wrapper; each entry holds a menu tag's id, code, image, name, type and weight.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * 首页菜单的API返回对象
 */
public class HomeMenuResp extends BaseResp<List<HomeMenuResp.DataBean>> {

    public static class DataBean {
        /**
         * id
         */
        private int id;
        /**
         * 标签编码
         */
        private String tagsCode;
        /**
         * 标签图片
         */
        private String tagsImg;
        /**
         * 标签名称
         */
        private String tagsName;
        /**
         * 分类标识
         */
        private String tagsType;
        /**
         * 权重
         */
        private int weight;

        /**
         * Declared explicitly because the two-argument constructor below removes the implicit
         * no-argument one.
         */
        public DataBean() {
        }

        /**
         * Sets only id and tagsName; tagsCode, tagsImg and tagsType stay null and weight stays 0,
         * so an entry built this way carries no image or code.
         */
        public DataBean(int id, String tagsName) {
            this.id = id;
            this.tagsName = tagsName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTagsCode() {
            return tagsCode;
        }

        public void setTagsCode(String tagsCode) {
            this.tagsCode = tagsCode;
        }

        public String getTagsImg() {
            return tagsImg;
        }

        public void setTagsImg(String tagsImg) {
            this.tagsImg = tagsImg;
        }

        public String getTagsName() {
            return tagsName;
        }

        public void setTagsName(String tagsName) {
            this.tagsName = tagsName;
        }

        public String getTagsType() {
            return tagsType;
        }

        public void setTagsType(String tagsType) {
            this.tagsType = tagsType;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }


}
