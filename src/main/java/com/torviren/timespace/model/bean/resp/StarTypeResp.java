/*
 * Response listing star categories as a List of DataBean, each holding an id, a name and an icon.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Star categories.
 */
public class StarTypeResp extends BaseResp<List<StarTypeResp.DataBean>> {

    public static class DataBean {
        private int id;
        private String name;
        private String icon;

        public DataBean() {
        }

        /**
         * Builds an entry without an icon, leaving icon null; the no-argument constructor leaves
         * all three fields unset.
         */
        public DataBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
