/*
 * Response for one page of schedule albums. DataBean inherits the paging fields of
 * BaseListDataBean and adds the rows, each holding an album's id, name, short sketch and image.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * A page of schedule albums.
 */
public class ScheduleAlbumListResp extends BaseResp<ScheduleAlbumListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        /**
         * Left null until set. Unlike the picture list in ScheduleDetailResp2, there is no empty
         * default, so callers must check for null.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Plain holder with no derived getters; every value comes straight from the reply.
         */
        public static class RowsBean {
            private int id;
            private String albumName;
            private String sketch;
            private String img;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public String getSketch() {
                return sketch;
            }

            public void setSketch(String sketch) {
                this.sketch = sketch;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
