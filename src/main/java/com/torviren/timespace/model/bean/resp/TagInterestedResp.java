/*
 * Response for one page of schedule types the user can follow. BaseListDataBean supplies the
 * paging fields, and rows holds each type's id, name and icon. Each row also has a selected flag
 * that the picker sets as the user toggles types, per the class comment.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * Schedule types a user can follow. selected is local state of the picker.
 */
public class TagInterestedResp extends BaseResp<TagInterestedResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private int id;
            private String typeName;
            private String typeIcon;
            /**
             * Defaults to false for each row, so a freshly loaded page shows nothing chosen until
             * setSelected is called.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getTypeIcon() {
                return typeIcon;
            }

            public void setTypeIcon(String typeIcon) {
                this.typeIcon = typeIcon;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
