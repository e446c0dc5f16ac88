/*
 * Response whose payload holds two String fields, isDb and resellerLevel, with plain getters and
 * setters and no parsing or defaults, so both stay null until set.
 */
package com.torviren.timespace.model.bean.resp;

public class RoleTypeResp extends BaseResp<RoleTypeResp.DataBean> {
    public static class DataBean {

        private String isDb;
        private String resellerLevel;

        public String getIsDb() {
            return isDb;
        }

        public void setIsDb(String isDb) {
            this.isDb = isDb;
        }

        public String getResellerLevel() {
            return resellerLevel;
        }

        public void setResellerLevel(String resellerLevel) {
            this.resellerLevel = resellerLevel;
        }
    }
}
