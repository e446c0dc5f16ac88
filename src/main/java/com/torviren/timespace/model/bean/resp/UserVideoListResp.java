/*
 * Paged response whose DataBean extends BaseListDataBean with a rows list of VideoBean, the same
 * type UserHomepageResp uses for videoList. Rows may be null, per the sample.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserVideoListResp extends BaseResp<UserVideoListResp.DataBean> {


    /**
     * total : 0
     * page : 0
     * pageSize : 10
     * rows : null
     */

    public static class DataBean extends BaseListDataBean {

        private List<VideoBean> rows;

        public List<VideoBean> getRows() {
            return rows;
        }

        public void setRows(List<VideoBean> rows) {
            this.rows = rows;
        }
    }

}
