/*
 * Paged response whose DataBean adds only a rows list of PictureBean on top of BaseListDataBean.
 * Rows may be null, as the sample shows, so check it before iterating.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class UserPictureListResp extends BaseResp<UserPictureListResp.DataBean> {


    /**
     * total : 0
     * page : 0
     * pageSize : 10
     * rows : null
     */

    public static class DataBean extends BaseListDataBean {

        private List<PictureBean> rows;

        public List<PictureBean> getRows() {
            return rows;
        }

        public void setRows(List<PictureBean> rows) {
            this.rows = rows;
        }
    }
}
