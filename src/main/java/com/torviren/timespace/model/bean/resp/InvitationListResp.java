/*
 * Carries one page of invited friends: DataBean adds the rows to BaseListDataBean's paging fields,
 * and each row is an InvitedUserBean.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * A page of the friends who registered with the user's invitation code.
 */
public class InvitationListResp extends BaseResp<InvitationListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<InvitedUserBean> rows;

        public List<InvitedUserBean> getRows() {
            return rows;
        }

        public void setRows(List<InvitedUserBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * An invited friend.
     */
    public static class InvitedUserBean {
        /**
         * Only getters here, so other code can read these fields but cannot change them through
         * the class; userCode is 0 when unset.
         */
        private int userCode;
        private String nickName;
        private String headerUrl;

        public int getUserCode() {
            return userCode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }
    }
}
